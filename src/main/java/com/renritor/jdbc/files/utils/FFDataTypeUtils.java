package com.renritor.jdbc.files.utils;

import com.renritor.jdbc.files.database.FFSQLType;

import java.math.BigDecimal;
import java.sql.SQLType;

/**
 * Infers column types from text values.
 */
public final class FFDataTypeUtils {

    private FFDataTypeUtils() {
    }

    /**
     * BIGINT for a whole number, DECFLOAT for another number, VARCHAR for other text, null for null.
     */
    public static SQLType determineDataType(String value) {
        if (value == null) {
            return null;
        }
        try {
            Long.parseLong(value);
            return FFSQLType.BIGINT;
        } catch (NumberFormatException e) {
            // not a whole number
        }
        try {
            new BigDecimal(value);
            return FFSQLType.DECFLOAT;
        } catch (NumberFormatException e) {
            return FFSQLType.VARCHAR;
        }
    }

    /**
     * The type that holds values of both types: a type with null or with itself is kept, numbers
     * widen to DECFLOAT and anything else becomes VARCHAR.
     */
    public static SQLType determineCommonDataType(SQLType first, SQLType second) {
        if (first == null || first == second) {
            return second;
        }
        if (second == null) {
            return first;
        }
        boolean numbers = first != FFSQLType.VARCHAR && second != FFSQLType.VARCHAR;
        return numbers ? FFSQLType.DECFLOAT : FFSQLType.VARCHAR;
    }
}

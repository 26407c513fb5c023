package com.renritor.jdbc.files.utils;

import com.renritor.jdbc.files.database.FFSQLType;

import java.math.BigDecimal;
import java.sql.SQLType;

public final class FFDataTypeUtils {

    private FFDataTypeUtils() {
    }

    /**
     * BIGINT for a whole number, DECFLOAT for another number, VARCHAR for other text, null for null.
     */
    public static SQLType determineDataType(String value) {
        if (value == null || value.matches("[-+]?\\d{1,18}")) {
            return value == null ? null : FFSQLType.BIGINT;
        }
        try {
            new BigDecimal(value);
            return FFSQLType.DECFLOAT;
        } catch (NumberFormatException e) {
            return FFSQLType.VARCHAR;
        }
    }

    /**
     * A type with null or with itself stays; two numeric types give DECFLOAT, others VARCHAR.
     */
    public static SQLType determineCommonDataType(SQLType first, SQLType second) {
        if (first == null || first == second || second == null) {
            return first == null ? second : first;
        }
        return first != FFSQLType.VARCHAR && second != FFSQLType.VARCHAR ? FFSQLType.DECFLOAT : FFSQLType.VARCHAR;
    }
}

package com.renritor.jdbc.files.database;

import java.sql.SQLType;
import java.sql.Types;

/**
 * The SQL types a column of a file can have, named as H2 names them.
 */
public enum FFSQLType implements SQLType {
    BIGINT(Types.BIGINT),
    DECFLOAT(Types.NUMERIC),
    VARCHAR(Types.VARCHAR);

    private final int vendorTypeNumber;

    FFSQLType(int vendorTypeNumber) {
        this.vendorTypeNumber = vendorTypeNumber;
    }

    @Override
    public String getName() {
        return name();
    }

    @Override
    public String getVendor() {
        return "java.sql";
    }

    @Override
    public Integer getVendorTypeNumber() {
        return vendorTypeNumber;
    }
}

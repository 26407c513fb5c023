/*
 * The column types inferred from data. Each name is used as is as the column type in the H2 CREATE
 * TABLE statement, while the vendor number gives the java.sql.Types code, with DECFLOAT reported
 * as NUMERIC.
 */
package com.renritor.jdbc.files.database;

import java.sql.SQLType;
import java.sql.Types;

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

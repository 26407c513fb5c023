/*
 * Base metadata that answers URL, driver name and driver version from the driver and passes every
 * other call to H2's metadata.
 */
package com.renritor.jdbc.files.api;

import org.apache.commons.dbcp2.DelegatingDatabaseMetaData;

public abstract class FFDatabaseMetaData extends DelegatingDatabaseMetaData {

    private final FFJdbcDriver<?, ?, ?> driver;
    private final String url;

    protected FFDatabaseMetaData(FFConnection connection, String url) {
        // Takes H2's metadata from the connection, so the connection must have set it before this
        // runs.
        super(connection, connection.delegateMetaData);
        this.driver = connection.driver;
        this.url = url;
    }

    @Override
    public String getURL() {
        return url;
    }

    @Override
    public String getDriverName() {
        return driver.getDriverIdentifier();
    }

    @Override
    public String getDriverVersion() {
        // For example major 1 and minor 2 give "1.2".
        return driver.getMajorVersion() + "." + driver.getMinorVersion();
    }

    @Override
    public int getDriverMajorVersion() {
        return driver.getMajorVersion();
    }

    @Override
    public int getDriverMinorVersion() {
        return driver.getMinorVersion();
    }
}

/*
 * Base JDBC driver over data files. connect strips the driver's prefix from the URL to get the
 * path, builds typed properties from the connection info, scans the path into tables and opens an
 * FFConnection that loads them into H2. Subclasses supply the format, the factories and the
 * metadata.
 */
package com.renritor.jdbc.files.api;

import com.renritor.jdbc.files.FFDataSourceScannerFactory;
import com.renritor.jdbc.files.FFFileScannerFactory;
import com.renritor.jdbc.files.FFPropertiesFactory;
import com.renritor.jdbc.files.database.FFDatabase;
import com.renritor.jdbc.files.database.FFTableProperties;

import java.io.IOException;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Arrays;
import java.util.Objects;
import java.util.Properties;
import java.util.concurrent.CompletableFuture;
import java.util.logging.Logger;

/**
 * JDBC driver over files: a URL is the driver's prefix followed by the path of a folder or a file.
 */
public abstract class FFJdbcDriver<T, TP extends FFTableProperties, P extends FFProperties> implements Driver {

    /**
     * URLs this driver accepts start with this text; the rest of the URL is the path.
     */
    private final String prefix;
    private final int majorVersion;
    private final int minorVersion;

    protected FFJdbcDriver(String prefix, int majorVersion, int minorVersion) {
        this.prefix = prefix;
        this.majorVersion = majorVersion;
        this.minorVersion = minorVersion;
    }

    public abstract String getDriverIdentifier();

    /**
     * Called from the FFConnection constructor before the tables are loaded.
     */
    protected abstract FFDatabaseMetaData createDatabaseMetaData(FFConnection connection, String url, FFDatabase database);

    public abstract FFDataSourceFormat getSupportedDataSourceFormat();

    public abstract FFFileScannerFactory<T, TP, P> getFileScannerFactory();

    /**
     * The factory may depend on the parsed properties.
     */
    public abstract FFDataSourceScannerFactory<T, TP, P> getDataSourceScannerFactory(P properties);

    public abstract FFPropertiesFactory<P> getPropertiesFactory();

    @Override
    public Connection connect(String url, Properties info) throws SQLException {
        // Returning null lets DriverManager try the other registered drivers.
        if (!acceptsURL(url)) {
            return null;
        }
        try {
            // A null info is treated as empty, so every property takes its default.
            P properties = getPropertiesFactory().createProperties(Objects.requireNonNullElseGet(info, Properties::new));
            // For example, with prefix "jdbc:x:" the URL "jdbc:x:/data" gives the path "/data".
            FFDataSource<P> dataSource = new FFDataSource<>(Path.of(url.substring(prefix.length())), properties);
            // Handed both to the scanner factory and to the connection, which completes it on
            // close.
            CompletableFuture<Void> closedFuture = new CompletableFuture<>();
            FFDatabase database = getDataSourceScannerFactory(properties)
                .createDataSourceScanner(dataSource, closedFuture).scan(dataSource);
            return new FFConnection(this, url, database, closedFuture);
        } catch (IOException | RuntimeException e) {
            // Wraps IO and runtime failures, such as a bad path or an unparsable property, in an
            // SQLException that names the URL; SQLExceptions pass through unwrapped.
            throw new SQLException("Cannot open " + url + ": " + e, e);
        }
    }

    @Override
    public boolean acceptsURL(String url) {
        // A null URL is rejected rather than throwing.
        return url != null && url.startsWith(prefix);
    }

    @Override
    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        // Parses the given info so each entry shows the value the user set, falling back to the
        // default's text.
        Properties given = Objects.requireNonNullElseGet(info, Properties::new);
        return getPropertiesFactory().createProperties(given).allProperties().stream().map(property -> {
            DriverPropertyInfo result = new DriverPropertyInfo(property.name(),
                given.getProperty(property.name(), Objects.toString(property.value(), null)));
            result.description = property.description();
            // Properties without choices leave the field unset.
            if (property.choices() != null) {
                result.choices = Arrays.stream(property.choices()).map(String::valueOf).toArray(String[]::new);
            }
            return result;
        }).toArray(DriverPropertyInfo[]::new);
    }

    @Override
    public int getMajorVersion() {
        return majorVersion;
    }

    @Override
    public int getMinorVersion() {
        return minorVersion;
    }

    @Override
    public boolean jdbcCompliant() {
        // Reported as not JDBC compliant.
        return false;
    }

    @Override
    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        // This driver offers no parent logger.
        throw new SQLFeatureNotSupportedException();
    }
}

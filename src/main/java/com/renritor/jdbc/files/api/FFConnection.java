/*
 * Opens a connection to its own in-memory H2 database, creates one table per scanned table and
 * fills it with the rows read from the files, then delegates all JDBC calls to H2. Metadata is
 * replaced by the driver's own, built over H2's metadata, and closing the connection completes the
 * future handed in by the driver. If loading fails, the connection is closed before the error is
 * rethrown.
 */
package com.renritor.jdbc.files.api;

import com.renritor.jdbc.base.ColumnInfo;
import com.renritor.jdbc.files.FFTableReader;
import com.renritor.jdbc.files.database.FFDatabase;
import com.renritor.jdbc.files.database.FFTable;
import com.renritor.jdbc.files.database.FFTableProperties;

import java.io.IOException;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;

import org.apache.commons.dbcp2.DelegatingConnection;

/**
 * A connection to a private in-memory H2 database that holds the rows of the data source's tables.
 */
public class FFConnection extends DelegatingConnection<Connection> {

    /**
     * Read by FFDatabaseMetaData for the driver name and versions.
     */
    final FFJdbcDriver<?, ?, ?> driver;
    /**
     * H2's own metadata, which the driver's metadata delegates to.
     */
    final DatabaseMetaData delegateMetaData;
    private final DatabaseMetaData metaData;
    /**
     * Completed on close, to tell whoever holds it that this connection has ended.
     */
    private final CompletableFuture<Void> closedFuture;

    public FFConnection(FFJdbcDriver<?, ?, ?> driver, String url, FFDatabase database,
                        CompletableFuture<Void> closedFuture) throws SQLException, IOException {
        // An unnamed H2 in-memory database is private to its connection; the settings keep
        // identifiers as written and compare them without regard to case.
        super(DriverManager.getConnection("jdbc:h2:mem:;DATABASE_TO_UPPER=FALSE;CASE_INSENSITIVE_IDENTIFIERS=TRUE"));
        this.driver = driver;
        this.closedFuture = closedFuture;
        // Must be set before the metadata is built, since FFDatabaseMetaData reads this field from
        // the connection.
        this.delegateMetaData = getDelegate().getMetaData();
        this.metaData = driver.createDatabaseMetaData(this, url, database);
        try {
            for (FFTable<?, ?> table : database.tables()) {
                load(table);
            }
        } catch (SQLException | IOException | RuntimeException e) {
            close();
            throw e;
        }
    }

    /**
     * Creates the table from the merged structure and inserts every row the table's reader
     * returns, one statement execution per row.
     */
    private <T, TP extends FFTableProperties> void load(FFTable<T, TP> table) throws SQLException, IOException {
        List<ColumnInfo<T>> columns = table.structure().columns();
        String name = quote(table.name().name());
        // Column types use the SQL type's name, so each type name must be one H2 accepts.
        getDelegate().createStatement().execute("CREATE TABLE " + name + columns.stream()
            .map(column -> quote(column.name()) + " " + column.type().getName())
            .collect(Collectors.joining(", ", "(", ")")));
        // One placeholder per column, e.g. "(?, ?, ?)" for three columns.
        String parameters = columns.stream().map(column -> "?").collect(Collectors.joining(", ", "(", ")"));
        try (PreparedStatement insert = getDelegate().prepareStatement("INSERT INTO " + name + " VALUES " + parameters);
             FFTableReader<T> reader = table.readerFactory().createReader(table)) {
            for (T[] row = reader.readRow(); row != null; row = reader.readRow()) {
                for (int i = 0; i < columns.size(); i++) {
                    // A row shorter than the table gets NULL in its missing columns, and values
                    // past the last column are not inserted; each value passes through its
                    // column's converter.
                    insert.setObject(i + 1, i < row.length ? columns.get(i).converter().apply(row[i]) : null);
                }
                insert.executeUpdate();
            }
        }
    }

    /**
     * Wraps the name in double quotes and doubles any quote inside, so a"b becomes "a""b".
     */
    private static String quote(String identifier) {
        return '"' + identifier.replace("\"", "\"\"") + '"';
    }

    @Override
    public DatabaseMetaData getMetaData() throws SQLException {
        // Throws once the connection is closed, as the delegate would.
        checkOpen();
        return metaData;
    }

    @Override
    public void close() throws SQLException {
        // The future is completed only after super.close() returns.
        super.close();
        closedFuture.complete(null);
    }
}

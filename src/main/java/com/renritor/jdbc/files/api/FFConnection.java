package com.renritor.jdbc.files.api;

import com.renritor.jdbc.base.ColumnInfo;
import com.renritor.jdbc.files.FFTableReader;
import com.renritor.jdbc.files.database.FFDatabase;
import com.renritor.jdbc.files.database.FFTable;

import java.io.IOException;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;

import org.apache.commons.dbcp2.DelegatingConnection;

/**
 * A connection to a private in-memory H2 database that holds the rows of the data source's tables.
 */
public class FFConnection extends DelegatingConnection<Connection> {

    private static final String H2_URL = "jdbc:h2:mem:;DATABASE_TO_UPPER=FALSE;CASE_INSENSITIVE_IDENTIFIERS=TRUE";

    final FFJdbcDriver<?, ?, ?> driver;
    final DatabaseMetaData delegateMetaData;
    private final String url;
    private final FFDatabase database;
    private final CompletableFuture<Void> closedFuture;

    public FFConnection(FFJdbcDriver<?, ?, ?> driver, String url, FFDatabase database,
                        CompletableFuture<Void> closedFuture) throws SQLException, IOException {
        super(DriverManager.getConnection(H2_URL));
        this.driver = driver;
        this.url = url;
        this.database = database;
        this.closedFuture = closedFuture;
        try {
            delegateMetaData = getDelegate().getMetaData();
            for (FFTable<?, ?> table : database.tables()) {
                load(table);
            }
        } catch (SQLException | IOException | RuntimeException e) {
            close();
            throw e;
        }
    }

    /**
     * Creates the table in H2 and inserts its rows, each value through its column's converter;
     * a row shorter than the table gives null in the missing columns.
     */
    private <T> void load(FFTable<T, ?> table) throws SQLException, IOException {
        List<ColumnInfo<T>> columns = table.structure().columns();
        String name = quote(table.name().name());
        try (Statement statement = getDelegate().createStatement()) {
            statement.execute("CREATE TABLE " + name + columns.stream()
                .map(column -> quote(column.name()) + " " + column.type().getName())
                .collect(Collectors.joining(", ", " (", ")")));
        }
        if (columns.isEmpty()) {
            return;
        }
        String insert = "INSERT INTO " + name + " VALUES (" + "?, ".repeat(columns.size() - 1) + "?)";
        try (PreparedStatement statement = getDelegate().prepareStatement(insert);
             FFTableReader<T> reader = table.createReader()) {
            for (T[] row = reader.readRow(); row != null; row = reader.readRow()) {
                for (int i = 0; i < columns.size(); i++) {
                    statement.setObject(i + 1, i < row.length ? columns.get(i).converter().apply(row[i]) : null);
                }
                statement.executeUpdate();
            }
        }
    }

    private static String quote(String identifier) {
        return '"' + identifier.replace("\"", "\"\"") + '"';
    }

    @Override
    public DatabaseMetaData getMetaData() throws SQLException {
        checkOpen();
        return driver.createDatabaseMetaData(this, url, database);
    }

    @Override
    public void close() throws SQLException {
        try {
            super.close();
        } finally {
            closedFuture.complete(null);
        }
    }
}

/*
 * Runs the CSV JDBC driver end to end on a temporary folder that holds people.csv and cities.csv
 * before each test. Each test connects through DriverManager, using the driver prefix plus the
 * folder path and settings given as name/value pairs. It then checks table lists, inferred column
 * types, query results and setting handling. Results are flattened into strings of chosen columns
 * joined by "|", so whole row lists compare with one assertion.
 */
package com.renritor.jdbc.files.csv;

import static com.renritor.jdbc.files.database.FFSQLType.*;
import static com.renritor.jdbc.files.utils.FFDataTypeUtils.determineCommonDataType;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.*;
import java.util.*;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CsvJdbcDriverTest {

    /**
     * Type name the driver reports for text columns in column metadata.
     */
    private static final String TEXT = "CHARACTER VARYING";

    @TempDir
    Path folder;

    @BeforeEach
    void writePeopleAndCities() throws Exception {
        // Loading the driver class lets DriverManager find it for the getDriver and getConnection
        // calls below.
        Class.forName("com.renritor.jdbc.files.csv.CsvJdbcDriver");
        // The city column holds ids that match cities.id, which the join in queriesTables relies
        // on.
        write("people.csv", "name,age,score,city", "Ann,34,1.5,1", "Bob,25,2,2", "Cid,41,3.25,1");
        write("cities.csv", "id,city", "1,Oslo", "2,Rome");
    }

    @Test
    void connectsToExistingFolder() throws Exception {
        Driver driver = DriverManager.getDriver(CsvJdbcDriver.DRIVER_PREFIX + folder);
        // A URL without the driver prefix is refused: acceptsURL gives false and connect gives
        // null, as JDBC expects so that other drivers can be tried.
        assertFalse(driver.acceptsURL("jdbc:h2:mem:"));
        assertNull(driver.connect("jdbc:h2:mem:", null));
        assertThrows(SQLException.class, () -> connect(folder.resolve("missing")));
        Connection connection = connect(folder);
        connection.close();
        assertTrue(connection.isClosed());
    }

    @Test
    void browsesTablesAndColumns() throws Exception {
        try (Connection connection = connect(folder)) {
            assertEquals(CsvJdbcDriver.DRIVER_PREFIX + folder, connection.getMetaData().getURL());
            assertEquals(CsvJdbcDriver.DRIVER_NAME, connection.getMetaData().getDriverName());
            assertEquals(List.of("cities", "people"), tables(connection));
            // Types are inferred from the values: whole numbers give BIGINT, while the mix 1.5, 2
            // and 3.25 gives DECFLOAT.
            assertEquals(List.of("name|" + TEXT, "age|BIGINT", "score|DECFLOAT", "city|BIGINT"), columns(connection, "people"));
        }
        // Without a header the first line is data, so names are generated, "id" and "city" make
        // both columns text, and the count is 1 + 2 = 3.
        try (Connection connection = connect(folder, "header", "false")) {
            assertEquals(List.of("column1|" + TEXT, "column2|" + TEXT), columns(connection, "cities"));
            assertEquals(List.of("3"), query(connection, "SELECT COUNT(*) FROM cities", 1));
        }
    }

    @Test
    void queriesTables() throws Exception {
        try (Connection connection = connect(folder)) {
            assertEquals(List.of("Ann", "Cid"), query(connection, "SELECT name FROM people WHERE age > 30 ORDER BY name", 1));
            // Names match case-insensitively, as with PEOPLE and p.Name. Only Bob's score 2 falls
            // in 1.9 to 2.1, his city 2 is Rome, and the subquery sums 34 + 25 + 41 = 100.
            assertEquals(List.of("Bob|Rome|100"), query(connection, "SELECT p.Name, c.City, (SELECT SUM(age) FROM people)"
                + " FROM PEOPLE p JOIN cities c ON p.city = c.id WHERE p.score BETWEEN 1.9 AND 2.1", 1, 2, 3));
            assertThrows(SQLException.class, () -> query(connection, "SELECT * FROM towns", 1));
        }
    }

    @Test
    void parsesRowsWithTheSettingsAndPadsShortRows() throws Exception {
        // Covers a quoted field that holds the separator, padded and empty fields, and a row with
        // only one field.
        write("people.csv", "name;note;age", "'Ann;A'; x ;3", "Bob;;", "Cid");
        try (Connection connection = connect(folder, "separator", ";", "quoteChar", "'", "nullFieldIndicator", "EMPTY_SEPARATORS")) {
            // EMPTY_SEPARATORS turns Bob's empty fields into null, trimming gives "x", and Cid's
            // short row is padded with nulls.
            assertEquals(List.of("Ann;A|x|3", "Bob|null|null", "Cid|null|null"), query(connection, "SELECT * FROM people", 1, 2, 3));
        }
        try (Connection connection = connect(folder, "separator", ";", "quoteChar", "'", "trimWhitespaces", "false")) {
            // With the default indicator, empty fields stay empty strings and untrimmed " x "
            // keeps its spaces, while padding still adds nulls.
            assertEquals(List.of("Ann;A| x |3", "Bob||", "Cid|null|null"), query(connection, "SELECT * FROM people", 1, 2, 3));
        }
    }

    @Test
    void listsSettings() throws Exception {
        Map<String, DriverPropertyInfo> settings = new HashMap<>();
        // Given settings show up with their values, and the others show their defaults.
        for (DriverPropertyInfo setting : new CsvJdbcDriver().getPropertyInfo("", settings("separator", ";"))) {
            settings.put(setting.name, setting);
        }
        assertEquals(";", settings.get("separator").value);
        assertEquals("true", settings.get("header").value);
        assertEquals(4, settings.get("nullFieldIndicator").choices.length);
        assertEquals("NONE", settings.get("partitioningStrategy").value);
        // A value outside the listed choices is rejected at connect time.
        assertThrows(SQLException.class, () -> connect(folder, "nullFieldIndicator", "SOMETIMES"));
    }

    @Test
    void readsPartitionedTable() throws Exception {
        write("sales_2023.csv", "region,amount", "north,10", "south,20");
        write("sales_2024.csv", "region,amount", "north,1.5");
        // The regex's first group names the table, so both sales files merge into one table
        // "sales".
        try (Connection connection = connect(folder, "partitioningStrategy", "REGEX", "partitioningRegex", "(sales)_\\d+\\.csv")) {
            assertEquals(List.of("cities", "people", "sales"), tables(connection));
            // The amount column's type widens from BIGINT in 2023 to DECFLOAT for the 1.5 in 2024;
            // the rows give COUNT 3 and SUM 10 + 20 + 1.5 = 31.5.
            assertEquals(List.of("region|" + TEXT, "amount|DECFLOAT"), columns(connection, "sales"));
            assertEquals(List.of("3|31.5"), query(connection, "SELECT COUNT(*), SUM(amount) FROM sales", 1, 2));
        }
        try (Connection connection = connect(folder)) {
            // Without partitioning, sales_2023 and sales_2024 are separate tables, making four in
            // all.
            assertEquals(4, tables(connection).size());
        }
    }

    @Test
    void mergesColumnTypes() {
        // A null type means none has been seen yet, so the other side wins; text wins over a
        // number.
        assertEquals(BIGINT, determineCommonDataType(null, BIGINT));
        assertEquals(BIGINT, determineCommonDataType(BIGINT, null));
        assertEquals(VARCHAR, determineCommonDataType(BIGINT, VARCHAR));
    }

    @Test
    void appliesTableOffsetAndLimit() throws Exception {
        write("report.csv", "Report", "made today", "id,total", "1,5", "2,6", "3,7", "4,8");
        // A properties file named after the CSV file sets that table's options. Offset 2 skips the
        // two title lines, and limit 4 counts the header line, so only three of the four data rows
        // are read.
        write("report.csv.properties", "offset=2", "limit=4");
        try (Connection connection = connect(folder)) {
            assertEquals(List.of("id|BIGINT", "total|BIGINT"), columns(connection, "report"));
            assertEquals(List.of("1|5", "2|6", "3|7"), query(connection, "SELECT * FROM report", 1, 2));
        }
    }

    private void write(String name, String... lines) throws Exception {
        Files.write(folder.resolve(name), List.of(lines));
    }

    private static Connection connect(Path path, String... settings) throws SQLException {
        return DriverManager.getConnection(CsvJdbcDriver.DRIVER_PREFIX + path, settings(settings));
    }

    private static Properties settings(String... namesAndValues) {
        Properties settings = new Properties();
        // Consecutive arguments pair up as name then value; an odd count fails at the last index.
        for (int i = 0; i < namesAndValues.length; i += 2) {
            settings.setProperty(namesAndValues[i], namesAndValues[i + 1]);
        }
        return settings;
    }

    private static List<String> tables(Connection connection) throws SQLException {
        // Column 3 of the getTables result is TABLE_NAME, and "%" matches every table in PUBLIC.
        return rows(connection.getMetaData().getTables(null, "PUBLIC", "%", null), 3);
    }

    private static List<String> columns(Connection connection, String table) throws SQLException {
        // Columns 4 and 6 of the getColumns result are COLUMN_NAME and TYPE_NAME.
        return rows(connection.getMetaData().getColumns(null, null, table, null), 4, 6);
    }

    private static List<String> query(Connection connection, String sql, int... columns) throws SQLException {
        return rows(connection.createStatement().executeQuery(sql), columns);
    }

    private static List<String> rows(ResultSet resultSet, int... columns) throws SQLException {
        List<String> rows = new ArrayList<>();
        while (resultSet.next()) {
            StringJoiner row = new StringJoiner("|");
            for (int column : columns) {
                // getString gives null for SQL NULL, and StringJoiner writes it as "null", hence
                // rows like "Bob|null|null".
                row.add(resultSet.getString(column));
            }
            rows.add(row.toString());
        }
        return rows;
    }
}

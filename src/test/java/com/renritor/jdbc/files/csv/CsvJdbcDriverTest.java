package com.renritor.jdbc.files.csv;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.JDBCType;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CsvJdbcDriverTest {

    @TempDir
    Path folder;

    @BeforeEach
    void writePeopleAndCities() throws Exception {
        Class.forName("com.renritor.jdbc.files.csv.CsvJdbcDriver");
        write("people.csv", "name,age,score,city", "Ann,34,1.5,1", "Bob,25,2,2", "Cid,41,3.25,1");
        write("cities.csv", "id,city", "1,Oslo", "2,Rome");
    }

    @Test
    void connectsToFolderOnly() throws Exception {
        Driver driver = DriverManager.getDriver(CsvJdbcDriver.DRIVER_PREFIX + folder);
        assertFalse(driver.acceptsURL("jdbc:h2:mem:"));
        assertNull(driver.connect("jdbc:h2:mem:", new Properties()));
        assertThrows(SQLException.class, () -> connect(folder.resolve("missing").toString()));
        Connection connection = connect(folder.toString());
        assertFalse(connection.isClosed());
        connection.close();
        assertTrue(connection.isClosed());
    }

    @Test
    void browsesTablesAndColumns() throws Exception {
        try (Connection connection = connect(folder.toString())) {
            DatabaseMetaData metaData = connection.getMetaData();
            assertEquals(CsvJdbcDriver.DRIVER_PREFIX + folder, metaData.getURL());
            assertEquals(CsvJdbcDriver.DRIVER_NAME, metaData.getDriverName());
            assertEquals(List.of("cities", "people"), column(metaData.getTables(null, "PUBLIC", "%", null), "TABLE_NAME"));
            assertEquals(List.of("name VARCHAR", "age BIGINT", "score NUMERIC", "city BIGINT"), columns(metaData, "people"));
        }
        try (Connection connection = connect(folder.toString(), "header", "false")) {
            assertEquals(List.of("column1 VARCHAR", "column2 VARCHAR"), columns(connection.getMetaData(), "cities"));
        }
    }

    @Test
    void queriesTables() throws Exception {
        try (Connection connection = connect(folder.toString())) {
            assertEquals(List.of("Ann", "Cid"), query(connection, "SELECT name FROM people WHERE age > 30 ORDER BY name"));
            assertEquals(List.of("100"), query(connection, "SELECT SUM(age) FROM people"));
            assertEquals(List.of("Bob|Rome"), query(connection,
                "SELECT p.Name, c.City FROM PEOPLE p JOIN cities c ON p.city = c.id WHERE p.score > 1.6 AND p.score < 2.1"));
            assertThrows(SQLException.class, () -> query(connection, "SELECT * FROM towns"));
        }
    }

    @Test
    void parsesRowsWithTheConnectionSettings() throws Exception {
        write("people.csv", "name;note;age", "'Ann;A'; x ;3", "Bob;;", "Cid");
        try (Connection connection = connect(folder.toString(), "separator", ";", "quoteChar", "'",
            "nullFieldIndicator", "EMPTY_SEPARATORS")) {
            assertEquals(List.of("Ann;A|x|3", "Bob|null|null", "Cid|null|null"),
                query(connection, "SELECT name, note, age FROM people ORDER BY name"));
        }
        try (Connection connection = connect(folder.toString(), "separator", ";", "quoteChar", "'",
            "trimWhitespaces", "false")) {
            assertEquals(List.of("Ann;A| x |3", "Bob||", "Cid|null|null"),
                query(connection, "SELECT name, note, age FROM people ORDER BY name"));
        }
    }

    @Test
    void listsSettings() throws Exception {
        Driver driver = new CsvJdbcDriver();
        Properties info = new Properties();
        info.setProperty("separator", ";");
        Map<String, DriverPropertyInfo> settings = Arrays.stream(driver.getPropertyInfo("", info))
            .collect(Collectors.toMap(setting -> setting.name, setting -> setting));
        assertEquals(";", settings.get("separator").value);
        assertEquals("true", settings.get("header").value);
        assertArrayEquals(new String[]{"true", "false"}, settings.get("header").choices);
        assertEquals("5", settings.get("sampleRows").value);
        assertArrayEquals(new String[]{"EMPTY_SEPARATORS", "EMPTY_QUOTES", "BOTH", "NEITHER"},
            settings.get("nullFieldIndicator").choices);
        assertNull(settings.get("partitioningRegex").value);
        assertEquals("NONE", settings.get("partitioningStrategy").value);
        assertThrows(SQLException.class, () -> connect(folder.toString(), "nullFieldIndicator", "SOMETIMES"));
    }

    @Test
    void readsPartitionedTable() throws Exception {
        write("sales_2023.csv", "region,amount", "north,10", "south,20");
        write("sales_2024.csv", "region,amount", "north,1.5");
        try (Connection connection = connect(folder.toString(), "partitioningStrategy", "REGEX",
            "partitioningRegex", "(sales)_\\d+\\.csv")) {
            DatabaseMetaData metaData = connection.getMetaData();
            assertEquals(List.of("cities", "people", "sales"), column(metaData.getTables(null, "PUBLIC", "%", null), "TABLE_NAME"));
            assertEquals(List.of("region VARCHAR", "amount NUMERIC"), columns(metaData, "sales"));
            assertEquals(List.of("3|31.5"), query(connection, "SELECT COUNT(*), SUM(amount) FROM sales"));
        }
        try (Connection connection = connect(folder.toString())) {
            assertEquals(4, column(connection.getMetaData().getTables(null, "PUBLIC", "%", null), "TABLE_NAME").size());
        }
    }

    @Test
    void appliesTableOffsetAndLimit() throws Exception {
        write("report.csv", "Report", "made today", "id,total", "1,5", "2,6", "3,7", "4,8", "5,9");
        try (Connection connection = connect(folder.toString())) {
            assertEquals(List.of("Report VARCHAR"), columns(connection.getMetaData(), "report"));
        }
        write("report.csv.properties", "offset=2", "limit=4");
        try (Connection connection = connect(folder.toString())) {
            assertEquals(List.of("id BIGINT", "total BIGINT"), columns(connection.getMetaData(), "report"));
            assertEquals(List.of("1|5", "2|6", "3|7"), query(connection, "SELECT * FROM report ORDER BY id"));
        }
    }

    private void write(String name, String... lines) throws IOException {
        Files.write(folder.resolve(name), List.of(lines));
    }

    private static Connection connect(String path, String... settings) throws SQLException {
        Properties properties = new Properties();
        for (int i = 0; i < settings.length; i += 2) {
            properties.setProperty(settings[i], settings[i + 1]);
        }
        return DriverManager.getConnection(CsvJdbcDriver.DRIVER_PREFIX + path, properties);
    }

    private static List<String> columns(DatabaseMetaData metaData, String table) throws SQLException {
        List<String> columns = new ArrayList<>();
        try (ResultSet resultSet = metaData.getColumns(null, null, table, null)) {
            while (resultSet.next()) {
                columns.add(resultSet.getString("COLUMN_NAME") + " " + JDBCType.valueOf(resultSet.getInt("DATA_TYPE")));
            }
        }
        return columns;
    }

    private static List<String> column(ResultSet resultSet, String column) throws SQLException {
        List<String> values = new ArrayList<>();
        try (resultSet) {
            while (resultSet.next()) {
                values.add(resultSet.getString(column));
            }
        }
        return values;
    }

    private static List<String> query(Connection connection, String sql) throws SQLException {
        List<String> rows = new ArrayList<>();
        try (ResultSet resultSet = connection.createStatement().executeQuery(sql)) {
            while (resultSet.next()) {
                List<String> values = new ArrayList<>();
                for (int i = 1; i <= resultSet.getMetaData().getColumnCount(); i++) {
                    values.add(resultSet.getString(i));
                }
                rows.add(String.join("|", values));
            }
        }
        return rows;
    }
}

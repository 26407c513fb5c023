/*
 * Holds a table's raw key-value properties. toPropertiesMap returns that same map, and EMPTY wraps
 * an immutable empty one.
 */
package com.renritor.jdbc.files.csv;

import com.renritor.jdbc.files.database.FFTableProperties;

import java.util.Map;

public record CsvTableProperties(Map<String, String> rawProperties) implements FFTableProperties {

    public static final CsvTableProperties EMPTY = new CsvTableProperties(Map.of());

    @Override
    public Map<String, String> toPropertiesMap() {
        return rawProperties;
    }
}

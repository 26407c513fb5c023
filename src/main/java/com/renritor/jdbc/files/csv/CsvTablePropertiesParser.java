/*
 * Turns a raw property map into CsvTableProperties by wrapping it unchanged, without checking any
 * key.
 */
package com.renritor.jdbc.files.csv;

import com.renritor.jdbc.files.FFTablePropertiesParser;

import java.util.Map;

public class CsvTablePropertiesParser implements FFTablePropertiesParser<CsvTableProperties> {

    @Override
    public CsvTableProperties parseTableProperties(Map<String, String> properties) {
        return new CsvTableProperties(properties);
    }
}

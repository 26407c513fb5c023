package com.renritor.jdbc.files.database;

import java.util.Map;

/**
 * Settings of one table, read from outside its data file.
 */
public interface FFTableProperties {

    Map<String, String> toPropertiesMap();
}

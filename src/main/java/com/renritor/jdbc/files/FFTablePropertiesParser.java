/*
 * Turns the string pairs of an external properties file into table properties.
 */
package com.renritor.jdbc.files;

import com.renritor.jdbc.files.database.FFTableProperties;

import java.util.Map;

public interface FFTablePropertiesParser<TP extends FFTableProperties> {

    TP parseTableProperties(Map<String, String> properties);
}

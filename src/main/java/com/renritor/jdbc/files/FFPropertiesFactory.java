/*
 * Builds the driver's typed properties from either the connection's Properties or a plain string
 * map.
 */
package com.renritor.jdbc.files;

import com.renritor.jdbc.files.api.FFProperties;

import java.util.Map;
import java.util.Properties;

public interface FFPropertiesFactory<P extends FFProperties> {

    P createProperties(Properties properties);

    P createProperties(Map<String, String> properties);
}

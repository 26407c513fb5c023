/*
 * Per-file table settings, readable as string pairs such as "offset" and "limit".
 */
package com.renritor.jdbc.files.database;

import java.util.Map;

public interface FFTableProperties {

    Map<String, String> toPropertiesMap();
}

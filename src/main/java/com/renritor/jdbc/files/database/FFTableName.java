/*
 * A table's name within its schema.
 */
package com.renritor.jdbc.files.database;

public record FFTableName(FFSchemaName schema, String name) {
}

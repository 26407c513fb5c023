/*
 * Name of the schema that holds the tables.
 */
package com.renritor.jdbc.files.database;

public record FFSchemaName(String name) {
}

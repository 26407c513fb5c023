package com.renritor.jdbc.base;

import java.sql.SQLType;
import java.util.function.Function;

/**
 * A column of a table, with the converter that turns a raw value of type T into its SQL value.
 */
public record ColumnInfo<T>(String schema, String table, String name, String label, SQLType type,
                            Function<T, ?> converter) {
}

/*
 * A table's columns in order, with the table properties of its source.
 */
package com.renritor.jdbc.files.database;

import com.renritor.jdbc.base.ColumnInfo;

import java.util.List;

public record FFTableStructure<T, TP extends FFTableProperties>(List<ColumnInfo<T>> columns, TP tableProperties) {
}

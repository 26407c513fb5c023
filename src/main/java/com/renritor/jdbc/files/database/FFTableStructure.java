package com.renritor.jdbc.files.database;

import com.renritor.jdbc.base.ColumnInfo;

import java.util.List;

/**
 * The columns of a table and the table properties it was read with.
 */
public record FFTableStructure<T, TP extends FFTableProperties>(List<ColumnInfo<T>> columns, TP tableProperties) {
}

/*
 * Merges two structures of one table by position, with the second only widening types and adding
 * trailing columns.
 */
package com.renritor.jdbc.files;

import com.renritor.jdbc.base.ColumnInfo;
import com.renritor.jdbc.files.database.FFTableProperties;
import com.renritor.jdbc.files.database.FFTableStructure;
import com.renritor.jdbc.files.utils.FFDataTypeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Merges the structures of a table's files: a matched column takes the common type of both, and
 * the columns that only the second has are added.
 */
public record FFTableStructureMergeStrategy<T, TP extends FFTableProperties>(
    FFTablePropertiesMergeStrategy<TP> propertiesMergeStrategy
) {

    /**
     * For example first [a BIGINT, b BIGINT] and second [x DECFLOAT, y VARCHAR, z BIGINT] give [a
     * DECFLOAT, b VARCHAR, z BIGINT]; names, labels and converters of matched columns come from
     * the first, even when the type widens.
     */
    public FFTableStructure<T, TP> merge(FFTableStructure<T, TP> first, FFTableStructure<T, TP> second,
                                         FFOrderMappingStrategy mappingStrategy) {
        List<ColumnInfo<T>> columns = new ArrayList<>(first.columns());
        // The bound is the first structure's column count, as the loop only replaces entries.
        for (int i = 0; i < columns.size(); i++) {
            ColumnInfo<T> column = columns.get(i);
            ColumnInfo<T> other = mappingStrategy.findColumn(second.columns(), i);
            if (other != null) {
                columns.set(i, new ColumnInfo<>(column.schema(), column.table(), column.name(), column.label(),
                    FFDataTypeUtils.determineCommonDataType(column.type(), other.type()), column.converter()));
            }
        }
        List<ColumnInfo<T>> more = second.columns();
        // Starts after the first structure's last column; when the second has no more columns the
        // range is empty and nothing is added.
        columns.addAll(more.subList(Math.min(columns.size(), more.size()), more.size()));
        return new FFTableStructure<>(columns,
            propertiesMergeStrategy.mergeTableProperties(first.tableProperties(), second.tableProperties()));
    }
}

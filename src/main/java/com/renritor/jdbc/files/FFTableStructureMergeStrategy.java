package com.renritor.jdbc.files;

import com.renritor.jdbc.base.ColumnInfo;
import com.renritor.jdbc.files.database.FFTableProperties;
import com.renritor.jdbc.files.database.FFTableStructure;
import com.renritor.jdbc.files.utils.FFDataTypeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Merges the structures of the files of one table: matched columns take the common type of both,
 * and columns only the second file has are added.
 */
public class FFTableStructureMergeStrategy<T, TP extends FFTableProperties> {

    private final FFTablePropertiesMergeStrategy<TP> propertiesMergeStrategy;

    public FFTableStructureMergeStrategy(FFTablePropertiesMergeStrategy<TP> propertiesMergeStrategy) {
        this.propertiesMergeStrategy = propertiesMergeStrategy;
    }

    public FFTableStructure<T, TP> merge(FFTableStructure<T, TP> first, FFTableStructure<T, TP> second,
                                         FFOrderMappingStrategy mappingStrategy) {
        List<ColumnInfo<T>> columns = new ArrayList<>(first.columns());
        for (int i = 0; i < columns.size(); i++) {
            ColumnInfo<T> column = columns.get(i);
            ColumnInfo<T> other = mappingStrategy.findColumn(second.columns(), i);
            if (other != null) {
                columns.set(i, new ColumnInfo<>(column.schema(), column.table(), column.name(), column.label(),
                    FFDataTypeUtils.determineCommonDataType(column.type(), other.type()), column.converter()));
            }
        }
        if (second.columns().size() > columns.size()) {
            columns.addAll(second.columns().subList(columns.size(), second.columns().size()));
        }
        return new FFTableStructure<>(columns,
            propertiesMergeStrategy.mergeTableProperties(first.tableProperties(), second.tableProperties()));
    }
}

package com.renritor.jdbc.files;

import com.renritor.jdbc.base.ColumnInfo;

import java.util.List;

/**
 * Matches the columns of the files of one table by their position.
 */
public class FFOrderMappingStrategy {

    /**
     * The column of {@code columns} that matches the table's column at {@code index}, or null.
     */
    public <T> ColumnInfo<T> findColumn(List<ColumnInfo<T>> columns, int index) {
        return index < columns.size() ? columns.get(index) : null;
    }
}

/*
 * Matches columns by position: the column at the same index, or null when the list is shorter.
 */
package com.renritor.jdbc.files;

import com.renritor.jdbc.base.ColumnInfo;

import java.util.List;

public class FFOrderMappingStrategy {

    public <T> ColumnInfo<T> findColumn(List<ColumnInfo<T>> columns, int index) {
        return index < columns.size() ? columns.get(index) : null;
    }
}

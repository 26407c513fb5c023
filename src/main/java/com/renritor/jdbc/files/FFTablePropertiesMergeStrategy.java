package com.renritor.jdbc.files;

import com.renritor.jdbc.files.database.FFTableProperties;

/**
 * Merges the table properties of the files of one table.
 */
public interface FFTablePropertiesMergeStrategy<TP extends FFTableProperties> {

    /**
     * The table keeps the properties of its first file.
     */
    default TP mergeTableProperties(TP first, TP second) {
        return first;
    }
}

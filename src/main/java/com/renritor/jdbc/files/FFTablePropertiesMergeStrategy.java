package com.renritor.jdbc.files;

import com.renritor.jdbc.files.database.FFTableProperties;

public interface FFTablePropertiesMergeStrategy<TP extends FFTableProperties> {

    /**
     * A table of several files keeps its first file's properties.
     */
    default TP mergeTableProperties(TP first, TP second) {
        return first;
    }
}

package com.renritor.jdbc.files;

import com.renritor.jdbc.files.database.FFTable;
import com.renritor.jdbc.files.database.FFTableProperties;

/**
 * Creates a table's reader; its files are opened on the first read.
 */
public interface FFTableReaderFactory<T, TP extends FFTableProperties> {

    FFTableReader<T> createReader(FFTable<T, TP> table);
}

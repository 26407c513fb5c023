/*
 * Opens the row reader that a connection uses to load one table.
 */
package com.renritor.jdbc.files;

import com.renritor.jdbc.files.database.FFTable;
import com.renritor.jdbc.files.database.FFTableProperties;

public interface FFTableReaderFactory<T, TP extends FFTableProperties> {

    FFTableReader<T> createReader(FFTable<T, TP> table);
}

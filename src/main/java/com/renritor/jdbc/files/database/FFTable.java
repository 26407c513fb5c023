package com.renritor.jdbc.files.database;

import com.renritor.jdbc.files.FFTableReaderFactory;

import java.nio.file.Path;
import java.util.Map;

/**
 * A table of the database: its structure and its data files, in reading order, each with its own
 * table properties.
 */
public record FFTable<T, TP extends FFTableProperties>(FFTableName name,
                                                       FFTableStructure<T, TP> structure,
                                                       Map<Path, TP> files,
                                                       FFTableReaderFactory<T, TP> readerFactory) {
}

/*
 * Scans the files of one table into a single table: each file's optional external properties and
 * its source structures are read, and the structures are merged one after another. The table is
 * named after the partition, or after the first source name when there is no partition, and it
 * keeps each file's table properties in reading order.
 */
package com.renritor.jdbc.files;

import com.renritor.jdbc.files.database.FFTable;
import com.renritor.jdbc.files.database.FFTableProperties;
import com.renritor.jdbc.files.database.FFTableStructure;

import java.io.IOException;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public record FFPartitionedTableScannerImpl<T, TP extends FFTableProperties>(
    GenericTableNameFactory tableNameFactory,
    FFDataFileMetadataReader<T, TP> metadataReader,
    FFExternalMetadataReaderImpl<TP> externalMetadataReader,
    FFTableReaderFactory<T, TP> tableReaderFactory,
    FFOrderMappingStrategy mappingStrategy,
    FFTableStructureMergeStrategy<T, TP> mergeStrategy
) {

    public FFTable<T, TP> scanTable(String partition, List<Path> files) throws IOException {
        // A null partition is replaced by the first source name found, and later names are
        // ignored.
        String name = partition;
        FFTableStructure<T, TP> structure = null;
        Map<Path, TP> fileProperties = new LinkedHashMap<>();
        for (Path file : files) {
            // Null when the file has no external properties file.
            TP tableProperties = externalMetadataReader.readTableProperties(file);
            for (String sourceName : metadataReader.getTableSourceNames(file)) {
                name = name == null ? sourceName : name;
                FFTableStructure<T, TP> fileStructure = metadataReader.getTableStructure(
                    GenericTableNameFactory.SCHEMA, file, sourceName, tableProperties);
                // A file with several sources keeps the properties of its last source.
                fileProperties.put(file, fileStructure.tableProperties());
                // The first structure is the base, so column names and converters come from the
                // earliest source; for example BIGINT then DECFLOAT at one position merge to
                // DECFLOAT.
                structure = structure == null ? fileStructure : mergeStrategy.merge(structure, fileStructure, mappingStrategy);
            }
        }
        // If no file yields a source name, the structure stays null and the name stays the
        // partition.
        return new FFTable<>(tableNameFactory.createTableName(name), structure, fileProperties, tableReaderFactory);
    }
}

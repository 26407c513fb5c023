package com.renritor.jdbc.files;

import com.renritor.jdbc.files.database.FFTable;
import com.renritor.jdbc.files.database.FFTableProperties;
import com.renritor.jdbc.files.database.FFTableStructure;

import java.io.IOException;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds a table from one data file, or from the files of a partition.
 */
public class FFPartitionedTableScannerImpl<T, TP extends FFTableProperties> {

    private final GenericTableNameFactory tableNameFactory;
    private final FFDataFileMetadataReader<T, TP> metadataReader;
    private final FFExternalMetadataReaderImpl<TP> externalMetadataReader;
    private final FFTableReaderFactory<T, TP> tableReaderFactory;
    private final FFOrderMappingStrategy mappingStrategy;
    private final FFTableStructureMergeStrategy<T, TP> mergeStrategy;

    public FFPartitionedTableScannerImpl(GenericTableNameFactory tableNameFactory,
                                         FFDataFileMetadataReader<T, TP> metadataReader,
                                         FFExternalMetadataReaderImpl<TP> externalMetadataReader,
                                         FFTableReaderFactory<T, TP> tableReaderFactory,
                                         FFOrderMappingStrategy mappingStrategy,
                                         FFTableStructureMergeStrategy<T, TP> mergeStrategy) {
        this.tableNameFactory = tableNameFactory;
        this.metadataReader = metadataReader;
        this.externalMetadataReader = externalMetadataReader;
        this.tableReaderFactory = tableReaderFactory;
        this.mappingStrategy = mappingStrategy;
        this.mergeStrategy = mergeStrategy;
    }

    /**
     * The table of the files, named {@code partition}, or after the first file's table when that is
     * null.
     */
    public FFTable<T, TP> scanTable(String partition, List<Path> files) throws IOException {
        String name = partition;
        FFTableStructure<T, TP> structure = null;
        Map<Path, TP> fileProperties = new LinkedHashMap<>();
        for (Path file : files) {
            TP tableProperties = externalMetadataReader.readTableProperties(file);
            for (String sourceName : metadataReader.getTableSourceNames(file)) {
                name = name == null ? sourceName : name;
                FFTableStructure<T, TP> fileStructure = metadataReader.getTableStructure(
                    GenericTableNameFactory.SCHEMA, file, sourceName, tableProperties);
                fileProperties.put(file, fileStructure.tableProperties());
                structure = structure == null ? fileStructure : mergeStrategy.merge(structure, fileStructure, mappingStrategy);
            }
        }
        return new FFTable<>(tableNameFactory.createTableName(name), structure, fileProperties, tableReaderFactory);
    }
}

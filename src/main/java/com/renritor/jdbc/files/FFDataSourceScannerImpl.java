package com.renritor.jdbc.files;

import com.renritor.jdbc.files.api.FFDataSource;
import com.renritor.jdbc.files.api.FFProperties;
import com.renritor.jdbc.files.database.FFDatabase;
import com.renritor.jdbc.files.database.FFTable;
import com.renritor.jdbc.files.database.FFTableProperties;

import java.io.IOException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.PathMatcher;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

/**
 * Lists the data files whose names match the wildcard and builds a table of each, or of each
 * partition of them.
 */
public class FFDataSourceScannerImpl<T, TP extends FFTableProperties, P extends FFProperties>
    implements FFDataSourceScanner<T, TP, P> {

    private final FFPartitionedTableScannerImpl<T, TP> tableScanner;
    private final FFPartitioningResolver partitioningResolver;

    public FFDataSourceScannerImpl(FFPartitionedTableScannerImpl<T, TP> tableScanner,
                                   FFPartitioningResolver partitioningResolver) {
        this.tableScanner = tableScanner;
        this.partitioningResolver = partitioningResolver;
    }

    @Override
    public FFDatabase scan(FFDataSource<P> dataSource) throws IOException {
        List<Path> files = List.of(dataSource.path());
        if (Files.isDirectory(dataSource.path())) {
            PathMatcher matcher = FileSystems.getDefault().getPathMatcher("glob:" + dataSource.properties().wildcard());
            try (Stream<Path> list = Files.list(dataSource.path())) {
                files = list.filter(file -> Files.isRegularFile(file) && matcher.matches(file.getFileName()))
                    .sorted().toList();
            }
        }
        List<FFTable<?, ?>> tables = new ArrayList<>();
        Map<String, List<Path>> partitions = new LinkedHashMap<>();
        for (Path file : files) {
            String partition = partitioningResolver.resolvePartition(file);
            if (partition == null) {
                tables.add(tableScanner.scanTable(null, List.of(file)));
            } else {
                partitions.computeIfAbsent(partition, key -> new ArrayList<>()).add(file);
            }
        }
        for (Map.Entry<String, List<Path>> partition : partitions.entrySet()) {
            tables.add(tableScanner.scanTable(partition.getKey(), partition.getValue()));
        }
        return new FFDatabase(tables);
    }
}

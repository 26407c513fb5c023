/*
 * Finds the data files of a source, groups them into tables and scans each group into one table of
 * the database. A folder is listed without recursion and its regular files are kept when their
 * names match the wildcard glob; a path that is not a folder is taken as the only file. Files
 * sharing a partition name become one table, and every other file becomes a table of its own, in
 * first-seen order.
 */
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
 * Builds a table of each partition of the data files whose names match the wildcard.
 */
public record FFDataSourceScannerImpl<T, TP extends FFTableProperties, P extends FFProperties>(
    FFPartitionedTableScannerImpl<T, TP> tableScanner,
    FFPartitioningResolver partitioningResolver
) implements FFDataSourceScanner<T, TP, P> {

    @Override
    public FFDatabase scan(FFDataSource<P> dataSource) throws IOException {
        // A single-file path is used as is, without the wildcard or regular-file checks.
        List<Path> files = List.of(dataSource.path());
        if (Files.isDirectory(dataSource.path())) {
            // The glob is matched against the bare file name only, so "*.csv" matches "a.csv" but
            // would not match a whole path.
            PathMatcher matcher = FileSystems.getDefault().getPathMatcher("glob:" + dataSource.properties().wildcard());
            try (Stream<Path> list = Files.list(dataSource.path())) {
                // Sorting by path makes the files of each table, and the order of the tables,
                // follow the file names.
                files = list.filter(file -> Files.isRegularFile(file) && matcher.matches(file.getFileName()))
                    .sorted().toList();
            }
        }
        // A file of no partition is keyed by its path, so it forms a table of its own.
        Map<Object, List<Path>> groups = new LinkedHashMap<>();
        for (Path file : files) {
            String partition = partitioningResolver.resolvePartition(file);
            // The key is either a String partition or a Path, so a file without a partition never
            // joins a partition group even if its path reads the same.
            groups.computeIfAbsent(partition != null ? partition : file, key -> new ArrayList<>()).add(file);
        }
        List<FFTable<?, ?>> tables = new ArrayList<>();
        for (Map.Entry<Object, List<Path>> group : groups.entrySet()) {
            // A null name lets the table scanner name the table after its first source name.
            tables.add(tableScanner.scanTable(group.getKey() instanceof String name ? name : null, group.getValue()));
        }
        return new FFDatabase(tables);
    }
}

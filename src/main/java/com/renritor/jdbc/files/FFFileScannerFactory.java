/*
 * Builds the table scanner for one data source; the future it receives is completed when the
 * connection is closed.
 */
package com.renritor.jdbc.files;

import com.renritor.jdbc.files.api.FFDataSource;
import com.renritor.jdbc.files.api.FFProperties;
import com.renritor.jdbc.files.database.FFTableProperties;

import java.io.IOException;
import java.util.concurrent.CompletableFuture;

public interface FFFileScannerFactory<T, TP extends FFTableProperties, P extends FFProperties> {

    FFPartitionedTableScannerImpl<T, TP> createScanner(FFDataSource<P> dataSource,
                                                       CompletableFuture<Void> connectionClosedFuture) throws IOException;
}

/*
 * Registers and configures the JDBC driver for CSV files. It declares the URL prefix and version,
 * and supplies the factories the shared file-driver base uses to read metadata, scan files and
 * parse properties. A data source scanner wraps a newly built file scanner together with a
 * partitioning resolver. The file scanner wires one CsvReaderFactory into both the metadata reader
 * and the table reader factory, so structure detection and row reading parse files with the same
 * options.
 */
package com.renritor.jdbc.files.csv;

import com.renritor.jdbc.files.FFDataSourceScanner;
import com.renritor.jdbc.files.FFDataSourceScannerFactory;
import com.renritor.jdbc.files.FFDataSourceScannerImpl;
import com.renritor.jdbc.files.FFExternalMetadataReaderImpl;
import com.renritor.jdbc.files.FFFileScannerFactory;
import com.renritor.jdbc.files.FFOrderMappingStrategy;
import com.renritor.jdbc.files.FFPartitionedTableScannerImpl;
import com.renritor.jdbc.files.FFPartitioningResolver;
import com.renritor.jdbc.files.FFPropertiesFactory;
import com.renritor.jdbc.files.FFTablePropertiesMergeStrategy;
import com.renritor.jdbc.files.FFTableStructureMergeStrategy;
import com.renritor.jdbc.files.GenericTableNameFactory;
import com.renritor.jdbc.files.api.FFConnection;
import com.renritor.jdbc.files.api.FFDataSource;
import com.renritor.jdbc.files.api.FFDataSourceFormat;
import com.renritor.jdbc.files.api.FFDatabaseMetaData;
import com.renritor.jdbc.files.api.FFJdbcDriver;
import com.renritor.jdbc.files.database.FFDatabase;

import java.io.IOException;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CompletableFuture;

public class CsvJdbcDriver extends FFJdbcDriver<String, CsvTableProperties, CsvProperties> {

    public static final String DRIVER_NAME = "DBeaver CSV JDBC Driver";
    public static final String DRIVER_PREFIX = "jdbc:dbeaver:file:csv:";
    public static final int DRIVER_VERSION_MAJOR = 1;
    public static final int DRIVER_VERSION_MINOR = 0;

    static {
        // This runs when the class is loaded, so loading the class is enough to register an
        // instance with DriverManager. A registration failure is rethrown as a RuntimeException,
        // and the class then fails to initialize.
        try {
            DriverManager.registerDriver(new CsvJdbcDriver());
        } catch (SQLException e) {
            throw new RuntimeException("Error registering driver", e);
        }
    }

    public CsvJdbcDriver() {
        super(DRIVER_PREFIX, DRIVER_VERSION_MAJOR, DRIVER_VERSION_MINOR);
    }

    @Override
    public String getDriverIdentifier() {
        return DRIVER_NAME;
    }

    @Override
    protected FFDatabaseMetaData createDatabaseMetaData(FFConnection connection, String url, FFDatabase database) {
        // The metadata object gets a fresh properties factory from getPropertiesFactory.
        return new CsvDatabaseMetaData(connection, url, database, getPropertiesFactory());
    }

    @Override
    public FFDataSourceFormat getSupportedDataSourceFormat() {
        return FFDataSourceFormat.CSV;
    }

    @Override
    public FFFileScannerFactory<String, CsvTableProperties, CsvProperties> getFileScannerFactory() {
        // Each call to the returned factory builds a new CsvReaderFactory and a new scanner. Both
        // the metadata reader and the table reader factory take their options from the data
        // source's own properties.
        return (dataSource, connectionClosedFuture) -> {
            CsvReaderFactory csvReaderFactory = new CsvReaderFactory();
            return new FFPartitionedTableScannerImpl<>(
                new GenericTableNameFactory(dataSource),
                new CsvMetadataReader(dataSource.properties(), csvReaderFactory),
                new FFExternalMetadataReaderImpl<>(new CsvTablePropertiesParser()),
                new CsvTableReaderFactory(csvReaderFactory, dataSource.properties()),
                new FFOrderMappingStrategy(),
                new FFTableStructureMergeStrategy<>(new FFTablePropertiesMergeStrategy<>() {
                })
            );
        };
    }

    @Override
    public FFDataSourceScannerFactory<String, CsvTableProperties, CsvProperties> getDataSourceScannerFactory(CsvProperties properties) {
        return new FFDataSourceScannerFactory<>() {
            @Override
            public FFDataSourceScanner<String, CsvTableProperties, CsvProperties> createDataSourceScanner(FFDataSource<CsvProperties> dataSource,
                                                                                                          CompletableFuture<Void> connectionClosedFuture)
                throws IOException {
                // Partitioning is configured from the properties passed to
                // getDataSourceScannerFactory. The file scanner reads its options from
                // dataSource.properties().
                return new FFDataSourceScannerImpl<>(
                    getFileScannerFactory().createScanner(dataSource, connectionClosedFuture),
                    new FFPartitioningResolver(properties.getPartitioningStrategy(), properties.getPartitioningRegex())
                );
            }
        };
    }

    @Override
    public FFPropertiesFactory<CsvProperties> getPropertiesFactory() {
        // A new factory is returned on each call, and both overloads just wrap the given settings
        // in CsvProperties.
        return new FFPropertiesFactory<>() {
            @Override
            public CsvProperties createProperties(Properties properties) {
                return new CsvProperties(properties);
            }

            @Override
            public CsvProperties createProperties(Map<String, String> properties) {
                return new CsvProperties(properties);
            }
        };
    }
}

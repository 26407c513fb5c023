/*
 * Creates a MultipartTableReader for each table, sharing one CsvReaderFactory and the driver
 * properties across tables. It passes the driver-wide header flag, the same flag that decides
 * whether the metadata reader takes the first row as column names.
 */
package com.renritor.jdbc.files.csv;

import com.renritor.jdbc.files.FFTableReader;
import com.renritor.jdbc.files.FFTableReaderFactory;
import com.renritor.jdbc.files.MultipartTableReader;
import com.renritor.jdbc.files.database.FFTable;

class CsvTableReaderFactory implements FFTableReaderFactory<String, CsvTableProperties> {

    private final CsvReaderFactory csvReaderFactory;

    private final CsvProperties driverProperties;

    public CsvTableReaderFactory(CsvReaderFactory csvReaderFactory, CsvProperties driverProperties) {
        this.csvReaderFactory = csvReaderFactory;
        this.driverProperties = driverProperties;
    }

    @Override
    public FFTableReader<String> createReader(FFTable<String, CsvTableProperties> table) {
        return new MultipartTableReader<>(table, csvReaderFactory, driverProperties, driverProperties.header());
    }
}

/*
 * Builds a table's column list from a CSV file by reading its first row and a bounded sample of
 * the rows after it. When the header option is on, the first row supplies column names; otherwise
 * it supplies only a column count. Sampled rows are typed value by value, and the per-column types
 * are merged across rows, with VARCHAR for any column left untyped. Each file maps to one table
 * source name derived from its path by FFIOUtils.
 */
package com.renritor.jdbc.files.csv;

import com.renritor.jdbc.base.ColumnInfo;
import com.renritor.jdbc.files.FFDataFileMetadataReader;
import com.renritor.jdbc.files.FFFileReader;
import com.renritor.jdbc.files.database.FFSQLType;
import com.renritor.jdbc.files.database.FFSchemaName;
import com.renritor.jdbc.files.database.FFTableName;
import com.renritor.jdbc.files.database.FFTableStructure;
import com.renritor.jdbc.files.utils.FFDataTypeUtils;
import com.renritor.jdbc.files.utils.FFIOUtils;
import com.renritor.jdbc.files.utils.FFMetadataUtils;

import java.io.IOException;
import java.nio.file.Path;
import java.sql.SQLType;
import java.util.ArrayList;
import java.util.List;

public class CsvMetadataReader implements FFDataFileMetadataReader<String, CsvTableProperties> {

    private final CsvProperties properties;
    private final CsvReaderFactory csvReaderFactory;

    public CsvMetadataReader(CsvProperties properties, CsvReaderFactory csvReaderFactory) {
        this.properties = properties;
        this.csvReaderFactory = csvReaderFactory;
    }

    @Override
    public FFTableStructure<String, CsvTableProperties> getTableStructure(FFSchemaName schemaName,
                                                                          Path dataPath,
                                                                          String tableSourceName,
                                                                          CsvTableProperties tableProperties)
        throws IOException {
        // Null table properties fall back to EMPTY, so the reader factory and the returned
        // structure always get a non-null value.
        CsvTableProperties effectiveProperties = tableProperties != null ? tableProperties : CsvTableProperties.EMPTY;
        try (FFFileReader<String> csvReader = csvReaderFactory.createReader(
            dataPath, properties, effectiveProperties
        )) {
            // The structure carries the table properties used to open the file, so the table's
            // reader applies them too.
            return new FFTableStructure<>(
                extractColumns(new FFTableName(schemaName, tableSourceName), csvReader),
                effectiveProperties
            );
        }
    }

    @Override
    public List<String> getTableSourceNames(Path dataPath) throws IOException {
        return List.of(FFIOUtils.truncateFileExtension(dataPath));
    }

    private List<ColumnInfo<String>> extractColumns(FFTableName tableQualifier,
                                                    FFFileReader<String> csvReader) throws IOException {

        // An empty file yields an empty column list.
        final String[] firstRow = csvReader.readRow();

        if (firstRow == null) {
            return List.of();
        }

        final List<String[]> sampleRows = new ArrayList<>();

        final String[] header;

        if (properties.header()) {
            header = FFMetadataUtils.normalizeColumnNames(firstRow);
        } else {
            header = FFMetadataUtils.generateColumnNames(firstRow.length);
            // Without a header the first row is data, so it counts toward the sample.
            sampleRows.add(firstRow);
        }

        // The sample is capped at sampleRows rows. With sampleRows 5 and a header, the header plus
        // up to 5 data rows are read; without a header, the first row plus up to 4 more. A shorter
        // file ends the loop early.
        while (sampleRows.size() < properties.sampleRows()) {
            String[] values = csvReader.readRow();

            if (values == null) {
                break;
            }

            sampleRows.add(values);
        }

        final SQLType[] dataTypes = inferDataTypes(sampleRows, header.length);

        final List<ColumnInfo<String>> columns = new ArrayList<>(header.length);

        // The column count comes from the header row. For example, with a three-field header and a
        // sampled row of two values, the third column is typed only by other rows; if no sampled
        // row reaches it, its type stays null and becomes VARCHAR.
        for (int i = 0; i < header.length; i++) {
            columns.add(
                i,
                new ColumnInfo<>(
                    tableQualifier.schema().name(),
                    tableQualifier.name(),
                    header[i],
                    header[i],
                    dataTypes[i] == null ? FFSQLType.VARCHAR : dataTypes[i],
                    s -> s
                )
            );
        }

        return columns;
    }

    private SQLType[] inferDataTypes(List<String[]> sampleRows, int columnCount) {
        SQLType[] dataTypes = new SQLType[columnCount];

        for (String[] row : sampleRows) {
            SQLType[] rowTypes = defineDataTypes(row);

            // Both bounds matter. Values past the header width are ignored, and short rows leave
            // later columns untouched.
            for (int j = 0; j < rowTypes.length && j < dataTypes.length; j++) {
                // The first type seen for a column is taken as is, and each later one is combined
                // with it through determineCommonDataType.
                dataTypes[j] = dataTypes[j] == null ?
                    rowTypes[j] :
                    FFDataTypeUtils.determineCommonDataType(dataTypes[j], rowTypes[j]);
            }
        }

        return dataTypes;
    }

    private SQLType[] defineDataTypes(String[] values) {
        SQLType[] dataTypes = new SQLType[values.length];

        for (int i = 0; i < values.length; i++) {
            dataTypes[i] = FFDataTypeUtils.determineDataType(values[i]);
        }

        return dataTypes;
    }
}

/*
 * Adapts a CSV library reader to the row-reader interface. Each file is exposed as a single
 * unnamed table, and each row read has its non-null fields optionally trimmed. Closing this reader
 * closes the underlying CSV reader.
 */
package com.renritor.jdbc.files.csv;

import com.renritor.jdbc.files.FFFileReader;

import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

import org.jkiss.utils.csv.CSVReader;

public class CsvCustomReader implements FFFileReader<String> {

    private final CSVReader csvReader;
    private final boolean trimWhitespaces;
    /**
     * Starts false, so only the first openNextTable call returns true and each reader reports
     * exactly one table.
     */
    private final AtomicBoolean tableOpened = new AtomicBoolean(false);

    public CsvCustomReader(CSVReader csvReader, boolean trimWhitespaces) {
        this.csvReader = csvReader;
        this.trimWhitespaces = trimWhitespaces;
    }

    @Override
    public boolean openNextTable() throws IOException {
        return tableOpened.compareAndSet(false, true);
    }

    @Override
    public String getCurrentTable() {
        return null;
    }

    @Override
    public String[] readRow() throws IOException {
        String[] nextRow = csvReader.readNext();

        // End of input comes back as null, not as an empty array.
        if (nextRow == null) {
            return null;
        }

        return Arrays.stream(nextRow)
            .map(this::transformValue)
            .toArray(String[]::new);
    }

    private String transformValue(String value) {
        if (value == null) {
            return null;
        }

        return trimWhitespaces ? value.trim() : value;
    }

    @Override
    public void close() throws IOException {
        csvReader.close();
    }
}

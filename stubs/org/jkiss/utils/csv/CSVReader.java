// Replacement of the imported CSV parser: hands on to opencsv.
package org.jkiss.utils.csv;

import com.opencsv.exceptions.CsvValidationException;

import java.io.Closeable;
import java.io.IOException;

public class CSVReader implements Closeable {

    private final com.opencsv.CSVReader reader;

    CSVReader(com.opencsv.CSVReader reader) {
        this.reader = reader;
    }

    public String[] readNext() throws IOException {
        try {
            return reader.readNext();
        } catch (CsvValidationException e) {
            throw new IOException(e);
        }
    }

    @Override
    public void close() throws IOException {
        reader.close();
    }
}

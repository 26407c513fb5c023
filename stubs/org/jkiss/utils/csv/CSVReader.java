// Replacement of the imported CSV parser's class: hands on to opencsv's class of the same name.
package org.jkiss.utils.csv;

import com.opencsv.exceptions.CsvValidationException;

import java.io.Closeable;
import java.io.IOException;

/**
 * Reads the rows of a CSV input one by one.
 */
public class CSVReader implements Closeable {

    private final com.opencsv.CSVReader reader;

    CSVReader(com.opencsv.CSVReader reader) {
        this.reader = reader;
    }

    /**
     * The next row's fields, or null at the end of the input.
     */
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

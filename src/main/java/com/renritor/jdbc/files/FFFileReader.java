package com.renritor.jdbc.files;

import java.io.Closeable;
import java.io.IOException;

/**
 * Reads the rows of the tables of one data file.
 */
public interface FFFileReader<T> extends Closeable {

    boolean openNextTable() throws IOException;

    String getCurrentTable();

    /**
     * The next row, or null at the end.
     */
    T[] readRow() throws IOException;
}

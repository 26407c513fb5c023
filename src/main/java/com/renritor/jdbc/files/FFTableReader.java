package com.renritor.jdbc.files;

import java.io.Closeable;
import java.io.IOException;

/**
 * Reads the rows of one table.
 */
public interface FFTableReader<T> extends Closeable {

    /**
     * The next row, or null at the end.
     */
    T[] readRow() throws IOException;
}

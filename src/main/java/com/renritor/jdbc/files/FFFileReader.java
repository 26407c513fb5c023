/*
 * Reads the rows of one data file, which may hold several tables; callers treat a null row as the
 * end.
 */
package com.renritor.jdbc.files;

import java.io.Closeable;
import java.io.IOException;

public interface FFFileReader<T> extends Closeable {

    boolean openNextTable() throws IOException;

    String getCurrentTable();

    T[] readRow() throws IOException;
}

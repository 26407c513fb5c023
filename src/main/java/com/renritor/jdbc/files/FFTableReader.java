/*
 * Reads a whole table's rows; callers stop at a null row.
 */
package com.renritor.jdbc.files;

import java.io.Closeable;
import java.io.IOException;

public interface FFTableReader<T> extends Closeable {

    T[] readRow() throws IOException;
}

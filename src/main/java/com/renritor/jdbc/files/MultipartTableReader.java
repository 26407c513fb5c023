/*
 * Joins the files of a table into one row stream: a file reader is opened only when the previous
 * one runs out, and each is closed once it returns a null row. Files are read in the order of the
 * table's file map, each with its own table properties.
 */
package com.renritor.jdbc.files;

import com.renritor.jdbc.files.api.FFProperties;
import com.renritor.jdbc.files.database.FFTable;
import com.renritor.jdbc.files.database.FFTableProperties;

import java.io.IOException;
import java.nio.file.Path;
import java.util.Iterator;
import java.util.Map;

/**
 * Reads a table's files one after another, skipping each one's header when asked.
 */
public class MultipartTableReader<T, TP extends FFTableProperties, P extends FFProperties> implements FFTableReader<T> {

    private final Iterator<Map.Entry<Path, TP>> files;
    private final FFFileReaderFactory<? extends FFFileReader<T>, P, TP> readerFactory;
    private final P properties;
    private final boolean skipHeader;
    /**
     * Reader of the file being read; null before the first file and between files.
     */
    private FFFileReader<T> current;

    public MultipartTableReader(FFTable<T, TP> table, FFFileReaderFactory<? extends FFFileReader<T>, P, TP> readerFactory,
                                P properties, boolean skipHeader) {
        // The iterator is consumed lazily, one file each time the current reader runs out.
        this.files = table.files().entrySet().iterator();
        this.readerFactory = readerFactory;
        this.properties = properties;
        this.skipHeader = skipHeader;
    }

    @Override
    public T[] readRow() throws IOException {
        // Keeps going while a file is open or files remain, so an empty file is skipped and the
        // next one is tried in the same call.
        while (current != null || files.hasNext()) {
            if (current == null) {
                Map.Entry<Path, TP> file = files.next();
                current = readerFactory.createReader(file.getKey(), properties, file.getValue());
                if (skipHeader) {
                    // The header row is read and dropped before any row of that file is returned.
                    current.readRow();
                }
            }
            T[] row = current.readRow();
            if (row != null) {
                return row;
            }
            // Closing clears current, so the next pass opens the next file.
            close();
        }
        // Null only after every file has run out.
        return null;
    }

    @Override
    public void close() throws IOException {
        // Only the file being read is open, so only it needs closing.
        if (current != null) {
            current.close();
            current = null;
        }
    }
}

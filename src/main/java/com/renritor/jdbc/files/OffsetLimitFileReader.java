package com.renritor.jdbc.files;

import com.renritor.jdbc.files.api.FFProperties;
import com.renritor.jdbc.files.database.FFTableProperties;

import java.io.IOException;
import java.util.Map;

/**
 * Skips the table properties' {@code offset} rows at the top of a file and then reads at most
 * {@code limit} rows.
 */
public final class OffsetLimitFileReader<T> implements FFFileReader<T> {

    private final FFFileReader<T> reader;
    private long offset;
    private long limit;

    private OffsetLimitFileReader(FFFileReader<T> reader, long offset, long limit) {
        this.reader = reader;
        this.offset = offset;
        this.limit = limit;
    }

    public static <T> FFFileReader<T> wrap(FFFileReader<T> reader, FFProperties properties,
                                           FFTableProperties tableProperties) {
        Map<String, String> map = tableProperties.toPropertiesMap();
        return new OffsetLimitFileReader<>(reader, Long.parseLong(map.getOrDefault("offset", "0")),
            Long.parseLong(map.getOrDefault("limit", String.valueOf(Long.MAX_VALUE))));
    }

    @Override
    public boolean openNextTable() throws IOException {
        return reader.openNextTable();
    }

    @Override
    public String getCurrentTable() {
        return reader.getCurrentTable();
    }

    @Override
    public T[] readRow() throws IOException {
        for (; offset > 0; offset--) {
            if (reader.readRow() == null) {
                return null;
            }
        }
        if (limit <= 0) {
            return null;
        }
        limit--;
        return reader.readRow();
    }

    @Override
    public void close() throws IOException {
        reader.close();
    }
}

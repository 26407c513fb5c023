/*
 * Wraps a file reader so rows are cut by the table properties' "offset" and "limit" values,
 * defaulting to 0 and Long.MAX_VALUE. The offset rows are read and dropped on the first readRow
 * call, and the count of returned rows applies to the whole wrapper, not to each table opened
 * through openNextTable.
 */
package com.renritor.jdbc.files;

import com.renritor.jdbc.files.api.FFProperties;
import com.renritor.jdbc.files.database.FFTableProperties;

import java.io.IOException;
import java.util.Map;

/**
 * Skips the table properties' offset rows at the top of a file, then reads at most limit rows.
 */
public final class OffsetLimitFileReader<T> implements FFFileReader<T> {

    private final FFFileReader<T> reader;
    /**
     * Counted down to zero by the first readRow call, so later calls skip nothing.
     */
    private long offset;
    /**
     * Decremented on each readRow call.
     */
    private long limit;

    private OffsetLimitFileReader(FFFileReader<T> reader, Map<String, String> tableProperties) {
        this.reader = reader;
        // A missing key gives the default; a value that is not a whole number makes parseLong
        // throw NumberFormatException.
        this.offset = Long.parseLong(tableProperties.getOrDefault("offset", "0"));
        this.limit = Long.parseLong(tableProperties.getOrDefault("limit", String.valueOf(Long.MAX_VALUE)));
    }

    public static <T> FFFileReader<T> wrap(FFFileReader<T> reader, FFProperties properties,
                                           FFTableProperties tableProperties) {
        return new OffsetLimitFileReader<>(reader, tableProperties.toPropertiesMap());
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
        // With offset 2 and limit 3, the first call drops rows 1 and 2 and returns row 3; rows 3
        // to 5 are returned, then null.
        for (; offset > 0; offset--) {
            reader.readRow();
        }
        // Once limit is used up the wrapped reader is no longer read and null is returned.
        return limit-- > 0 ? reader.readRow() : null;
    }

    @Override
    public void close() throws IOException {
        reader.close();
    }
}

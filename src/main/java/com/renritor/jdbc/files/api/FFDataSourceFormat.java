package com.renritor.jdbc.files.api;

import java.util.List;

/**
 * A file format a driver reads, with the extensions of its files.
 */
public enum FFDataSourceFormat {
    CSV("csv");

    private final List<String> fileExtensions;

    FFDataSourceFormat(String... fileExtensions) {
        this.fileExtensions = List.of(fileExtensions);
    }

    public List<String> fileExtensions() {
        return fileExtensions;
    }
}

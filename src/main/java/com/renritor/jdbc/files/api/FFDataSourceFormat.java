/*
 * Formats of data sources, each with the file extensions it stands for.
 */
package com.renritor.jdbc.files.api;

import java.util.List;

public enum FFDataSourceFormat {
    /**
     * CSV files use the extension "csv".
     */
    CSV("csv");

    private final List<String> fileExtensions;

    FFDataSourceFormat(String... fileExtensions) {
        this.fileExtensions = List.of(fileExtensions);
    }

    public List<String> fileExtensions() {
        return fileExtensions;
    }
}

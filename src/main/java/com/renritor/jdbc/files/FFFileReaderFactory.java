/*
 * Opens a row reader for one data file from the connection properties and that file's own table
 * properties.
 */
package com.renritor.jdbc.files;

import com.renritor.jdbc.files.api.FFProperties;
import com.renritor.jdbc.files.database.FFTableProperties;

import java.io.IOException;
import java.nio.file.Path;

public interface FFFileReaderFactory<R extends FFFileReader<?>, P extends FFProperties, TP extends FFTableProperties> {

    R createReader(Path path, P properties, TP tableProperties) throws IOException;
}

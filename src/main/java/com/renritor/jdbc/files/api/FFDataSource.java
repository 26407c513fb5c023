package com.renritor.jdbc.files.api;

import java.nio.file.Path;

/**
 * A folder of data files, or a single one, with the connection's settings.
 */
public record FFDataSource<P extends FFProperties>(Path path, P properties) {
}

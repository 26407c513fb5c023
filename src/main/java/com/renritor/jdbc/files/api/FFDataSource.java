/*
 * A path to a data file or folder with the typed properties used to read it.
 */
package com.renritor.jdbc.files.api;

import java.nio.file.Path;

public record FFDataSource<P extends FFProperties>(Path path, P properties) {
}

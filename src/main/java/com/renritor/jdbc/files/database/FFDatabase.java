package com.renritor.jdbc.files.database;

import java.util.List;

/**
 * The tables found in a data source.
 */
public record FFDatabase(List<FFTable<?, ?>> tables) {
}

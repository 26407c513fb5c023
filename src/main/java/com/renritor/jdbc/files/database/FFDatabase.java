/*
 * The tables a data source was scanned into, loaded in this order by a connection.
 */
package com.renritor.jdbc.files.database;

import java.util.List;

public record FFDatabase(List<FFTable<?, ?>> tables) {
}

/*
 * Turns a data source, a path plus its properties, into the database of tables that a new
 * connection loads.
 */
package com.renritor.jdbc.files;

import com.renritor.jdbc.files.api.FFDataSource;
import com.renritor.jdbc.files.api.FFProperties;
import com.renritor.jdbc.files.database.FFDatabase;
import com.renritor.jdbc.files.database.FFTableProperties;

import java.io.IOException;

public interface FFDataSourceScanner<T, TP extends FFTableProperties, P extends FFProperties> {

    FFDatabase scan(FFDataSource<P> dataSource) throws IOException;
}

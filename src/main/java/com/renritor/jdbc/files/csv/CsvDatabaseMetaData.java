/*
 * CSV metadata: it answers URL and driver details itself and passes all other calls to H2's
 * metadata.
 */
package com.renritor.jdbc.files.csv;

import com.renritor.jdbc.files.FFPropertiesFactory;
import com.renritor.jdbc.files.api.FFConnection;
import com.renritor.jdbc.files.api.FFDatabaseMetaData;
import com.renritor.jdbc.files.database.FFDatabase;

public class CsvDatabaseMetaData extends FFDatabaseMetaData {

    public CsvDatabaseMetaData(FFConnection connection, String url, FFDatabase database,
                               FFPropertiesFactory<CsvProperties> propertiesFactory) {
        super(connection, url);
    }
}

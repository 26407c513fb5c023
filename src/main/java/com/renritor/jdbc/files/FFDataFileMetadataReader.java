/*
 * Describes what data files hold: the table sources in each file and the column structure of each
 * source.
 */
package com.renritor.jdbc.files;

import com.renritor.jdbc.files.database.FFSchemaName;
import com.renritor.jdbc.files.database.FFTableProperties;
import com.renritor.jdbc.files.database.FFTableStructure;

import java.io.IOException;
import java.nio.file.Path;
import java.util.List;

public interface FFDataFileMetadataReader<T, TP extends FFTableProperties> {

    /**
     * Called once per source name; tableProperties is what the external properties file gave, null
     * when there is none, and the returned structure's properties are what the table keeps for
     * that file.
     */
    FFTableStructure<T, TP> getTableStructure(FFSchemaName schemaName, Path dataPath, String tableSourceName,
                                              TP tableProperties) throws IOException;

    /**
     * Each name is one table source within the file, and the caller asks for its structure under
     * that name.
     */
    List<String> getTableSourceNames(Path dataPath) throws IOException;
}

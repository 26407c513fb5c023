/*
 * Names every table in the single schema PUBLIC, the same schema the table scanner passes to the
 * metadata reader.
 */
package com.renritor.jdbc.files;

import com.renritor.jdbc.files.api.FFDataSource;
import com.renritor.jdbc.files.database.FFSchemaName;
import com.renritor.jdbc.files.database.FFTableName;

public record GenericTableNameFactory(FFDataSource<?> dataSource) {

    public static final FFSchemaName SCHEMA = new FFSchemaName("PUBLIC");

    public FFTableName createTableName(String name) {
        return new FFTableName(SCHEMA, name);
    }
}

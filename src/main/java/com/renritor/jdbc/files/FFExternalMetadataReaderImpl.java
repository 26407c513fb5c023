package com.renritor.jdbc.files;

import com.renritor.jdbc.files.database.FFTableProperties;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Reads a data file's table properties from the Java properties file named after it with
 * ".properties" appended; null when there is none.
 */
public record FFExternalMetadataReaderImpl<TP extends FFTableProperties>(FFTablePropertiesParser<TP> parser) {

    public TP readTableProperties(Path dataPath) throws IOException {
        Path path = dataPath.resolveSibling(dataPath.getFileName() + ".properties");
        if (!Files.isRegularFile(path)) {
            return null;
        }
        Properties properties = new Properties();
        try (Reader reader = Files.newBufferedReader(path)) {
            properties.load(reader);
        }
        Map<String, String> map = new HashMap<>();
        properties.stringPropertyNames().forEach(name -> map.put(name, properties.getProperty(name)));
        return parser.parseTableProperties(map);
    }
}

package com.renritor.jdbc.files;

import com.renritor.jdbc.files.database.FFTableProperties;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Reads a data file's table properties from the Java properties file beside it, named after the
 * data file with {@code .properties} appended.
 */
public class FFExternalMetadataReaderImpl<TP extends FFTableProperties> {

    private final FFTablePropertiesParser<TP> parser;

    public FFExternalMetadataReaderImpl(FFTablePropertiesParser<TP> parser) {
        this.parser = parser;
    }

    /**
     * The table properties, or null when there is no properties file.
     */
    public TP readTableProperties(Path dataPath) throws IOException {
        Path path = dataPath.resolveSibling(dataPath.getFileName() + ".properties");
        if (!Files.isRegularFile(path)) {
            return null;
        }
        Properties properties = new Properties();
        try (Reader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
            properties.load(reader);
        }
        Map<String, String> map = new HashMap<>();
        properties.stringPropertyNames().forEach(name -> map.put(name, properties.getProperty(name)));
        return parser.parseTableProperties(map);
    }
}

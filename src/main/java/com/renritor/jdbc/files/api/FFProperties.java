package com.renritor.jdbc.files.api;

import com.renritor.jdbc.files.FFPartitioningResolver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Settings of a connection, read as text and parsed by their FFPropertyInfo.
 */
public abstract class FFProperties {

    public static final FFPropertyInfo<FFPartitioningResolver.Strategy> PARTITIONING_STRATEGY_PROPERTY =
        FFPropertyInfo.<FFPartitioningResolver.Strategy>builder()
            .withName("partitioningStrategy")
            .withValue(FFPartitioningResolver.Strategy.NONE)
            .withDescription("NONE: every file is a table; REGEX: files whose names match partitioningRegex form one table")
            .withChoices(FFPartitioningResolver.Strategy.values())
            .withParser(FFPartitioningResolver.Strategy::valueOf)
            .build();

    public static final FFPropertyInfo<Pattern> PARTITIONING_REGEX_PROPERTY =
        FFPropertyInfo.<Pattern>builder()
            .withName("partitioningRegex")
            .withDescription("Regex on file names; its first group names the table")
            .withParser(Pattern::compile)
            .build();

    private final Map<String, String> properties;

    protected FFProperties(Map<String, String> properties) {
        this.properties = properties;
    }

    protected FFProperties(Properties properties) {
        this.properties = new HashMap<>();
        properties.stringPropertyNames().forEach(name -> this.properties.put(name, properties.getProperty(name)));
    }

    protected static FFPropertyInfo<String> buildWildcardProperty(String defaultValue) {
        return FFPropertyInfo.<String>builder()
            .withName("wildcard")
            .withValue(defaultValue)
            .withDescription("Glob pattern of the names of the files that are read")
            .withParser(s -> s)
            .build();
    }

    protected static FFPropertyInfo<Integer> buildSampleRowsProperty(int defaultValue) {
        return FFPropertyInfo.<Integer>builder()
            .withName("sampleRows")
            .withValue(defaultValue)
            .withDescription("Number of rows read to infer column types")
            .withParser(Integer::parseInt)
            .build();
    }

    /**
     * The setting's given text parsed, or its default.
     */
    public <T> T getProperty(FFPropertyInfo<T> property) {
        String value = properties.get(property.name());
        return value == null ? property.value() : property.parser().apply(value);
    }

    public FFPartitioningResolver.Strategy getPartitioningStrategy() {
        return getProperty(PARTITIONING_STRATEGY_PROPERTY);
    }

    public Pattern getPartitioningRegex() {
        return getProperty(PARTITIONING_REGEX_PROPERTY);
    }

    /**
     * Every setting: the common ones, then the implementation's.
     */
    public List<FFPropertyInfo<?>> allProperties() {
        return Stream.concat(Stream.of(PARTITIONING_STRATEGY_PROPERTY, PARTITIONING_REGEX_PROPERTY),
            implementationProperties().stream()).toList();
    }

    public abstract String wildcard();

    public abstract List<FFPropertyInfo<?>> implementationProperties();
}

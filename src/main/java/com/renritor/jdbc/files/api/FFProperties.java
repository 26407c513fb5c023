/*
 * Holds the connection settings as strings and parses each on request through its FFPropertyInfo,
 * falling back to the default value when the key is absent. The two partitioning properties are
 * shared by every format; subclasses add their own, such as the wildcard and sample row count, and
 * all of them are listed together for the driver's property info.
 */
package com.renritor.jdbc.files.api;

import com.renritor.jdbc.files.FFPartitioningResolver.Strategy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public abstract class FFProperties {

    /**
     * Defaults to NONE; a value is parsed with Strategy.valueOf, so it must match a constant's
     * exact name.
     */
    public static final FFPropertyInfo<Strategy> PARTITIONING_STRATEGY_PROPERTY =
        FFPropertyInfo.<Strategy>builder()
            .withName("partitioningStrategy")
            .withValue(Strategy.NONE)
            .withDescription("REGEX: the files whose names match partitioningRegex form one table")
            .withChoices(Strategy.values())
            .withParser(Strategy::valueOf)
            .build();

    /**
     * Has no default, so the regex is null until set; its first group is used as the table name.
     */
    public static final FFPropertyInfo<Pattern> PARTITIONING_REGEX_PROPERTY =
        FFPropertyInfo.<Pattern>builder()
            .withName("partitioningRegex")
            .withDescription("Regex of partitioned file names; its first group names the table")
            .withParser(Pattern::compile)
            .build();

    /**
     * The raw settings by name; values are parsed only when read.
     */
    private final Map<String, String> properties = new HashMap<>();

    protected FFProperties(Map<String, String> properties) {
        this.properties.putAll(properties);
    }

    /**
     * Only keys and values that are strings are kept, including defaults of the Properties object.
     */
    protected FFProperties(Properties properties) {
        properties.stringPropertyNames().forEach(name -> this.properties.put(name, properties.getProperty(name)));
    }

    /**
     * Lets each format choose its own default glob; the value is kept as written.
     */
    protected static FFPropertyInfo<String> buildWildcardProperty(String defaultValue) {
        return FFPropertyInfo.<String>builder()
            .withName("wildcard")
            .withValue(defaultValue)
            .withDescription("Glob of the names of the files that are read")
            .withParser(s -> s)
            .build();
    }

    /**
     * A value that is not an integer makes the parser throw NumberFormatException when read.
     */
    protected static FFPropertyInfo<Integer> buildSampleRowsProperty(int defaultValue) {
        return FFPropertyInfo.<Integer>builder()
            .withName("sampleRows")
            .withValue(defaultValue)
            .withDescription("Number of rows read to infer the column types")
            .withParser(Integer::parseInt)
            .build();
    }

    public <T> T getProperty(FFPropertyInfo<T> property) {
        String value = properties.get(property.name());
        // The parser runs on every read, so an invalid value throws each time it is read, not when
        // the properties are built.
        return value == null ? property.value() : property.parser().apply(value);
    }

    public Strategy getPartitioningStrategy() {
        return getProperty(PARTITIONING_STRATEGY_PROPERTY);
    }

    public Pattern getPartitioningRegex() {
        return getProperty(PARTITIONING_REGEX_PROPERTY);
    }

    /**
     * The shared partitioning properties come first, then the format's own.
     */
    public List<FFPropertyInfo<?>> allProperties() {
        return Stream.concat(Stream.of(PARTITIONING_STRATEGY_PROPERTY, PARTITIONING_REGEX_PROPERTY),
            implementationProperties().stream()).toList();
    }

    /**
     * Glob matched against file names when the data source is a folder.
     */
    public abstract String wildcard();

    /**
     * The format's own property definitions, listed after the shared ones.
     */
    public abstract List<FFPropertyInfo<?>> implementationProperties();
}

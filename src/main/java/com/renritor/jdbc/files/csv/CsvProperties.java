/*
 * Declares the CSV driver's connection options as typed property descriptors. Each has a name, a
 * default, a description and a parser from text; the booleans and the null-field mode also have a
 * fixed set of choices. implementationProperties exposes them as one list, and the getters read
 * each value back through the inherited getProperty. CsvReaderFactory and the metadata reader turn
 * these values into parser settings, the trim flag, the header flag and the sample size.
 */
package com.renritor.jdbc.files.csv;

import com.renritor.jdbc.files.api.FFDataSourceFormat;
import com.renritor.jdbc.files.api.FFProperties;
import com.renritor.jdbc.files.api.FFPropertyInfo;
import com.renritor.jdbc.files.utils.FFIOUtils;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;

import org.jkiss.utils.csv.CSVReaderNullFieldIndicator;

public final class CsvProperties extends FFProperties {

    /**
     * The default wildcard is built from the file extensions listed for the CSV format.
     */
    public static final FFPropertyInfo<String> WILDCARD_PROPERTY =
        buildWildcardProperty(FFIOUtils.wildcardForExtensions(FFDataSourceFormat.CSV.fileExtensions()));

    /**
     * Kept as a string and passed verbatim to the parser, so no parsing or length check happens
     * here.
     */
    public static final FFPropertyInfo<String> SEPARATOR_PROPERTY =
        FFPropertyInfo.<String>builder()
            .withName("separator")
            .withValue(",")
            .withDescription("The delimiter to use for separating entries")
            .withParser(s -> s)
            .build();

    public static final FFPropertyInfo<String> ESCAPE_CHAR_PROPERTY =
        FFPropertyInfo.<String>builder()
            .withName("escapeChar")
            .withValue("\\")
            .withDescription("The character to use for escaping a separator or quote")
            .withParser(s -> s)
            .build();

    public static final FFPropertyInfo<String> QUOTE_CHAR_PROPERTY =
        FFPropertyInfo.<String>builder()
            .withName("quoteChar")
            .withValue("\"")
            .withDescription("The character to use for quoted elements")
            .withParser(s -> s)
            .build();

    /**
     * Parsed with Boolean.parseBoolean, like the other boolean options below: only "true" in any
     * letter case gives true, and any other text gives false.
     */
    public static final FFPropertyInfo<Boolean> STRICT_QUOTES_PROPERTY =
        FFPropertyInfo.<Boolean>builder()
            .withName("strictQuotes")
            .withValue(false)
            .withDescription("Sets if characters outside the quotes are ignored")
            .withChoices(new Boolean[]{Boolean.TRUE, Boolean.FALSE})
            .withParser(Boolean::parseBoolean)
            .build();

    public static final FFPropertyInfo<Boolean> IGNORE_LEADING_WHITESPACE_PROPERTY =
        FFPropertyInfo.<Boolean>builder()
            .withName("ignoreLeadingWhitespace")
            .withValue(true)
            .withDescription("If true, parser should ignore white space before a quote in a field")
            .withChoices(new Boolean[]{Boolean.TRUE, Boolean.FALSE})
            .withParser(Boolean::parseBoolean)
            .build();

    public static final FFPropertyInfo<Boolean> IGNORE_QUOTATIONS_PROPERTY =
        FFPropertyInfo.<Boolean>builder()
            .withName("ignoreQuotations")
            .withValue(false)
            .withDescription("If true, treat quotations like any other character.")
            .withChoices(new Boolean[]{Boolean.TRUE, Boolean.FALSE})
            .withParser(Boolean::parseBoolean)
            .build();

    /**
     * Parsed with the enum's valueOf, so the text must match a constant name exactly or an
     * IllegalArgumentException is thrown.
     */
    public static final FFPropertyInfo<CSVReaderNullFieldIndicator> NULL_FIELD_INDICATOR_PROPERTY =
        FFPropertyInfo.<CSVReaderNullFieldIndicator>builder()
            .withName("nullFieldIndicator")
            .withValue(CSVReaderNullFieldIndicator.NEITHER)
            .withDescription("Which field content will be returned as null")
            .withChoices(CSVReaderNullFieldIndicator.values())
            .withParser(CSVReaderNullFieldIndicator::valueOf)
            .build();

    /**
     * Trimming is applied after parsing, in CsvCustomReader, to each non-null field.
     */
    public static final FFPropertyInfo<Boolean> TRIM_WHITESPACES_PROPERTY =
        FFPropertyInfo.<Boolean>builder()
            .withName("trimWhitespaces")
            .withValue(Boolean.TRUE)
            .withDescription("If true, parser should trim whitespaces from the beginning and end of the field")
            .withChoices(new Boolean[]{Boolean.TRUE, Boolean.FALSE})
            .withParser(Boolean::parseBoolean)
            .build();

    /**
     * When true, structure detection takes the first row of each file as column names instead of
     * data.
     */
    public static final FFPropertyInfo<Boolean> HEADER_PROPERTY =
        FFPropertyInfo.<Boolean>builder()
            .withName("header")
            .withValue(Boolean.TRUE)
            .withDescription("Header")
            .withChoices(new Boolean[]{Boolean.TRUE, Boolean.FALSE})
            .withParser(Boolean::parseBoolean)
            .build();

    /**
     * Built with 5 by the inherited helper; the metadata reader uses it as the cap on sampled
     * rows.
     */
    public static final FFPropertyInfo<Integer> SAMPLE_ROWS_PROPERTY =
        buildSampleRowsProperty(5);

    public CsvProperties() {
        super(Map.of());
    }

    public CsvProperties(Map<String, String> properties) {
        super(properties);
    }

    public CsvProperties(Properties properties) {
        super(properties);
    }

    @Override
    public String wildcard() {
        return getProperty(WILDCARD_PROPERTY);
    }

    @Override
    public List<FFPropertyInfo<?>> implementationProperties() {
        // Lists all eleven descriptors declared above, wildcard first.
        return List.of(
            WILDCARD_PROPERTY,
            SEPARATOR_PROPERTY,
            ESCAPE_CHAR_PROPERTY,
            QUOTE_CHAR_PROPERTY,
            STRICT_QUOTES_PROPERTY,
            IGNORE_LEADING_WHITESPACE_PROPERTY,
            IGNORE_QUOTATIONS_PROPERTY,
            NULL_FIELD_INDICATOR_PROPERTY,
            TRIM_WHITESPACES_PROPERTY,
            HEADER_PROPERTY,
            SAMPLE_ROWS_PROPERTY
        );
    }

    public String escapeChar() {
        // If the lookup yields null, these three string getters fall back to the same defaults
        // their descriptors declare.
        return Objects.requireNonNullElse(getProperty(ESCAPE_CHAR_PROPERTY), "\\");
    }

    public String quoteChar() {
        return Objects.requireNonNullElse(getProperty(QUOTE_CHAR_PROPERTY), "\"");
    }

    public String separator() {
        return Objects.requireNonNullElse(getProperty(SEPARATOR_PROPERTY), ",");
    }

    public boolean strictQuotes() {
        return getProperty(STRICT_QUOTES_PROPERTY);
    }

    public boolean ignoreLeadingWhitespace() {
        return getProperty(IGNORE_LEADING_WHITESPACE_PROPERTY);
    }

    public boolean ignoreQuotations() {
        return getProperty(IGNORE_QUOTATIONS_PROPERTY);
    }

    public CSVReaderNullFieldIndicator nullFieldIndicator() {
        return getProperty(NULL_FIELD_INDICATOR_PROPERTY);
    }

    public boolean trimWhitespaces() {
        return getProperty(TRIM_WHITESPACES_PROPERTY);
    }

    public boolean header() {
        return getProperty(HEADER_PROPERTY);
    }

    public int sampleRows() {
        return getProperty(SAMPLE_ROWS_PROPERTY);
    }
}

/*
 * Opens a CSV file as a row reader. It builds a parser from the driver properties, opens the file
 * as UTF-8 text and wraps the CSV reader in CsvCustomReader with the trim flag. The result is then
 * passed to OffsetLimitFileReader.wrap together with both the driver and the table properties.
 */
package com.renritor.jdbc.files.csv;

import com.renritor.jdbc.files.FFFileReader;
import com.renritor.jdbc.files.FFFileReaderFactory;
import com.renritor.jdbc.files.OffsetLimitFileReader;

import java.io.BufferedReader;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.jkiss.utils.csv.CSVParser;
import org.jkiss.utils.csv.CSVParserBuilder;
import org.jkiss.utils.csv.CSVReader;
import org.jkiss.utils.csv.CSVReaderBuilder;

public class CsvReaderFactory implements FFFileReaderFactory<FFFileReader<String>, CsvProperties, CsvTableProperties> {

    @Override
    public FFFileReader<String> createReader(
        Path path,
        CsvProperties properties,
        CsvTableProperties tableProperties
    ) throws IOException {
        // Table properties reach only the outer wrapper; the parser itself is set up from driver
        // properties alone.
        return OffsetLimitFileReader.wrap(createCsvReader(path, properties), properties, tableProperties);
    }

    private CsvCustomReader createCsvReader(Path path, CsvProperties properties) throws IOException {
        CSVParser csvParser = new CSVParserBuilder()
            .withEscapeChar(properties.escapeChar())
            .withQuoteChar(properties.quoteChar())
            .withSeparator(properties.separator())
            .withStrictQuotes(properties.strictQuotes())
            .withIgnoreLeadingWhiteSpace(properties.ignoreLeadingWhitespace())
            .withIgnoreQuotations(properties.ignoreQuotations())
            .withFieldAsNull(properties.nullFieldIndicator())
            .build();
        // The file is always decoded as UTF-8, since no charset option is read. A missing or
        // unreadable file raises IOException here.
        BufferedReader reader = Files.newBufferedReader(
            path,
            StandardCharsets.UTF_8
        );
        CSVReader csvReader = new CSVReaderBuilder(reader)
            .withCSVParser(csvParser)
            .build();

        return new CsvCustomReader(csvReader, properties.trimWhitespaces());
    }
}

// Replacement of the imported CSV parser's class: hands on to opencsv's class of the same name.
package org.jkiss.utils.csv;

import java.io.Reader;

/**
 * Builds a CSVReader over a Reader.
 */
public class CSVReaderBuilder {

    private final com.opencsv.CSVReaderBuilder builder;

    public CSVReaderBuilder(Reader reader) {
        builder = new com.opencsv.CSVReaderBuilder(reader);
    }

    public CSVReaderBuilder withCSVParser(CSVParser parser) {
        builder.withCSVParser(parser.parser);
        return this;
    }

    public CSVReader build() {
        return new CSVReader(builder.build());
    }
}

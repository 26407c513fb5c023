// Replacement of the imported CSV parser: hands on to opencsv.
package org.jkiss.utils.csv;

import java.io.Reader;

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

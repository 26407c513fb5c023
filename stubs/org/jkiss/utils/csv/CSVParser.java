// Replacement of the imported CSV parser: hands on to opencsv.
package org.jkiss.utils.csv;

public class CSVParser {

    final com.opencsv.CSVParser parser;

    CSVParser(com.opencsv.CSVParser parser) {
        this.parser = parser;
    }
}

// Replacement of the imported CSV parser's class: hands on to opencsv's class of the same name.
package org.jkiss.utils.csv;

/**
 * A configured CSV line parser.
 */
public class CSVParser {

    final com.opencsv.CSVParser parser;

    CSVParser(com.opencsv.CSVParser parser) {
        this.parser = parser;
    }
}

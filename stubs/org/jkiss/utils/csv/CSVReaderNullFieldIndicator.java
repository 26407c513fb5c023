// Replacement of the imported CSV parser's class: hands on to opencsv's class of the same name.
package org.jkiss.utils.csv;

/**
 * Which fields are read as null.
 */
public enum CSVReaderNullFieldIndicator {
    EMPTY_SEPARATORS, EMPTY_QUOTES, BOTH, NEITHER;

    com.opencsv.enums.CSVReaderNullFieldIndicator toOpenCsv() {
        return com.opencsv.enums.CSVReaderNullFieldIndicator.valueOf(name());
    }
}

// Replacement of the imported CSV parser: hands on to opencsv.
package org.jkiss.utils.csv;

public enum CSVReaderNullFieldIndicator {
    EMPTY_SEPARATORS, EMPTY_QUOTES, BOTH, NEITHER
}

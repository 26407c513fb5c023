// Replacement of the imported CSV parser's class: hands on to opencsv's class of the same name.
package org.jkiss.utils.csv;

/**
 * Builds a CSVParser; each character is given as text, whose first character is used and whose
 * absence means none.
 */
public class CSVParserBuilder {

    private final com.opencsv.CSVParserBuilder builder = new com.opencsv.CSVParserBuilder();

    public CSVParserBuilder withEscapeChar(String escapeChar) {
        builder.withEscapeChar(toChar(escapeChar));
        return this;
    }

    public CSVParserBuilder withQuoteChar(String quoteChar) {
        builder.withQuoteChar(toChar(quoteChar));
        return this;
    }

    public CSVParserBuilder withSeparator(String separator) {
        builder.withSeparator(toChar(separator));
        return this;
    }

    public CSVParserBuilder withStrictQuotes(boolean strictQuotes) {
        builder.withStrictQuotes(strictQuotes);
        return this;
    }

    public CSVParserBuilder withIgnoreLeadingWhiteSpace(boolean ignoreLeadingWhiteSpace) {
        builder.withIgnoreLeadingWhiteSpace(ignoreLeadingWhiteSpace);
        return this;
    }

    public CSVParserBuilder withIgnoreQuotations(boolean ignoreQuotations) {
        builder.withIgnoreQuotations(ignoreQuotations);
        return this;
    }

    public CSVParserBuilder withFieldAsNull(CSVReaderNullFieldIndicator nullFieldIndicator) {
        builder.withFieldAsNull(nullFieldIndicator.toOpenCsv());
        return this;
    }

    public CSVParser build() {
        return new CSVParser(builder.build());
    }

    private static char toChar(String text) {
        return text.isEmpty() ? com.opencsv.ICSVParser.NULL_CHARACTER : text.charAt(0);
    }
}

// Replacement of the imported CSV parser: hands on to opencsv.
package org.jkiss.utils.csv;

public class CSVParserBuilder {

    private final com.opencsv.CSVParserBuilder builder = new com.opencsv.CSVParserBuilder();

    public CSVParserBuilder withEscapeChar(String escapeChar) {
        builder.withEscapeChar(escapeChar.charAt(0));
        return this;
    }

    public CSVParserBuilder withQuoteChar(String quoteChar) {
        builder.withQuoteChar(quoteChar.charAt(0));
        return this;
    }

    public CSVParserBuilder withSeparator(String separator) {
        builder.withSeparator(separator.charAt(0));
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
        builder.withFieldAsNull(com.opencsv.enums.CSVReaderNullFieldIndicator.valueOf(nullFieldIndicator.name()));
        return this;
    }

    public CSVParser build() {
        return new CSVParser(builder.build());
    }
}

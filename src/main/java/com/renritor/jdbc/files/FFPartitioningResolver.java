package com.renritor.jdbc.files;

import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Tells which files form one partitioned table.
 */
public class FFPartitioningResolver {

    public enum Strategy { NONE, REGEX }

    private final Strategy strategy;
    private final Pattern regex;

    public FFPartitioningResolver(Strategy strategy, Pattern regex) {
        this.strategy = strategy;
        this.regex = regex;
    }

    /**
     * With the REGEX strategy, the first group of the regex when it matches the file's name; else
     * null: the file is a table of its own.
     */
    public String resolvePartition(Path file) {
        if (strategy != Strategy.REGEX || regex == null) {
            return null;
        }
        Matcher matcher = regex.matcher(file.getFileName().toString());
        return matcher.matches() ? matcher.group(1) : null;
    }
}

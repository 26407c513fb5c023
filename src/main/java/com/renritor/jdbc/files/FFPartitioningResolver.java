package com.renritor.jdbc.files;

import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public record FFPartitioningResolver(Strategy strategy, Pattern regex) {

    public enum Strategy { NONE, REGEX }

    /**
     * With REGEX, the regex's first group when it matches the file's name; else null: the file is a
     * table of its own.
     */
    public String resolvePartition(Path file) {
        Matcher matcher = strategy == Strategy.REGEX ? regex.matcher(file.getFileName().toString()) : null;
        return matcher != null && matcher.matches() ? matcher.group(1) : null;
    }
}

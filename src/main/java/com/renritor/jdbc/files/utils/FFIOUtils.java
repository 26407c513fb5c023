package com.renritor.jdbc.files.utils;

import java.nio.file.Path;
import java.util.List;

public final class FFIOUtils {

    private FFIOUtils() {
    }

    /**
     * A glob that matches file names with any of the extensions, e.g. {@code *.{csv}}.
     */
    public static String wildcardForExtensions(List<String> extensions) {
        return "*.{" + String.join(",", extensions) + "}";
    }

    /**
     * The file's name without its last extension.
     */
    public static String truncateFileExtension(Path path) {
        String name = path.getFileName().toString();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }
}

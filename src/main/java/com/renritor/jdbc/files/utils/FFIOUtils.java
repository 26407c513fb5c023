/*
 * Builds a glob pattern that matches any of the given extensions, for example "*.{csv,txt}", and
 * strips the last extension from a path's file name.
 */
package com.renritor.jdbc.files.utils;

import java.nio.file.Path;
import java.util.List;

public final class FFIOUtils {

    private FFIOUtils() {
    }

    public static String wildcardForExtensions(List<String> extensions) {
        return "*.{" + String.join(",", extensions) + "}";
    }

    public static String truncateFileExtension(Path path) {
        String name = path.getFileName().toString();
        int dot = name.lastIndexOf('.');
        // A dot at index 0, as in ".env", keeps the whole name, while "a.b.csv" becomes "a.b".
        return dot > 0 ? name.substring(0, dot) : name;
    }
}

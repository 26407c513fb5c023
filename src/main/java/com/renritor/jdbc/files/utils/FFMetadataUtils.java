package com.renritor.jdbc.files.utils;

import java.util.HashSet;
import java.util.Set;

public final class FFMetadataUtils {

    private FFMetadataUtils() {
    }

    /**
     * Trims the names; a blank one gets the generated name of its position, and a repeated one its
     * position appended.
     */
    public static String[] normalizeColumnNames(String[] names) {
        String[] normalized = new String[names.length];
        Set<String> seen = new HashSet<>();
        for (int i = 0; i < names.length; i++) {
            String name = names[i] == null || names[i].isBlank() ? columnName(i) : names[i].trim();
            normalized[i] = seen.add(name.toLowerCase()) ? name : name + "_" + (i + 1);
        }
        return normalized;
    }

    /**
     * column1, column2, ... for a table without a header.
     */
    public static String[] generateColumnNames(int count) {
        String[] names = new String[count];
        for (int i = 0; i < count; i++) {
            names[i] = columnName(i);
        }
        return names;
    }

    private static String columnName(int index) {
        return "column" + (index + 1);
    }
}

/*
 * Produces column names for tables: generated names are "column" plus a 1-based position, and
 * given names are trimmed and fall back to that generated name.
 */
package com.renritor.jdbc.files.utils;

public final class FFMetadataUtils {

    private FFMetadataUtils() {
    }

    /**
     * Trims the names; a blank one gets the generated name of its position.
     */
    public static String[] normalizeColumnNames(String[] names) {
        // Starting from the generated names means a null or blank entry at index 1 simply keeps
        // "column2", so the result always has the input's length.
        String[] normalized = generateColumnNames(names.length);
        for (int i = 0; i < names.length; i++) {
            normalized[i] = names[i] == null || names[i].isBlank() ? normalized[i] : names[i].trim();
        }
        return normalized;
    }

    public static String[] generateColumnNames(int count) {
        String[] names = new String[count];
        for (int i = 0; i < count; i++) {
            names[i] = "column" + (i + 1);
        }
        return names;
    }
}

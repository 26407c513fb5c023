#!/usr/bin/env bash
# Starts sqlline connected through the CSV driver to the folder (or file) given as the argument.
set -e
cd "$(dirname "$0")"
prefix=$(sed -n 's/.*DRIVER_PREFIX = "\(.*\)";/\1/p' src/main/java/com/renritor/jdbc/files/csv/CsvJdbcDriver.java)
folder=$(realpath "$1")
mvn -q test-compile exec:java -Dexec.mainClass=sqlline.SqlLine -Dexec.classpathScope=test \
    -Dexec.args="-d com.renritor.jdbc.files.csv.CsvJdbcDriver -n csv -p csv -u $prefix$folder"

#!/usr/bin/env bash
# Starts sqlline connected through the driver to the folder (or file) given as the argument.
folder=$(realpath "$1") && cd "$(dirname "$0")" || exit 1
url=$(sed -n 's/.*DRIVER_PREFIX = "\(.*\)";/\1/p' src/main/java/com/renritor/jdbc/files/csv/CsvJdbcDriver.java)$folder
exec mvn -q test-compile org.codehaus.mojo:exec-maven-plugin:3.5.0:java -Dexec.mainClass=sqlline.SqlLine \
    -Dexec.classpathScope=test -Dexec.args="-d com.renritor.jdbc.files.csv.CsvJdbcDriver -n csv -p csv -u $url"

#!/bin/bash
# Helper-only compile check: javac FILES... against the app's classpath; prints errors only in the given files.
cd /work/main
out=$(mktemp -d)
javac -nowarn -encoding UTF-8 -proc:none -implicit:none -d "$out" -cp "$(cat target/javac-cp.txt)" \
  -sourcepath src/main/java:stubs/android:stubs/server:target/generated-sources/r:src/test/java "$@" 2>&1 | grep -A3 -F -f <(for f in "$@"; do basename "$f"; done) | head -150
rm -rf "$out"

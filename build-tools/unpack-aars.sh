#!/usr/bin/env bash
# Unpacks each AAR that Maven copied to TARGET/aar-files: the whole AAR into TARGET/aars/NAME (its res
# and manifest are read by aapt.sh), and its classes.jar and libs/*.jar into TARGET/classes, so that
# they are on the compile and test class paths. Usage: unpack-aars.sh TARGET_DIR
set -euo pipefail
target=$1
mkdir -p "$target/aars" "$target/classes"
for aar in "$target"/aar-files/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$target/aars/$name
  if [ -d "$dir" ] && [ "$dir" -nt "$aar" ]; then continue; fi
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  [ -d "$dir/res" ] && python3 "$(dirname "$0")/fix-aar-res.py" "$dir/res"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] || continue
    unzip -qq -o "$jar" -d "$target/classes" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'META-INF/MANIFEST.MF' 2>/dev/null || [ $? -eq 11 ]
  done
  touch "$dir"
done

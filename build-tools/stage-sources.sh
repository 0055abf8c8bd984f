#!/usr/bin/env bash
# Links src/main/java into target/src-main, less the files named in build-tools/excluded-sources.txt.
set -euo pipefail
cd "$(dirname "$0")/.."
rm -rf target/src-main && mkdir -p target
cp -al src/main/java target/src-main 2>/dev/null || cp -a src/main/java target/src-main
awk '!/^[[:space:]]*(#|$)/ {print $1}' build-tools/excluded-sources.txt | while read -r f; do
  rm -rf "target/src-main/$f"
done

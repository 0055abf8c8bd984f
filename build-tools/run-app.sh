#!/usr/bin/env bash
# The start command: builds if needed, starts the server replacement and runs the app under
# Robolectric from its launcher activity, performing the given steps file (README).
set -euo pipefail
cd "$(dirname "$0")/.."
REPO=${MVN_REPO:-$HOME/.m2/repository}
[ -f .aar/aars.txt ] || build-tools/aar-prep.sh
mvn -B -q -Dmaven.repo.local="$REPO" test-compile
mvn -B -q -Dmaven.repo.local="$REPO" dependency:build-classpath -Dmdep.outputFile=target/test.classpath -Dmdep.includeScope=test
java -Drobolectric.usePreinstrumentedJars=false -Dmaven.repo.local="$REPO" \
  -cp "target/test-classes:target/classes:$(cat target/test.classpath)" host.DriveMainKt "${1:-steps/example.steps}"

#!/usr/bin/env bash
# Starts the app under Robolectric against the stand-in backend (stubs/backend.py) on a free local
# port, lets the splash run on into the main menu and prints each screen shown.
set -euo pipefail
cd "$(dirname "$0")"
mvn -B -ntp -q test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt -Dmdep.includeScope=test
rm -f target/backend.out
python3 -u stubs/backend.py 0 > target/backend.out &
backend=$!
trap 'kill $backend' EXIT
until [ -s target/backend.out ]; do sleep 0.1; done
url=$(head -1 target/backend.out)
java -Drobolectric.usePreinstrumentedJars=false -Djava.library.path=target/jni \
  -Dbackend.url="$url/api/" -Dfirebase.database.url="$url" \
  -cp "target/test-classes:target/classes:$(cat target/classpath.txt)" \
  org.junit.runner.JUnitCore launcher.AppLauncher

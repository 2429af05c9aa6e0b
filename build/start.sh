#!/usr/bin/env bash
# Starts the backend stand-in and then the app from its launcher under Robolectric (build/.../host/AppHost.kt).
# Type commands at the prompt (show, click <id or text>, type <id or text> <text>, wait <ms>, back, grant,
# location <lat> <lng>, pick <file>, push <type> <rideId>, notification <title>, restart, network off|on,
# voice [rideId], quit; README.md says what each does); each answer is the screen's texts, the app's new
# notifications and target/host/screen.png. Arguments go to Maven (e.g. -Dstub.port=8775).
set -euo pipefail
cd "$(dirname "$0")/.."
bash build/test.sh "$@" -Dtest=NONE -Dsurefire.failIfNoSpecifiedTests=false >/dev/null
mkdir -p target/host; : > target/host/in
mvn -B -q surefire:test "$@" -Dtest=AppHost -Dsurefire.failIfNoSpecifiedTests=false -Dhost.input="$PWD/target/host/in" &
host=$!
while kill -0 $host 2>/dev/null && IFS= read -r line; do echo "$line" >> target/host/in; done
echo quit >> target/host/in; wait $host || true

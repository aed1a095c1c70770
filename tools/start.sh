#!/usr/bin/env bash
# Start command: builds if needed, starts the stub backend and launches MainActivity under Robolectric (StartApp),
# then prints what the screen shows.
set -euo pipefail
cd "$(dirname "$0")/.."
bash tools/install-packages.sh
log=target/start.log; mkdir -p target
if mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false > "$log" 2>&1; then
  sed -n '/==== MainActivity/,/^\[INFO\] Tests run/p' "$log" | sed '$d'
else
  tail -60 "$log"; exit 1
fi

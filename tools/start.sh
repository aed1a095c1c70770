#!/usr/bin/env bash
# Start command: builds if needed, starts the stub backend and launches MainActivity under Robolectric (StartApp),
# then prints what the screen shows.
set -euo pipefail
cd "$(dirname "$0")/.."
bash tools/install-packages.sh
mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false 2>&1 | sed -n '/==== MainActivity/,$p'

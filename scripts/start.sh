#!/usr/bin/env bash
# Starts the app as its users start it: the stand-in server on loopback, then the launcher inside
# Robolectric; prints the texts of the screen it opens and writes target/start.png.
set -euo pipefail
cd "$(dirname "$0")/.."
bash scripts/setup-android-tools.sh
exec mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false "$@"

#!/usr/bin/env bash
# The start: the app's launcher screen under Robolectric (start/ro/tortazo/StartApp.java), with the
# server stand-in on loopback. Native graphics, and so the PNG, only where Robolectric ships them.
set -euo pipefail
cd "$(dirname "$0")/.."
graphics=LEGACY
if [ "$(uname -s)" = Linux ] && [ "$(uname -m)" = x86_64 ]; then graphics=NATIVE; fi
mvn -B test -Pstart -Dstart.graphics="$graphics" | grep -E '^(==|[A-Za-z]+: )|BUILD|ERROR'

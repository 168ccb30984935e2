#!/usr/bin/env bash
# The app's start: builds, then launches the app under Robolectric from its launcher intent, on the
# backend stand-in (stubs/server), follows it to the first screen that stays, prints that screen's
# visible texts and writes target/start/screen.png. Optional argument: a deep link in the app's own
# scheme, passed on the launch intent.
set -euo pipefail
cd "$(dirname "$0")"
mvn -B -q test -Dtest=LaunchApp -Dsurefire.failIfNoSpecifiedTests=false -Dstart.link="${1:-}"

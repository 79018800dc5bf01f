#!/usr/bin/env bash
# Starts the app under Robolectric as a user would (see README): bash build/start.sh [Activity [key=value,...]]
set -uo pipefail
cd "$(dirname "$0")/.."
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ] \
    || [ ! -f /usr/include/lame/lame.h ]; then
  apt-get update -qq && apt-get install -y -qq aapt android-framework-res libmp3lame-dev
fi
mkdir -p target
mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false -Dstart.activity="${1:-}" \
  -Dstart.extras="${2:-}" > target/start.log 2>&1
status=$?
grep '^START' target/start.log
[ $status -eq 0 ] || tail -60 target/start.log
exit $status

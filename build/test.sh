#!/usr/bin/env bash
# Builds the app and runs its tests (the README's test command). Installs Debian's aapt,
# android-framework-res and libmp3lame-dev when they are missing.
set -euo pipefail
cd "$(dirname "$0")/.."
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ] \
    || [ ! -f /usr/include/lame/lame.h ]; then
  apt-get update -qq && apt-get install -y -qq aapt android-framework-res libmp3lame-dev
fi
mvn -B clean test "$@"

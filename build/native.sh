#!/usr/bin/env bash
# Runs in Maven's process-test-classes phase (see pom.xml): compiles the stand-in for the app's native library
# mp3lame (stubs/native/mp3lame.c, see README) to target/native/libmp3lame.so, from where the tests load it.
set -euo pipefail
base=$1
jdk=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
mkdir -p "$base/target/native"
cc -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" "$base/stubs/native/mp3lame.c" \
  -o "$base/target/native/libmp3lame.so"

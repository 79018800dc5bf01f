#!/usr/bin/env bash
# Runs in Maven's process-test-classes phase (see pom.xml): compiles the stand-ins for the app's native libraries
# mp3lame (it links Debian's libmp3lame) and rbvideosdk_jni (stubs/native, see README) to target/native, from
# where the tests load them.
set -euo pipefail
base=$1
jdk=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
mkdir -p "$base/target/native"
cc -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" "$base/stubs/native/mp3lame.c" \
  -o "$base/target/native/libmp3lame.so" -lmp3lame
cc -shared -fPIC -O2 -pthread -I"$jdk/include" -I"$jdk/include/linux" "$base/stubs/native/rbvideosdk_jni.c" \
  -o "$base/target/native/librbvideosdk_jni.so"

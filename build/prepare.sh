#!/usr/bin/env bash
# Runs in Maven's generate-sources phase (see pom.xml), after the AARs were copied to target/aars:
# 1. unzips each AAR to target/aars/<name>/ and puts each AAR's classes.jar (and its libs/*.jar) into target/classes, so that they are on the classpath;
# 2. makes R.java (app, commonlibrary and each library package) and the resource APK with Debian's aapt;
# 3. copies the sources to target/compile-src, less the files named in build/left-out.txt.
set -euo pipefail
base=$1
target=$base/target
framework=/usr/share/android-framework-res/framework-res.apk

mkdir -p "$target/classes"
for file in "$target"/aars/*.aar; do
  rm -rf "${file%.aar}"
  unzip -qo "$file" -d "${file%.aar}"
done
for aar in "$target"/aars/*/; do
  for jar in "$aar"classes.jar "$aar"libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes"
  done
done

res_args=(-S "$base/src/main/res")
packages=com.minonix.rtoyapp.commonlibrary
for aar in "$target"/aars/*/; do
  [ -d "$aar"res ] && res_args+=(-S "$aar"res)
  if [ -f "$aar"AndroidManifest.xml ]; then
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar"AndroidManifest.xml | head -n 1)
    [ -n "$package" ] && packages=$packages:$package
  fi
done
rm -rf "$target/generated-sources/r"
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" -A "$base/src/main/assets" \
  -I "$framework" -J "$target/generated-sources/r" -F "$target/resources.ap_" --extra-packages "$packages"

rm -rf "$target/compile-src"
cp -a "$base/src/main/java" "$target/compile-src"
{ grep -v '^\s*\(#\|$\)' "$base/build/left-out.txt" || true; } | while read -r file; do
  rm -f "$target/compile-src/$file"
done


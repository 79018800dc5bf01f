#!/usr/bin/env bash
# Runs in Maven's compile phase, after Kotlin and before javac (see pom.xml): Butter Knife's own processor
# (7.0.1) writes the $$ViewBinder of each class that binds views and whose binder is not in the sources.
set -euo pipefail
base=$1
classpath=$2
target=$base/target

binders=$target/generated-sources/binders
rm -rf "$binders"
mkdir -p "$binders"
cd "$target/compile-src"
mapfile -t unbound < <(grep -rlE '@(Bind|OnClick)\(' --include='*.java' . | grep -v '\$\$ViewBinder' | while read -r file; do
  ls "${file%.java}"\$*ViewBinder.java >/dev/null 2>&1 || echo "$file"
done)
if [ ${#unbound[@]} -gt 0 ]; then
  javac -proc:only -implicit:none -processor butterknife.internal.ButterKnifeProcessor -nowarn -encoding UTF-8 \
    -source 8 -target 8 -s "$binders" -d "$binders" -cp "$classpath" \
    -sourcepath "$target/compile-src:$base/stubs:$base/stubs/server:$target/generated-sources/r" "${unbound[@]}"
fi

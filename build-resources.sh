#!/usr/bin/env bash
# Unpacks the aar libraries that Maven copied into target/aars: their classes join target/classes, and
# Debian's aapt compiles their resources with the app's into the R classes and target/resources.ap_.
# The classes of the test-only aars in target/test-aars join target/test-classes.
set -euo pipefail
cd "$(dirname "$0")"
res=(); pkgs=()
mkdir -p target/aar target/classes target/test-classes target/generated-sources/r
for aar in target/test-aars/*.aar; do
    unzip -qo -p "$aar" classes.jar > target/aar/test.jar
    unzip -qo target/aar/test.jar -d target/test-classes
done
for aar in target/aars/*.aar; do
    dir=target/aar/$(basename "$aar" .aar)
    rm -rf "$dir"
    unzip -qo "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d target/classes; fi
    if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r -F target/resources.ap_ \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")"

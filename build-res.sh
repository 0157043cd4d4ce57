#!/usr/bin/env bash
# Called by the build (pom.xml): unpacks every AAR dependency, puts its classes on the class path and
# compiles the app's res with the AARs' res in one Debian aapt call, giving R and a resource apk.
set -euo pipefail
target="$1"
base="$(cd "$(dirname "$0")" && pwd)"
res=(-S "$base/src/main/res")
packages=()
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/aars"
for file in "$target"/aar-files/*.aar; do
    name=$(basename "$file" .aar)
    rm -rf "$target/aars/$name"
    unzip -qo "$file" -d "$target/aars/$name"
done
for aar in "$target"/aars/*/; do
    for jar in "$aar"classes.jar "$aar"libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d "$target/classes"; fi
    done
    if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then res+=(-S "$aar/res"); fi
    if [ -s "$aar/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res[@]}" \
    --extra-packages "$extra" -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"

#!/bin/bash
# Run by Maven in generate-sources: unpacks the AARs that Maven copied to target/aar (their classes
# into target/classes, the test-only ones into target/test-classes), builds the database asset from
# src/main/db, and runs aapt to make R and the resource package that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")"
T=target
mkdir -p $T/aar/x $T/classes $T/test-classes/com/android/tools $T/generated-sources/r $T/assets $T/tmp

unpack() { # aar, classes dir
    local d=$T/aar/x/$(basename "$1" .aar)
    rm -rf "$d" && mkdir -p "$d" && unzip -qo "$1" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -qo "$j" -d "$2"
    done
    true
}

RES=() PKGS=()
for a in $T/aar/main/*.aar; do
    unpack "$a" $T/classes
    d=$T/aar/x/$(basename "$a" .aar)
    [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && RES+=(-S "$d/res")
    if [ -s "$d/R.txt" ]; then
        PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
done
for a in $T/aar/test/*.aar; do
    [ -f $T/aar/main/$(basename "$a") ] || unpack "$a" $T/test-classes
done

rm -f $T/assets/dmrc12.sqlite
sqlite3 $T/assets/dmrc12.sqlite < src/main/db/dmrc12.sql

EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
    -A $T/assets -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$EXTRA" \
    -J $T/generated-sources/r -F $T/resources.ap_

cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.drasalio.metro.route.metro.map
EOF

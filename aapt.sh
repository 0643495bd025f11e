#!/bin/bash
# Unpacks the AARs that Maven copied to target/aar (classes into target/classes) and makes R for
# the app (package com.gardetec) and for each AAR's package with Debian's aapt.
# Argument: the framework-res.apk to link against. Installs Debian's aapt and it when missing.
set -e
command -v aapt >/dev/null && [ -f "$1" ] || { apt-get update && apt-get install -y aapt android-framework-res; }
cd target
mkdir -p classes generated-sources/r
res=(-S ../src/main/res)
pkgs=()
for aar in aar/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d classes
    done
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M ../src/main/AndroidManifest.xml "${res[@]}" \
    -I "$1" -J generated-sources/r --custom-package com.gardetec --extra-packages "$extra" -F resources.ap_

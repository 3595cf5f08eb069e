#!/usr/bin/env bash
# Resource step of the build (run by Maven in generate-sources): unpacks the AAR libraries onto the
# class path, compiles src/main/res with theirs through Debian's aapt into R and the resource APK
# that Robolectric loads, and tells Robolectric where they are.
set -euo pipefail
target=$1
framework=$2
manifest=src/main/AndroidManifest.xml
mkdir -p "$target/aars" "$target/classes" "$target/generated-sources/r" \
    "$target/test-classes/com/android/tools"
res_args=()
packages=()
for aar in $(tr ':' ' ' < "$target/aars.txt"); do
    dir="$target/aars/$(basename "$aar" .aar)"
    if [ ! -d "$dir" ]; then
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes" -x 'META-INF/*'
        done
        # aapt 1 rejects the short <id name="x"/> form that newer AARs use.
        find "$dir/res" -path '*/values*/*.xml' -exec \
            sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} + 2>/dev/null || true
    fi
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    packages+=("$(sed -n -E 's/.*package="([^"]*)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | grep -v '^$' | paste -sd: -)
aapt package -f -m --auto-add-overlay -M "$manifest" -I "$framework" -S src/main/res "${res_args[@]}" \
    -J "$target/generated-sources/r" --custom-package com.fensavan.servicemen --extra-packages "$extra" \
    -F "$target/resources.ap_"
# The first commit's Manifest.java is the app's own; keep aapt's out of the build.
rm -f "$target/generated-sources/r/com/fensavan/servicemen/Manifest.java"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$(pwd)/$manifest
android_resource_apk=$target/resources.ap_
android_custom_package=com.fensavan.servicemen
PROPS

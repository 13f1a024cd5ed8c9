#!/usr/bin/env bash
# Puts the AARs' classes on the class path and makes R with Debian's aapt, for the Maven build.
# Usage: build/android.sh <build directory>
set -euo pipefail
cd "$(dirname "$0")/.."
out=$1
framework=/usr/share/android-framework-res/framework-res.apk
res_args=(-S src/main/res)
packages=()

# unpack each AAR once; its classes go into the class folder of its scope
unpack() {
    local scope_dir=$1 classes=$2 aar dir
    mkdir -p "$classes"
    for aar in "$out/aars/$scope_dir"/*.aar; do
        # the test scope lists the main AARs too: those are on the class path already
        if [ "$scope_dir" = test ] && [ -e "$out/aars/main/$(basename "$aar")" ]; then
            continue
        fi
        dir="$out/aar/$(basename "$aar" .aar)"
        if [ ! -d "$dir" ]; then
            mkdir -p "$dir"
            unzip -q -o "$aar" -d "$dir"
        fi
        for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
            if [ -e "$jar" ]; then
                unzip -q -o "$jar" -d "$classes"
            fi
        done
        if [ "$scope_dir" = main ]; then
            [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
            packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
        fi
    done
}
unpack main "$out/classes"
unpack test "$out/test-classes"

mkdir -p "$out/generated-sources/r"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
    "${res_args[@]}" --extra-packages "$extra" \
    -J "$out/generated-sources/r" -F "$out/resources.ap_"

# Robolectric finds the app's resources through this file on the test class path
mkdir -p "$out/test-classes/com/android/tools"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_resources=$PWD/src/main/res
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$out/resources.ap_
android_custom_package=com.daldetia.app
PROPS

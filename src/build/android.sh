#!/usr/bin/env bash
# Run by Maven (generate-sources) with the target folder as $1. Maven fetches AARs but puts none
# on a class path: this expands each one's classes.jar into the main class folder, or for the
# tests' AARs into aar/test-classes, which surefire adds. It makes R and the compiled resources with
# Debian's aapt from the app's res and appcompat-v7's, and writes the test_config.properties
# through which Robolectric finds the manifest and resources.
set -euo pipefail
target=$1
project=$(pwd)
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
expand() {
    for aar in "$target/aar/$1"/*.aar; do
        unzip -p "$aar" classes.jar > "$target/aar/classes.jar"
        unzip -qo "$target/aar/classes.jar" -d "$2"
    done
}
expand compile "$target/classes"
expand test "$target/aar/test-classes"
rm -rf "$target/aar/appcompat"
unzip -qo "$target"/aar/compile/appcompat-v7-*.aar 'res/*' -d "$target/aar/appcompat"
aapt package -f -m --auto-add-overlay --extra-packages android.support.v7.appcompat \
    -M src/main/AndroidManifest.xml -S src/main/res -S "$target/aar/appcompat/res" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" -F "$target/resources.apk"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$project/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.apk
android_custom_package=com.dravilix.bh.defaultapps
PROPS

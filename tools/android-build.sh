#!/usr/bin/env bash
# Does for Maven what the Android build tools would: unpacks the AARs that pom.xml copied to target/aars
# (classes into target/classes), compiles and links every resource with Debian's aapt2, keeping the ids of
# the hand-written R.java, generates the R classes of the libraries, and writes the test_config.properties
# that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
W=$T/aapt
APP=jalvivo.greatmsulims_new
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
packages=
overlays=()

rm -rf "$W" "$T/generated-sources/r"
mkdir -p "$W/res" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
for aar in "$T"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$W/aar/$name
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$T/classes"
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        aapt2 compile --dir "$dir/res" -o "$W/res/$name.zip"
        overlays+=(-R "$W/res/$name.zip")
    fi
    if [ -s "$dir/R.txt" ]; then
        packages+=:$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    fi
done
aapt2 compile --dir src/main/res -o "$W/res/app.zip"

# Every id that R.java gives is kept: "jalvivo.greatmsulims_new:layout/activity_home = 0x7f0d002a".
awk -v app="$APP" '
    /static final class [a-z]+ \{/ { type = $5 }
    type != "styleable" && /static final int [A-Za-z0-9_]+ = 0x7f/ {
        name = $5; if (type == "style") gsub("_", ".", name)
        sub(";", "", $7); print app ":" type "/" name " = " $7
    }' src/main/java/jalvivo/greatmsulims_new/R.java > "$W/stable-ids.txt"

aapt2 link -I "$FRAMEWORK" --manifest src/main/AndroidManifest.xml "${overlays[@]}" -R "$W/res/app.zip" \
    --auto-add-overlay --java "$T/generated-sources/r" --extra-packages "${packages#:}" --non-final-ids \
    --stable-ids "$W/stable-ids.txt" -A src/main/assets -o "$T/resources.ap_"
# The app's own R is the hand-written one.
rm -f "$T/generated-sources/r/${APP//.//}/R.java"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=$APP
PROPS

#!/usr/bin/env bash
# Build step run by Maven in generate-sources: unpacks the support-library AARs onto the class
# path, builds the data.sqlite asset from src/main/sql/data.sql, makes R with aapt and writes the
# file through which Robolectric finds the app's resources, assets and manifest.
set -euo pipefail
cd "$(dirname "$0")/.."
top=$(pwd)
t=${1:-$top/target}
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r" "$t/aar-unpacked"

# Assets: the committed ones plus the database made from SQL.
rm -rf "$t/assets" && mkdir -p "$t/assets"
cp -r src/main/assets/. "$t/assets/"
sqlite3 "$t/assets/data.sqlite" < src/main/sql/data.sql

res_args=() packages=()
for aar in "$t"/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$t/aar-unpacked/$name
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$t/classes" -x 'META-INF/*'
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -J "$t/generated-sources/r" \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A "$t/assets" \
    --extra-packages "$extra" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -F "$t/resources.ap_"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.ap_
android_merged_assets=$t/assets
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_custom_package=fenvario.yoga.poses.beginner
PROPS

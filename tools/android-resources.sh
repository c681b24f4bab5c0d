#!/usr/bin/env bash
# Unpacks the Android libraries (aars) that Maven copied to target/aars, links their resources
# and the app's with Debian's aapt2 against the platform's framework-res.apk, and writes R for
# the app, for every library package and for com.pspdfkit. Run by Maven in generate-sources.
set -euo pipefail

FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
T=target
BASE=$(pwd)

rm -rf "$T/aar" "$T/flat" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/flat" "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools"

packages=(com.pspdfkit)
res_zips=()
for aar in "$T"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$T/aar/$name"
    unzip -q -o "$aar" -d "$dir"
    # javac cannot read an aar: its classes go where the compiler and the tests find them
    if [ -f "$dir/classes.jar" ]; then
        unzip -q -o "$dir/classes.jar" -d "$T/classes" -x 'META-INF/*'
    fi
    for jar in "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$T/classes" -x 'META-INF/*'
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        aapt2 compile --dir "$dir/res" -o "$T/flat/$name.zip"
        res_zips+=(-R "$T/flat/$name.zip")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done

aapt2 compile --dir src/main/res -o "$T/flat/app.zip"

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)

extra=$(IFS=:; echo "${packages[*]}")
aapt2 link -o "$T/resources.ap_" -I "$FRAMEWORK" \
    --manifest src/main/AndroidManifest.xml --auto-add-overlay \
    "${res_zips[@]}" -R "$T/flat/app.zip" "${assets[@]}" \
    --java "$T/generated-sources/r" --extra-packages "$extra"

# Robolectric reads the linked resources, the manifest and the assets from here
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$BASE/$T/resources.ap_
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_custom_package=org.drarelio.nou
android_merged_assets=$BASE/src/main/assets
EOF

#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aars, joins their classes into one jar for javac
# (-extdirs) and surefire, and has Debian's aapt make R for the app and every AAR package from
# src/main/res and the AARs' res. Writes the config that tells Robolectric where the manifest and
# the packaged resources are.
set -euo pipefail
out=$1
root=$(cd "$(dirname "$0")/.." && pwd)
aars=$out/aars
rm -rf "$aars/x" "$aars/classes" "$aars/jars"
mkdir -p "$aars/x" "$aars/classes" "$aars/jars" "$out/generated-sources/r" "$out/generated-test-resources/com/android/tools"
res_args=()
packages=()
for aar in "$aars"/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$aars/x/$name
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$aars/classes"
    for lib in "$dir"/libs/*.jar; do [ -f "$lib" ] && unzip -qo "$lib" -d "$aars/classes"; done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
rm -rf "$aars/classes/META-INF"
(cd "$aars/classes" && jar cf "$aars/jars/aars.jar" .)
extra=$(IFS=:; echo "${packages[*]}")
assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
aapt package -f -m -J "$out/generated-sources/r" -M "$root/src/main/AndroidManifest.xml" \
    -S "$root/src/main/res" "${res_args[@]}" "${assets[@]}" --auto-add-overlay --extra-packages "$extra" \
    -I /usr/share/android-framework-res/framework-res.apk -F "$out/resources.ap_"
cat > "$out/generated-test-resources/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_merged_assets=$root/src/main/assets
android_custom_package=com.bignerdranch.android.xundianplus
PROPS

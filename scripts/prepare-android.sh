#!/usr/bin/env bash
# Does what the Android build would: unpacks the AARs onto the class path, makes R with aapt,
# builds native-lib with the host's compiler and writes Robolectric's test_config.properties.
# Usage (run by Maven in generate-sources): prepare-android.sh <target dir> <java home>
set -euo pipefail
target=$1
java_home=$2
root=$(cd "$(dirname "$0")/.." && pwd)
work=$target/aar-unpacked
gen=$target/generated-r
rm -rf "$work" "$gen"
mkdir -p "$work" "$gen" "$target/classes" "$target/test-classes" "$target/jni"

# aapt1 reads none of three aapt2 forms; mends them in the unpacked copy.
fix_res() {
  find "$1" -path '*/values*/*.xml' -exec perl -0pi -e \
    's/<id name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g;
     s/<attr format="[^"]*" name="(android:[^"]+)"/<attr name="$1"/g;
     s/<attr name="(android:[^"]+)" format="[^"]*"/<attr name="$1"/g' {} +
  find "$1" -name '*.xml' ! -path '*/values*' -exec perl -pi -e 's/"\@id\//"\@+id\//g' {} +
}

res_args=()
packages=()
for aar in "$target"/aars/*.aar; do
  dir=$work/$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes"
  done
  if [ -d "$dir/res" ]; then
    fix_res "$dir/res"
    res_args+=(-S "$dir/res")
  fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
for aar in "$target"/test-aars/*.aar; do
  unzip -q -o -p "$aar" classes.jar > "$work/test.jar"
  unzip -q -o "$work/test.jar" -d "$target/test-classes"
done

aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S "$root/src/main/res" "${res_args[@]}" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J "$gen" -F "$target/resources.ap_"
javac -nowarn -d "$target/classes" $(find "$gen" -name '*.java')

g++ -shared -fPIC -I"$java_home/include" -I"$java_home/include/linux" \
  "$root/src/main/cpp/native-lib.cpp" -o "$target/jni/libnative-lib.so"

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.calvolia.samrajya.rajasthanistatus
PROPS

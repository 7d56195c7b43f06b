#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars, gathers their classes into target/aar-classes,
# points classes built on the old support library at androidx (tools/Jetify.java; $1: a class path with ASM),
# makes R for the app and each AAR with Debian's aapt, and the resource table Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
t=$PWD/target
res=(-S src/main/res)
pkgs=()
mkdir -p "$t/aar-classes"
for f in "$t"/aars/*.aar; do
  d=${f%.aar}
  rm -rf "$d" && unzip -q -o "$f" -d "$d"
  if unzip -p "$d/classes.jar" | grep -ac android/support/ > /dev/null; then   # built on the support library
    java -cp "$1" tools/Jetify.java "$d/classes.jar" "$d/classes-androidx.jar" && mv "$d/classes-androidx.jar" "$d/classes.jar"
  fi
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$t/aar-classes"
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  [ -n "$p" ] && pkgs+=("$p")
done
mkdir -p "$t/generated-sources/r" "$t/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"
printf 'android_resource_apk=%s\nandroid_custom_package=com.eltedex.andconnection\nandroid_merged_manifest=%s\n' \
  "$t/resources.ap_" "$PWD/src/main/AndroidManifest.xml" \
  > "$t/test-classes/com/android/tools/test_config.properties"

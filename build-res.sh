#!/usr/bin/env bash
# Called by the build (pom.xml, generate-sources): unpacks the AARs that copy-dependencies put in
# target/aar, puts their classes on the class paths (main AARs into target/classes, test-only ones
# into target/test-classes), then has Debian's aapt make R and the resource package, and tells
# Robolectric where the app's manifest and resources are.
set -e
out=$1; aar=$out/aar; rdir=$out/generated-sources/r
mkdir -p "$out/classes" "$out/test-classes/com/android/tools" "$rdir"
res=(); pkgs=()
for f in "$aar"/all/*.aar; do
  n=$(basename "$f" .aar); d=$aar/x/$n
  rm -rf "$d"; mkdir -p "$d"; unzip -qo "$f" -d "$d"
  if [ -f "$aar/main/$n.aar" ]; then dest=$out/classes; else dest=$out/test-classes; fi
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$dest"
  done
  [ -f "$aar/main/$n.aar" ] || continue
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  # these AndroidX parts of Firebase redefine attributes of the support library 28
  case $n in androidx.core.*|androidx.coordinatorlayout.*) continue ;; esac
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J "$rdir" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$out/resources.ap_"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.melnovio.tool\n' \
  "$PWD/src/main/AndroidManifest.xml" "$out/resources.ap_" > "$out/test-classes/com/android/tools/test_config.properties"

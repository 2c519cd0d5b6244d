#!/usr/bin/env bash
# Unpacks the androidx/material AARs and makes R.java and target/resources.ap_ with Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf $t/aars $t/generated-sources/aapt
mkdir -p $t/aars $t/classes $t/test-classes $t/generated-sources/aapt
res=(-S src/main/res)
pkgs=()
for aar in $t/aar-files/*.aar; do
  name=$(basename "$aar" .aar)
  unzip -q -o "$aar" -d $t/aars/$name
  for jar in $t/aars/$name/classes.jar $t/aars/$name/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -x 'META-INF/*' -d $t/classes
  done
  [ -d $t/aars/$name/res ] && res+=(-S $t/aars/$name/res)
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $t/aars/$name/AndroidManifest.xml | head -1)")
done
for aar in $t/test-aar-files/*.aar; do
  [ -f "$aar" ] || continue
  unzip -q -o "$aar" classes.jar -d $t/aars/test-$(basename "$aar" .aar)
  unzip -q -o $t/aars/test-$(basename "$aar" .aar)/classes.jar -x 'META-INF/*' -d $t/test-classes
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/aapt \
  -F $t/resources.ap_ --extra-packages "$(IFS=:; echo "${pkgs[*]}")"

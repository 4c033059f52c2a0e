#!/usr/bin/env bash
# Does the Android build tools' part for Maven: unpacks the AARs that maven-dependency-plugin
# copied to target/aar, puts their classes on the class path (target/classes for the app's
# libraries; target/aar/test-classes, which surefire adds, for test-only ones) and links the
# app's and libraries' resources with Debian's aapt into R sources and the resource apk that
# Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")"
t=target
rm -rf $t/aar/x $t/aar/test-classes $t/generated-sources/r
mkdir -p $t/aar/x $t/aar/test-classes $t/classes $t/generated-sources/r
res=(-S src/main/res)
pkgs=()
for aar in $t/aar/all/*.aar; do
  name=$(basename "$aar" .aar)
  d=$t/aar/x/$name
  unzip -qo "$aar" -d "$d"
  classes=$t/aar/test-classes
  if [ -f "$t/aar/main/$name.aar" ]; then
    classes=$t/classes
    [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
  for jar in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"
  done
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
  -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $t/generated-sources/r -F $t/resources.ap_

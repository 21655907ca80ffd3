#!/usr/bin/env bash
# Build step run by Maven at generate-sources: unpacks the resolved AARs (classes into
# target/classes, resources for aapt), takes CirclePageIndicator from ViewPagerIndicator's apklib,
# and has Debian's aapt make R for the app and each library package and the resources apk
# (with the assets) that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")"
T=target
mkdir -p $T/classes $T/aars $T/generated-sources/r $T/generated-sources/vpi/com/viewpagerindicator
res=()
pkgs=()
IFS=: read -ra aars < $T/aars.txt || true
for aar in "${aars[@]}"; do
  d=$T/aars/$(echo "$aar" | sed 's|.*/repository/||; s|/|_|g')
  if [ ! -d "$d" ]; then
    unzip -q -o "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -s "$jar" ] && { unzip -q -n "$jar" -d $T/classes -x "META-INF/*" 2>/dev/null || true; }
    done
  fi
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
vpi=$T/vpi
if [ ! -d $vpi ]; then
  unzip -q -o $T/viewpagerindicator.apklib -d $vpi
  cp $vpi/src/com/viewpagerindicator/{CirclePageIndicator,PageIndicator}.java $T/generated-sources/vpi/com/viewpagerindicator/
fi
res+=(-S $vpi/res)
pkgs+=(com.viewpagerindicator)
rm -f $T/resources.ap_
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  -A src/main/assets -J $T/generated-sources/r -F $T/resources.ap_ \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" 2>&1 | grep -v "nothing matches overlay file" || true
[ -s $T/resources.ap_ ] || { echo "aapt failed" >&2; exit 1; }
# Classes that inline R ids must be compiled again after a resource change.
rm -rf $T/maven-status/maven-compiler-plugin/compile
echo "$(cat $T/jars.txt):$PWD/$T/classes" > $T/cp.txt

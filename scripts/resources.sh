#!/bin/sh
# Unpacks the aar and apklib libraries that maven-dependency-plugin copied into target/aar, puts
# their classes beside the app's, and runs Debian's aapt over the app's and the libraries'
# resources: R classes into target/generated-sources/r, the resource table into target/resources.ap_.
set -e
T=target
mkdir -p $T/classes $T/generated-sources/r $T/generated-sources/vpi/com/viewpagerindicator
RES=""
PKGS=""
for f in $T/aar/*.aar $T/aar/*.apklib; do
  [ -e "$f" ] || continue
  d=${f%.*}
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -q -o "$f" -d "$d"
    if [ -f "$d/classes.jar" ]; then unzip -q -o "$d/classes.jar" -d $T/classes; fi
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES="$RES -S $d/res"
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
    PKGS="$PKGS:$p"
  fi
done
rm -rf $T/classes/META-INF
cp $T/aar/library/src/com/viewpagerindicator/CirclePageIndicator.java \
   $T/aar/library/src/com/viewpagerindicator/PageIndicator.java $T/generated-sources/vpi/com/viewpagerindicator/
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $RES \
  --extra-packages "${PKGS#:}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r -F $T/resources.ap_

#!/bin/sh
# Unpacks the AAR libraries, puts their classes on the class path and compiles all resources with aapt.
set -e
t=target
rm -rf $t/aars; mkdir -p $t/aars $t/classes $t/generated-sources/r
res=""; pkgs=""
for f in $t/aar-files/*.aar; do
  n=$(basename $f .aar); d=$t/aars/$n
  unzip -qo $f -d $d
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $t/classes -x 'META-INF/*'
  [ -d $d/res ] && res="$res -S $d/res"
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)
  pkgs="$pkgs${pkgs:+:}$p"
done
aapt package -f -m --auto-add-overlay -J $t/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets $res \
  -I /usr/share/android-framework-res/framework-res.apk -F $t/resources.ap_ --extra-packages $pkgs

#!/bin/bash
# Unzips the AARs that Maven copied onto the class path; Debian's aapt makes R and target/res.ap_.
set -e
T=target
rm -rf $T/aar; mkdir -p $T/aar $T/generated-sources/r $T/classes $T/test-classes
S=""; P=""
for a in $T/aars/*.aar $T/test-aars/*.aar; do
  d=$T/aar/$(basename $a .aar); unzip -qo $a -d $d
  case $a in $T/test-aars/*) c=$T/test-classes;; *) c=$T/classes;; esac
  [ ! -f $d/classes.jar ] || unzip -qo $d/classes.jar -d $c
  [ $c = $T/classes ] || continue
  [ ! -f $d/res/values/values.xml ] || sed -i 's/<id name=/<item type="id" name=/' $d/res/values/values.xml
  [ ! -d $d/res ] || S="$S -S $d/res"
  P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -S stubs/res $S \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages com.pes.androidmaterialcolorpickerdialog$P \
  -J $T/generated-sources/r -F $T/res.ap_

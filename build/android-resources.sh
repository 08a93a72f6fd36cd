#!/usr/bin/env bash
# Called by the pom (generate-sources): unpacks the AARs that Maven copied to target/aar (classes onto
# the class paths, resources to aapt), runs Debian's aapt for R and the resource APK, and writes
# Robolectric's test_config.properties.
set -e
t=$1; frameworkRes=$2; x=$t/aar/x
mkdir -p $x $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
for kind in main test; do
  out=$t/classes; [ $kind = test ] && out=$t/test-classes
  for a in $t/aar/$kind/*.aar; do
    d=$x/$(basename $a .aar)
    [ -d $d ] && continue
    unzip -qo $a -d $d
    [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $out -x 'META-INF/*'
    for j in $d/libs/*.jar; do [ -f $j ] && unzip -qo $j -d $out -x 'META-INF/*'; done
    # aapt v1 rejects the <id name=".."/> shorthand of newer values files.
    [ -d $d/res ] && find $d/res -path '*values*' -name '*.xml' -exec sed -i -E 's#<id name=("[^"]+") */>#<item type="id" name=\1/>#g' {} +
  done
done
res=; pkgs=
for d in $x/*; do
  case $d in */monitor-*|*/espresso-*) continue;; esac
  [ -d $d/res ] && res="$res -S $d/res"
  p=$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | head -1 | cut -d'"' -f2)
  [ -n "$p" ] && pkgs="$pkgs:$p"
done
aapt package -f -m --auto-add-overlay --min-sdk-version 21 --target-sdk-version 34 \
  -M src/main/AndroidManifest.xml -S src/main/res $res -A src/main/assets -I $frameworkRes \
  -J $t/generated-sources/r -F $t/resources.ap_ --extra-packages ${pkgs#:}
printf 'android_resource_apk=%s\nandroid_custom_package=com.zq.calendar\n' $t/resources.ap_ \
  > $t/test-classes/com/android/tools/test_config.properties

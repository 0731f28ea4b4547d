#!/bin/sh
# Unpacks the AARs that Maven copied to target/aars, puts their classes into target/classes,
# and links the app's and the AARs' resources with aapt: R.java into target/generated-sources/r,
# the resource APK that Robolectric loads into target/resources.ap_.
set -e
cd "$(dirname "$0")/target"
rm -rf aar; S=; P=
for f in aars/*.aar; do
  d=aar/$(basename "$f" .aar)
  mkdir -p "$d"; unzip -qo "$f" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d classes
  if [ -d "$d/res" ]; then
    # aapt reads <id name="x"/> only as <item type="id" name="x"/>
    find "$d/res" -name '*.xml' -exec sed -i 's/<id name=\("[^"]*"\) *\/>/<item type="id" name=\1\/>/' {} +
    S="$S -S $d/res"
    P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done
mkdir -p generated-sources/r test-config/com/android/tools
aapt package -f -m --auto-add-overlay --non-constant-id -J generated-sources/r -M ../src/main/AndroidManifest.xml \
  -S ../src/main/res $S --extra-packages "${P#:}:com.prisalin.func_scan:uni.dcloud.io.uniplugin_component" -I /usr/share/android-framework-res/framework-res.apk -F resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.prisalin.sms_sdk\n' \
  "$PWD/../src/main/AndroidManifest.xml" "$PWD/resources.ap_" > test-config/com/android/tools/test_config.properties
# Native stand-ins (stubs/jni/*.c) become target/jni/lib<name>.so; a line "// libs: ..." in a file adds link flags.
mkdir -p jni
JH=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(which javac)")")")}
for c in ../stubs/jni/*.c; do
  [ -f "$c" ] || continue
  gcc -shared -fPIC -I"$JH/include" -I"$JH/include/linux" -o "jni/lib$(basename "$c" .c).so" "$c" $(sed -n 's|^// libs: ||p' "$c")
done

#!/bin/sh
# Runs from Maven (generate-sources), cwd = project dir, after dependency:copy-dependencies put the AARs in target/aar.
# - unpacks each AAR; its classes.jar (+ libs/*.jar) go into target/classes, so they are on the compile and test classpath
# - aapt (v1) compiles app res + every AAR res dir into target/app.ap_, and R.java for the app and every AAR package
# - writes com/android/tools/test_config.properties, which Robolectric reads to find the resource apk
set -e
T=target
mkdir -p $T/classes $T/generated-sources/r $T/assets $T/test-classes/com/android/tools
RES="-S src/main/res"; PKGS=""
for aar in $T/aar/*.aar; do
  d=$T/aar-x/$(basename "$aar" .aar)
  rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d $T/classes
  done
  # aapt v1 does not know aapt2's <id name="x"/> shorthand
  [ -d "$d/res" ] && find "$d/res" -path '*/values*/*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
  [ -d "$d/res" ] && RES="$RES -S $d/res"
  PKGS="$PKGS $(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)"
done
PKGS=$(echo $PKGS | tr ' ' '\n' | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-crunch \
  -M src/main/AndroidManifest.xml $RES -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r -F $T/app.ap_ --extra-packages "$PKGS"
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_resource_apk=$PWD/$T/app.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/$T/assets
android_custom_package=com.torrelin.user.wellborngroup
EOF

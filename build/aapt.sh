#!/usr/bin/env bash
# Unpacks the AARs Maven copied to target/aars (their classes go into target/classes), then runs
# Debian's aapt over src/main/res and the AARs' res: R.java into target/generated-sources/r and the
# resource apk (with the assets) that Robolectric reads through test_config.properties.
set -eu
FRAMEWORK="$1"
T=target; mkdir -p $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
RES_ARGS=(-S src/main/res); PKGS=()
for aar in $T/aars/*.aar; do
  d=$T/aar/$(basename "$aar" .aar)
  if [ ! -d "$d" ]; then
    mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d $T/classes -x 'META-INF/*' 2>/dev/null || true; done
    if [ -d "$d/res" ]; then
      # aapt v1 does not read some newer resource forms: patch the unpacked copies
      find "$d/res" -name '*.xml' -exec sed -i -E \
        -e 's#<id name=("[^"]*")\s*/>#<item type="id" name=\1/>#g' \
        -e 's#="@id/#="@+id/#g' {} +
      find "$d/res" -path '*values*' -name '*.xml' -exec perl -0pi -e \
        's#(<declare-styleable.*?</declare-styleable>)#my $s=$1; $s=~s/(<attr name="android:[^"]*")\s+format="[^"]*"/$1/g; $s=~s/<attr format="[^"]*"\s+(name="android:)/<attr $1/g; $s#gse' {} +
    fi
  fi
  if [ -d "$d/res" ] && [ -s "$d/R.txt" ]; then
    RES_ARGS+=(-S "$d/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
# AARs only the tests use (androidx.test:monitor …): their classes go into target/test-classes
for aar in $T/test-aars/*.aar; do
  [ -f "$T/aars/$(basename "$aar")" ] && continue
  d=$T/test-aar/$(basename "$aar" .aar)
  [ -d "$d" ] && continue
  mkdir -p "$d"; unzip -q -o "$aar" classes.jar -d "$d"
  unzip -q -o "$d/classes.jar" -d $T/test-classes -x 'META-INF/*' 2>/dev/null || true
done
ASSETS=(); [ -d src/main/assets ] && ASSETS=(-A src/main/assets)
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
  -J $T/generated-sources/r -F $T/resources.ap_ "${ASSETS[@]}" --extra-packages "$EXTRA" "${RES_ARGS[@]}"
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.melnozo.resume.usa
P

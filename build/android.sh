#!/bin/sh
# Maven puts no AAR on a class path and has no Android resource step, so this does both:
# each AAR that Maven copied to target/aar is unpacked, its classes.jar goes into target/classes
# (androidx.test's monitor into target/test-classes), its resources are patched for Debian's
# aapt (v1), and aapt makes every R class and the resource APK that Robolectric loads.
set -e
T=target
mkdir -p $T/aar-x $T/classes $T/test-classes $T/generated-sources/aapt
pkgs=""
res=""
for aar in $T/aar/*.aar; do
  n=$(basename "$aar" .aar)
  d=$T/aar-x/$n
  if [ ! -d "$d" ]; then
    unzip -q -o "$aar" -d "$d"
    dest=$T/classes
    case $n in monitor-*) dest=$T/test-classes ;; esac
    if [ -f "$d/classes.jar" ]; then unzip -q -o "$d/classes.jar" -d "$dest" -x 'META-INF/*' >/dev/null 2>&1; fi
    if [ -d "$d/res" ]; then
      find "$d/res" -name '*.xml' -path '*/values*' -exec sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e '/<macro /d' \
        -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' {} +
      find "$d/res" -name '*.xml' -path '*/layout*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    fi
  fi
  if [ -d "$d/res" ] && [ -n "$(ls "$d/res")" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
    res="$res -S $d/res"
    if [ "$pkg" != "androidx.cardview" ]; then pkgs="$pkgs:$pkg"; fi
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/aapt \
  -F $T/resources.ap_ --extra-packages "${pkgs#:}"

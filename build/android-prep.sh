#!/usr/bin/env bash
# Before compile: unpacks the AAR dependencies (classes onto the class path, res for aapt), lays out the
# sources that compile (src/main/java less build/excluded.txt, stubs/java), runs aapt for R and the
# resource package, and writes Robolectric's test_config.properties.
set -euo pipefail
t=${1:-target}
top=$(cd "$(dirname "$0")/.." && pwd)
cd "$top"
mkdir -p "$t"; t=$(cd "$t" && pwd)
mkdir -p "$t/aar-x" "$t/classes" "$t/generated-sources/r" "$t/src"
res=() pkgs=()
for a in "$t"/aar/*.aar; do
  n=$(basename "$a" .aar); d=$t/aar-x/$n
  if [ ! -f "$d/.done" ] || [ "$a" -nt "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d"; touch "$d/.done"
  fi
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && { unzip -qo "$j" -x "META-INF/*" -d "$t/classes" 2>/dev/null || true; }
  done
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
# sources: everything but the classes that do not compile yet
rm -rf "$t/src/main" "$t/src/stubs"; mkdir -p "$t/src/stubs"
cp -a src/main/java "$t/src/main"
[ -d stubs/java ] && cp -a stubs/java/. "$t/src/stubs/"
sed -e '/^\s*#/d' -e '/^\s*$/d' build/excluded.txt | (cd "$t/src/main" && xargs -r rm -f)
pkgs+=(com.kakao.secretary com.kakao.topbroker com.kakao.topsales com.obratro.uikit com.telnono.main.baseplatform com.dorvono.rxlibui com.xg.photoselectlibrary)
extra=$(IFS=:; echo "${pkgs[*]}")
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" \
  --extra-packages "$extra" -F "$t/resources.ap_"
# the first commit holds com.alvevan.loop.Manifest (the permission names) itself
rm -f "$t/generated-sources/r/com/alvevan/loop/Manifest.java"
mkdir -p "$t/test-classes/com/android/tools"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$(cd "$t" && pwd)/resources.ap_
android_custom_package=com.alvevan.loop
P

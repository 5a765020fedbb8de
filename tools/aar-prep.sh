#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin
# (copy-dependencies, includeTypes=aar) has copied every AAR to target/aars/{main,test}-files/<g>.<a>.aar
# (dependency:unpack* cannot open .aar: "No such archiver: 'aar'", so we unzip here).
#  1. puts each AAR's classes.jar (+ libs/*.jar) onto the class path by unzipping it
#     into target/classes (main AARs) or target/test-classes (test-scope AARs);
#  2. runs Debian's aapt (v1) once over the app's res + every AAR's res:
#     -> R.java for the app package AND for every library package (--extra-packages),
#     -> target/resources.ap_ (binary resources.arsc + compiled XML + manifest + assets);
#  3. writes target/test-classes/com/android/tools/test_config.properties for Robolectric.
# usage: aar-prep.sh <project.basedir> <project.build.directory>
set -euo pipefail
BASE=$(cd "$1" && pwd)
T=$2
AAPT=${AAPT:-aapt}
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASE/src/main/AndroidManifest.xml
command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW missing: apt-get install -y android-framework-res" >&2; exit 1; }

mkdir -p "$T/classes" "$T/test-classes" "$T/generated-sources/r"
shopt -s nullglob

# ---- 0. unzip the AARs into target/aars/{main,test}/<g>.<a>/ ----------------------------
for scope in main test; do
  rm -rf "$T/aars/$scope"; mkdir -p "$T/aars/$scope"
  for f in "$T/aars/$scope-files"/*.aar; do
    [ -f "$f" ] || continue
    n=$(basename "$f" .aar)
    unzip -qo "$f" -d "$T/aars/$scope/$n"
  done
done
# aapt v1 rejects two things that aapt2-built AARs contain; rewrite the (copied) values files:
#  - <id name="x"/>                          -> <item type="id" name="x"/>
#  - <attr format="float" name="android:alpha"/> inside declare-styleable ("already defined") -> drop format
find "$T/aars/main" -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r perl -0pi -e '
  s{<id\s+name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
  s{<attr\s+format="[^"]*"\s+name="(android:[^"]+)"\s*/>}{<attr name="$1"/>}g;
  s{<attr\s+name="(android:[^"]+)"\s+format="[^"]*"\s*/>}{<attr name="$1"/>}g;'
#  - forward references "@id/x" in layouts (aapt2 allows, aapt1: "No resource found") -> "@+id/x"
find "$T/aars/main" -path '*/res/*' ! -path '*/res/values*' -name '*.xml' -print0 \
  | xargs -0 -r perl -pi -e 's{="\@id/}{="\@+id/}g'

# ---- 1. AAR classes -> class path directories -------------------------------------
put_classes() { # <aar-dir> <dest>
  local d=$1 dest=$2 j
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] || continue
    unzip -qo "$j" -d "$dest"
  done
  return 0
}
for d in "$T"/aars/main/*/; do put_classes "$d" "$T/classes"; done
for d in "$T"/aars/test/*/; do put_classes "$d" "$T/test-classes"; done

# ---- 2. aapt: app res first (wins), then libraries -----------------------------------
# Order of library -S dirs: the list file written by dependency:list (Maven's resolution order,
# i.e. declared dependencies first, then their transitive deps), falling back to glob order.
RES_ARGS=(-S "$BASE/src/main/res")
PKGS=()
add_lib() {
  local d=$1 pkg
  pkg=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | grep -o 'package="[^"]*"' | head -1 | cut -d'"' -f2)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES_ARGS+=(-S "$d/res"); fi
  # a library needs its own R class if it has any resource symbol (R.txt non-empty)
  if [ -n "$pkg" ] && [ -s "$d/R.txt" ]; then PKGS+=("$pkg"); fi
  return 0
}
ORDER=$T/aars/main-order.txt
if [ -f "$ORDER" ]; then
  # lines look like "   androidx.appcompat:appcompat:aar:1.3.1:compile"
  while read -r coord; do
    g=${coord%%:*}; rest=${coord#*:}; a=${rest%%:*}
    [ -d "$T/aars/main/$g.$a" ] && add_lib "$T/aars/main/$g.$a"
  done < <(grep ':aar:' "$ORDER" | sed 's/^[[:space:]]*//')
else
  for d in "$T"/aars/main/*/; do add_lib "${d%/}"; done
fi
ASSETS_ARGS=()
[ -d "$BASE/src/main/assets" ] && ASSETS_ARGS=(-A "$BASE/src/main/assets")
EXTRA=$(IFS=:; echo "${PKGS[*]}")

echo "aar-prep: aapt package with $(( ${#RES_ARGS[@]} / 2 )) res dirs"
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" -I "$FW" \
  "${RES_ARGS[@]}" "${ASSETS_ARGS[@]}" \
  --extra-packages "$EXTRA" \
  -J "$T/generated-sources/r" \
  -F "$T/resources.ap_"

# ---- 3. Robolectric "build system API" config (binary resources mode) ------------------
mkdir -p "$T/test-classes/com/android/tools"
{
  echo "android_merged_manifest=$MANIFEST"
  echo "android_resource_apk=$T/resources.ap_"
  # (Robolectric 4.18.1 reads only android_merged_manifest, android_resource_apk and
  #  android_custom_package; assets are inside the .ap_ via aapt -A)
} > "$T/test-classes/com/android/tools/test_config.properties"
echo "aar-prep: $(ls "$T"/aars/main | wc -l) main AARs, $(ls "$T"/aars/test 2>/dev/null | wc -l) test AARs, R for ${#PKGS[@]} library packages"

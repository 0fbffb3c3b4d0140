#!/usr/bin/env bash
# Unpacks the project's AARs, runs Debian's aapt (v1) over app + library resources and
# gathers the AARs' classes.jar. Run by exec-maven-plugin in generate-sources.
#   $1 project basedir   $2 build directory (target)   $3 framework-res.apk (stands in for android.jar)
# Inputs  (maven-dependency-plugin build-classpath, includeTypes=aar, ':'-separated, Maven order):
#   target/aar-main.txt  AARs of scope compile       target/aar-all.txt  all AARs (adds test scope)
# Outputs:
#   target/aar/<artifactId-version>/       unpacked AARs
#   target/aar-libs/*.jar                   classes.jar + libs/*.jar of main AARs   (javac -extdirs)
#   target/aar-libs-test/*.jar              the same for test-only AARs             (test javac -extdirs)
#   target/aar-classes/                     all of them extracted into one folder   (surefire additionalClasspathElements)
#   target/generated-sources/r/**/R.java    R of the app package and of every library package that has resources
#   target/resources.ap_                    compiled resources + manifest (+ assets) for Robolectric
set -euo pipefail
BASE=$1; T=$2; FW=$3
MANIFEST=$BASE/src/main/AndroidManifest.xml
AAR=$T/aar LIBS=$T/aar-libs TLIBS=$T/aar-libs-test CLASSES=$T/aar-classes GEN=$T/generated-sources/r
APK=$T/resources.ap_ STAMP=$T/aapt.stamp

command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW not found: apt-get install android-framework-res" >&2; exit 1; }

# Up to date? (inputs: the AAR lists, the manifest, app res and assets, this script)
inputs=("$T/aar-main.txt" "$T/aar-all.txt" "$MANIFEST" "$BASE/src/main/res" "$0")
[ -d "$BASE/src/main/assets" ] && inputs+=("$BASE/src/main/assets")
if [ -f "$STAMP" ] && [ -f "$APK" ] && [ -z "$(find "${inputs[@]}" -newer "$STAMP" | head -1)" ]; then
  exit 0   # up to date
fi

mapfile -t main < <(tr ':' '\n' < "$T/aar-main.txt" | grep .)
mapfile -t all  < <(tr ':' '\n' < "$T/aar-all.txt"  | grep .)

rm -rf "$AAR" "$LIBS" "$TLIBS" "$CLASSES" "$GEN" "$STAMP"
mkdir -p "$AAR" "$LIBS" "$TLIBS" "$CLASSES" "$GEN"

is_main() { local m; for m in "${main[@]}"; do [ "$m" = "$1" ] && return 0; done; return 1; }

res_args=() pkgs=()
for f in "${all[@]}"; do
  n=$(basename "$f" .aar); d=$AAR/$n
  out=$TLIBS; is_main "$f" && out=$LIBS
  mkdir -p "$d"; unzip -q -o "$f" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] || continue
    if [ "$j" = "$d/classes.jar" ]; then cp "$j" "$out/$n.jar"; else cp "$j" "$out/$n-$(basename "$j")"; fi
    unzip -q -o "$j" -d "$CLASSES"
  done
  is_main "$f" || continue
  has_res=false
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); has_res=true; fi
  # aapt 1 knows no <id name="x"/> in values (aapt2 does; lifecycle >= 2.3, savedstate >= 1.1 use it)
  if $has_res && grep -rlq '<id ' "$d/res"/values*/ 2>/dev/null; then
    grep -rl '<id ' "$d/res"/values*/ | xargs sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g'
  fi
  p=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
  [ -n "$p" ] || continue
  # an R class is needed for a library with resources, or whose code refers to <package>/R$...
  if $has_res || { [ -f "$d/classes.jar" ] && { unzip -p "$d/classes.jar" || true; } | grep -aqF "${p//.//}/R\$"; }; then
    pkgs+=("$p")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | awk '!seen[$0]++' | paste -sd: -)

asset_args=()
[ -d "$BASE/src/main/assets" ] && asset_args=(-A "$BASE/src/main/assets")

# -S order is priority: app first, then AARs in Maven order (dependents before dependencies)
set -x
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" -I "$FW" \
  -S "$BASE/src/main/res" "${res_args[@]}" "${asset_args[@]}" \
  --extra-packages "$extra" \
  -J "$GEN" -F "$APK"
{ set +x; } 2>/dev/null
touch "$STAMP"
echo "aapt-build: $(find "$GEN" -name R.java | wc -l) R.java, $(ls "$LIBS" | wc -l) main + $(ls "$TLIBS" | wc -l) test-only jars, $APK"

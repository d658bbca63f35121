#!/bin/bash
# Called by exec-maven-plugin in generate-sources (after dependency:copy-dependencies put the .aar files in target/aars, target/test-aars).
# 1. unzips each AAR and copies its classes.jar (+ libs/*.jar) contents into target/classes (main AARs)
#    or target/test-classes (test-scope AARs) so they are on the compile/test class path;
# 2. runs aapt: R.java for the app + every AAR package, and the resource apk for Robolectric.
set -euo pipefail
BASE="$1"
T="$BASE/target"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1; }
mkdir -p "$T/classes" "$T/test-classes" "$T/generated-sources/r"

explode() { # $1 = aar dir, $2 = destination class dir
  local j
  for j in "$1"/classes.jar "$1"/libs/*.jar; do
    [ -f "$j" ] || continue
    (cd "$2" && jar xf "$j")
  done
}

# copy-dependencies put the .aar files in target/aars and target/test-aars; unzip each into a folder
for a in "$T"/aars/*.aar "$T"/test-aars/*.aar; do
  [ -f "$a" ] || continue
  rm -rf "${a%.aar}"; mkdir -p "${a%.aar}"; (cd "${a%.aar}" && jar xf "$a")
done

RES_ARGS=()
PKGS=()
for a in "$T"/aars/*.aar; do
  [ -f "$a" ] || continue
  d="${a%.aar}"
  explode "$d" "$T/classes"
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # AARs built with aapt2 use the short form <id name="x"/>, which old aapt rejects
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    RES_ARGS+=(-S "$d/res")
  fi
  # a library needs its own R class whenever its R.txt is non-empty (it may list only its dependencies' resources)
  if [ -s "$d/R.txt" ]; then PKGS+=("$pkg"); fi
done
for a in "$T"/test-aars/*.aar; do
  [ -f "$a" ] || continue
  explode "${a%.aar}" "$T/test-classes"
done

EXTRA=$(IFS=:; echo "${PKGS[*]:-}")
ASSETS=()
[ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")
set -x
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$BASE/src/main/res" "${RES_ARGS[@]}" \
  "${ASSETS[@]}" \
  -I "$FRAMEWORK" \
  ${EXTRA:+--extra-packages "$EXTRA"} \
  -J "$T/generated-sources/r" \
  -F "$T/resources.ap_"
# the app keeps its own Manifest class (src/main/java/com/welririx/app/Manifest.java)
rm -f "$T/generated-sources/r/com/welririx/app/Manifest.java"

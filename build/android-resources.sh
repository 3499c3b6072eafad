#!/bin/bash
# Unpacks the support library AARs onto the class path and makes R and the resource apk with aapt.
# Arguments: the Maven build directory and the own R packages joined with ':'.
set -e
OUT="$1"
PACKAGES="$2"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$OUT/generated-sources/r"
mkdir -p "$OUT/classes" "$OUT/test-libs" "$OUT/generated-sources/r" "$OUT/unpacked"
RES_ARGS=()
for AAR in "$OUT"/aar/*.aar "$OUT"/aar-test/*.aar; do
  [ -e "$AAR" ] || continue
  NAME=$(basename "$AAR" .aar)
  DIR="$OUT/unpacked/$NAME"
  if [ ! -d "$DIR" ]; then
    mkdir -p "$DIR"
    (cd "$DIR" && jar xf "$AAR")
  fi
  TARGET="$OUT/classes"
  case "$AAR" in "$OUT"/aar-test/*) TARGET="$OUT/test-libs" ;; esac
  if [ -f "$DIR/classes.jar" ]; then
    (cd "$TARGET" && jar xf "$DIR/classes.jar")
  fi
  case "$AAR" in "$OUT"/aar-test/*) continue ;; esac
  if [ -d "$DIR/res" ] && [ -n "$(ls -A "$DIR/res")" ]; then
    RES_ARGS+=(-S "$DIR/res")
    PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$DIR/AndroidManifest.xml" | head -1)
    PACKAGES="$PACKAGES:$PKG"
  fi
done
rm -f "$OUT/classes/META-INF/MANIFEST.MF" "$OUT/test-libs/META-INF/MANIFEST.MF"
ASSETS=()
[ -d src/main/assets ] && ASSETS=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -J "$OUT/generated-sources/r" \
  -M src/main/AndroidManifest.xml -S src/main/res "${RES_ARGS[@]}" "${ASSETS[@]}" \
  -I "$FRAMEWORK" -F "$OUT/classes/resources.ap_" --extra-packages "$PACKAGES"

#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources, after maven-dependency-plugin copy-dependencies
# has put every AAR file into target/aars/{main,test}/*.aar.
#  0. each x.aar is unzipped into target/aars/{main,test}/x/
#  1. AAR classes.jar + libs/*.jar  -> target/classes (main) / target/test-classes (test)
#  2. aapt: app res + every AAR res  -> target/app-res.apk + R.java for the app and each library package
set -euo pipefail
BASE="$1"; T="$2"
AARS="$T/aars"
FRAMEWORK_RES="${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}"
GEN="$T/generated-sources/aapt"
rm -rf "$T/joined-src"  # the staged join copies the sources that compile anew
mkdir -p "$T/classes" "$T/test-classes" "$GEN"

for a in "$AARS"/main/*.aar "$AARS"/test/*.aar; do
  [ -f "$a" ] || continue
  d="${a%.aar}"
  if [ ! -d "$d" ] || [ "$a" -nt "$d" ]; then
    rm -rf "$d"; unzip -qo "$a" -d "$d"
    # aapt (v1) does not know aapt2's <id name="x"/> shorthand
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item name="\1" type="id"/>#g' {} +
      # framework-res.apk is API 29: drop styleable references to newer framework attrs
      # (androidx.core ColorStateListItem uses android:lStar, API 31)
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E '/<attr name="android:(lStar)"\s*\/>/d' {} +
    fi
  fi
done

unpack_classes() { # $1 = aars/<scope> dir, $2 = destination
  local d j
  for d in "$1"/*/; do
    [ -d "$d" ] || continue
    for j in "$d"classes.jar "$d"libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d "$2"
    done
  done
  return 0
}
unpack_classes "$AARS/main" "$T/classes"
unpack_classes "$AARS/test" "$T/test-classes"

res_args=(); pkgs=()
for d in "$AARS"/main/*/ "$AARS"/test/*/; do
  [ -d "${d}res" ] || continue
  [ -n "$(ls -A "${d}res")" ] || continue
  res_args+=(-S "${d}res")
  pkgs+=("$(grep -o 'package="[^"]*"' "${d}AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
echo "aapt: ${#pkgs[@]} AAR res dirs, extra packages: $extra"
cp "$BASE/src/main/AndroidManifest.xml" "$T/AndroidManifest.xml"

aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$BASE/src/main/res" "${res_args[@]}" \
  -I "$FRAMEWORK_RES" \
  -J "$GEN" \
  -F "$T/app-res.apk" \
  --extra-packages "$extra"

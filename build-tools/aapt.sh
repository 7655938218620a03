#!/usr/bin/env bash
# Makes R for the app's package and the compiled resources that Robolectric reads, with Debian's aapt,
# from src/main/res and the res of each unpacked AAR. Each library's R package, and each other one
# the code names, gets an R whose classes extend the app's (a field is found through the superclass),
# so that one set of ids serves all. Usage: aapt.sh PROJECT_DIR TARGET_DIR
set -euo pipefail
base=$1; target=$2
out=$target/generated-sources/r
stamp=$target/aapt.stamp
newest=$(find "$base/src/main/res" "$base/src/main/AndroidManifest.xml" "$base/build-tools/aapt.sh" -newer "$stamp" -print -quit 2>/dev/null || true)
if [ -f "$stamp" ] && [ -z "$newest" ] && [ -d "$out" ]; then exit 0; fi
args=(-S "$base/src/main/res")
packages=(com.mirivo.consumersdk com.stripe.android com.brightcove.player com.microsoft.identity.common)
for aar in "$target"/aars/*/; do
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    args+=(-S "$aar/res")
    [ -n "$pkg" ] && packages+=("$pkg")
  fi
done
rm -rf "$out"; mkdir -p "$out" "$base/src/main/assets"
aapt package -f -m --auto-add-overlay --no-crunch \
  -M "$base/src/main/AndroidManifest.xml" -I "$target/android-14.jar" \
  -A "$base/src/main/assets" "${args[@]}" \
  -J "$out" -F "$target/resources.ap_"
app_r=$out/com/fentazo/auctions/n5museatlas/R.java
sed -i 's/public static final class/public static class/' "$app_r"
classes=$(sed -n 's/^ *public static class \([a-z_]*\) {.*/\1/p' "$app_r")
for pkg in $(printf '%s\n' "${packages[@]}" | sort -u | grep -vx com.fentazo.auctions.n5museatlas); do
  dir=$out/${pkg//.//}; mkdir -p "$dir"
  { echo "package $pkg;"; echo "public final class R {"
    for c in $classes; do echo "  public static final class $c extends com.fentazo.auctions.n5museatlas.R.$c {}"; done
    echo "}"; } > "$dir/R.java"
done
touch "$stamp"

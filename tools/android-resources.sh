#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, generate-sources) with the build directory.
# Unpacks the Android libraries that maven-dependency-plugin copied to target/aars, puts their
# classes where javac and Robolectric find them, and links the app's and the libraries' resources
# with Debian's aapt into the R classes and the resource table that Robolectric loads.
set -euo pipefail
target=$1
root=$(cd "$(dirname "$0")/.." && pwd)
libs=$target/android-libs
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

if [ ! -f "$libs/.done" ]; then
  rm -rf "$libs"; mkdir -p "$libs"
  for aar in "$target"/aars/*.aar; do
    dir=$libs/$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then unzip -q -o "$dir/classes.jar" -d "$target/classes"; fi
    # aapt v1 does not read three forms that newer tools write: fix them on this copy.
    if [ -d "$dir/res" ]; then
      find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i \
        -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
      find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    fi
  done
  for jar in "$target"/aars/*.jar; do unzip -q -o "$jar" -d "$target/classes"; done
  for aar in "$target"/aars/test/*.aar; do
    unzip -q -o -d "$libs/test" "$aar" classes.jar
    unzip -q -o "$libs/test/classes.jar" -d "$target/test-classes"
  done
  touch "$libs/.done"
fi

apk=$target/resources.ap_
manifest=$root/src/main/AndroidManifest.xml
if [ ! -f "$apk" ] || [ -n "$(find "$manifest" "$root/src/main/res" "$root/src/main/assets" -newer "$apk" | head -1)" ]; then
  res_args=(-S "$root/src/main/res")
  packages=""
  for dir in "$libs"/*/; do
    if [ -d "$dir/res" ]; then
      res_args+=(-S "$dir/res")
      packages=$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    fi
  done
  rm -rf "$target/generated-sources/r"; mkdir -p "$target/generated-sources/r"
  aapt package -f -m --auto-add-overlay --no-version-vectors -M "$manifest" "${res_args[@]}" \
    -A "$root/src/main/assets" -I "$framework" -J "$target/generated-sources/r" -F "$apk" \
    --extra-packages "${packages#:}"
fi

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$apk
android_merged_manifest=$manifest
android_merged_assets=$root/src/main/assets
android_custom_package=com.dorvivio.android.font.wisdomlogix.fontstyles
PROPS

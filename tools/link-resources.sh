#!/usr/bin/env bash
# Build step run by Maven at generate-sources: puts the classes of every AAR on the class path
# (compile-scope AARs into target/classes, test-only ones into target/test-classes), links the
# app's and the libraries' resources with Debian's aapt into R classes and a resources apk, and
# writes the config that tells Robolectric where they are.
set -euo pipefail
cd "$(dirname "$0")/.."
base=$PWD
t=$base/target
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$t/aar" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/generated-sources/r" "$t/classes" "$t/test-classes"

unpack_classes() { # aar folder, destination
  if [ -f "$1/classes.jar" ]; then unzip -q -o "$1/classes.jar" -d "$2"; fi
  for jar in "$1"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d "$2"; done
  rm -rf "$2/module-info.class" "$2/META-INF/versions" "$2/META-INF/MANIFEST.MF"
}

res_args=(-S "$base/src/main/res")
packages=()
for aar in "$t"/aars/compile/*.aar; do
  dir=$t/aar/$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$dir"
  unpack_classes "$dir" "$t/classes"
  if [ -d "$dir/res" ]; then
    # aapt v1 does not read some aapt2 forms that the libraries' resources use.
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
      -e 's#<attr format="[^"]*"[[:space:]]+(name="android:)#<attr \1#g' {} +
    find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    res_args+=(-S "$dir/res")
  fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
for aar in "$t"/aars/test/*.aar; do
  [ -f "$t/aars/compile/$(basename "$aar")" ] && continue
  dir=$t/aar/$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$dir"
  unpack_classes "$dir" "$t/test-classes"
done

extra=$(IFS=:; echo "${packages[*]}")
mkdir -p "$base/src/main/assets"
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" -A "$base/src/main/assets" \
  -I "$framework" -J "$t/generated-sources/r" -F "$t/resources.ap_" --extra-packages "$extra"

mkdir -p "$t/classes/com/android/tools"
cat > "$t/classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=emoji.keyboard.stickers
PROPS

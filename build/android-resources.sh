#!/usr/bin/env bash
# Joins the Android libraries (AARs) to the build, as Maven can't: their classes go to the class
# paths, their resources are linked with the app's by Debian's aapt (1), which also writes the R
# classes and the resource package that Robolectric reads (com/android/tools/test_config.properties).
# Run by Maven in generate-sources, from the project's root.
set -euo pipefail
target=target
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$target/aars" "$target/generated-sources/r"
mkdir -p "$target/aars" "$target/generated-sources/r" "$target/classes" "$target/test-classes/com/android/tools"

resources=()
packages=fr.zenbefen.okeeneabeaconsfinder
for aar in "$target"/aar-files/*.aar "$target"/aar-test-files/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$target/aars/$name"
  [ -d "$dir" ] && continue
  classes="$target/classes"
  [[ $aar == */aar-test-files/* ]] && classes="$target/test-classes"
  unzip -q -o "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$classes" -x 'META-INF/MANIFEST.MF'
  if [ -d "$dir/res" ]; then
    # What aapt 1 (Android 10) refuses in newer libraries' resources: forward references to ids,
    # <id> tags, formats given to the framework's attributes, an attribute repeated in a styleable;
    # android:lStar (Android 12) becomes an attribute of the library under the name of its R field.
    find "$dir/res" -path '*/layout*/*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
    for values in $(find "$dir/res" -path "*/values*/*.xml"); do
      sed -i -E -e 's/<id name=/<item type="id" name=/g' -e 's/<attr name="android:lStar"\/>/<attr name="android_lStar" format="float"\/>/' \
        -e 's/(<attr name="android:[A-Za-z]+") format="[^"]*"/\1/g' \
        -e 's/<attr format="[^"]*" (name="android:[A-Za-z]+")/<attr \1/g' "$values"
      awk '/<declare-styleable/ { split("", seen) }
        /<attr [^>]*\/>/ { match($0, /name="[^"]*"/); if (seen[substr($0, RSTART, RLENGTH)]++) next }
        { print }' "$values" > "$values.new" && mv "$values.new" "$values"
    done
    resources+=(-S "$dir/res")
  fi
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  # androidx.cardview keeps the R.java of src/main/java
  if [ -s "$dir/R.txt" ] && [ "$package" != androidx.cardview ]; then
    packages="$packages:$package"
  fi
done

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${resources[@]}" \
  -A src/main/assets -I "$framework" -J "$target/generated-sources/r" --extra-packages "$packages" \
  -F "$target/resources.ap_"

root=$(pwd)
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPERTIES
android_resource_apk=$root/$target/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_custom_package=fr.zenbefen.mymoveo
PROPERTIES

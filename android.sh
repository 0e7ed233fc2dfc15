#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs and the viewpagerindicator apklib
# that maven-dependency-plugin copied to target/libs, puts their classes on the class path, and
# runs Debian's aapt to make R for the app and each library and the resources apk for Robolectric.
set -euo pipefail
cd "$(dirname "$0")"
top=$PWD
out=$top/target
rm -rf "$out/unpacked" "$out/generated-sources/r" "$out/generated-sources/viewpagerindicator"
mkdir -p "$out/unpacked" "$out/classes" "$out/test-classes/com/android/tools" "$out/generated-sources/r"

res=(-S src/main/res)
packages=()
for lib in "$out"/libs/*; do
  name=$(basename "$lib"); dir=$out/unpacked/${name%.*}
  unzip -q -o "$lib" -d "$dir"
  case $name in
    androidx.test.*) classes=$out/test-classes ;;  # test-scope libraries
    *) classes=$out/classes ;;
  esac
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    case $jar in */android-support-v4.jar) continue ;; esac
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes"
  done
  [ "$classes" = "$out/classes" ] || continue
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done

# Only these two indicator sources compile against support 28 and SDK 35.
vpi=$out/generated-sources/viewpagerindicator/com/viewpagerindicator
mkdir -p "$vpi"
cp "$out"/unpacked/com.viewpagerindicator.library-2.4.1/src/com/viewpagerindicator/{PageIndicator,CirclePageIndicator}.java "$vpi"/

aapt package -f -m -J "$out/generated-sources/r" -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
  --auto-add-overlay --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$out/resources.ap_"

cat > "$out/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=in.mellazo.mascara
android_merged_assets=$top/src/main/assets
EOF

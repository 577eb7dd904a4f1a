#!/usr/bin/env bash
# Android steps of the Maven build, run by exec-maven-plugin in phase generate-sources,
# after maven-dependency-plugin has copied the AARs into target/aar/main and target/aar/test.
#
#   1. unpacks each AAR and puts its classes.jar (and libs/*.jar) into target/classes (test-only AARs:
#      target/test-classes), which Maven already has on the compile and test class paths;
#   2. runs aapt (Debian's, v1) on src/main/res + the AARs' res/ against Debian's API-29 framework-res.apk:
#      R.java for the app package, the extra packages and every AAR package -> target/generated-sources/r
#      (a source root, see pom.xml), and the compiled resources + assets -> target/resources.ap_ (for
#      Robolectric's binary resources mode);
#   3. writes target/test-classes/com/android/tools/test_config.properties, which Robolectric reads.
#
# usage: android-prepare.sh BASE_DIR TARGET_DIR APP_PACKAGE EXTRA_PACKAGES(a:b:c) FRAMEWORK_RES_APK
set -euo pipefail

base=$1 target=$2 app_package=$3 extra_packages=$4 framework_res=$5
manifest=$base/src/main/AndroidManifest.xml

for tool in aapt unzip; do
  command -v $tool >/dev/null || { echo "$tool not found (apt-get install aapt android-framework-res unzip)" >&2; exit 1; }
done
[ -f "$framework_res" ] || { echo "$framework_res not found: apt-get install android-framework-res" >&2; exit 1; }

# 1. Unpack each AAR next to itself, put its classes on the class path
mkdir -p "$target/aar/main"
unpack_aars() { # $1 = dir of copied .aar files, $2 = class output dir
  mkdir -p "$2"
  [ -d "$1" ] || return 0
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    dir=${aar%.aar}
    rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] || continue
      # an AAR still compiled against the old support library is jetified (rules: src/build/jetify.rules)
      if unzip -l "$jar" | grep -c '\.class$' >/dev/null && unzip -p "$jar" '*.class' | grep -ac 'android/support/' >/dev/null; then
        java -cp "$target/tools/*" org.pantsbuild.jarjar.Main process "$base/src/build/jetify.rules" "$jar" "$jar.jetified"
        jar=$jar.jetified
      fi
      unzip -qo "$jar" -d "$2"
    done
  done
  rm -f "$2/META-INF/MANIFEST.MF"
}
unpack_aars "$target/aar/main" "$target/classes"
unpack_aars "$target/aar/test" "$target/test-classes"
# aapt v1 refuses a format on an android: attribute inside <declare-styleable> (aapt2 ignores it;
# constraintlayout 2.x has some): drop those formats.
find "$target/aar/main" -path '*/res/values*/*.xml' -exec sed -i -E \
  -e 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/g' \
  -e 's/(<attr name="android:[^"]*") format="[^"]*"/\1/g' {} +

# 2. aapt: app res first (it wins), then each AAR's res; R for every package
res_args=(-S "$base/src/main/res")
packages=$extra_packages
for dir in "$target"/aar/main/*/; do
  [ -f "$dir/AndroidManifest.xml" ] || continue
  if [ -d "$dir/res" ]; then res_args+=(-S "$dir/res"); fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  packages=$packages:$pkg
done
# assets: the AARs' first, then the app's (the app's win)
rm -rf "$target/assets" && mkdir -p "$target/assets"
for assets in "$target"/aar/main/*/assets "$base/src/main/assets"; do
  if [ -d "$assets" ]; then cp -r "$assets"/. "$target/assets"/; fi
done

# -m: one folder per package (without it every R.java is written to the same file);
# --auto-add-overlay: the AARs' -S folders may add resources, not only override.
rm -rf "$target/generated-sources/r"
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M "$manifest" -I "$framework_res" "${res_args[@]}" -A "$target/assets" \
  --custom-package "$app_package" --extra-packages "${packages#:}" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"

# One name, two meanings: such a resource is named with its module's prefix (main__l0, style__l0), and each
# package listed in src/build/r-prefixes ("package prefix" a line) gets the unprefixed field from its own prefix.
if [ -f "$base/src/build/r-prefixes" ]; then
  while read -r pkg prefix; do
    [ -n "$pkg" ] && [ "${pkg#\#}" = "$pkg" ] || continue
    r_java=$target/generated-sources/r/${pkg//.//}/R.java
    sed -i -E "s/ int ${prefix}__([A-Za-z0-9_]+)=/ int \1=/" "$r_java"
  done < "$base/src/build/r-prefixes"
fi
# A library resource the code reaches under another name (style's R.id.Q is material's design_bottom_sheet):
# src/build/r-aliases lines "package type name target" give that package's R field NAME the value of TARGET.
if [ -f "$base/src/build/r-aliases" ]; then
  while read -r pkg type name alias_of; do
    [ -n "$pkg" ] && [ "${pkg#\#}" = "$pkg" ] || continue
    r_java=$target/generated-sources/r/${pkg//.//}/R.java
    awk -v type="$type" -v name="$name" -v of="$alias_of" '
      { line[NR] = $0 }
      $0 ~ "public static final class " type " [{]" { in_type = 1 }
      in_type && $0 ~ "^    }" { in_type = 0 }
      in_type && $0 ~ " int " of "=" { value = $0; sub(/.*=/, "", value) }
      END {
        for (i = 1; i <= NR; i++) {
          if (line[i] ~ "public static final class " type " [{]") { t = 1; print line[i]; print "        public static final int " name "=" value; continue }
          if (t && line[i] ~ "^    }") t = 0
          if (t && line[i] ~ " int " name "=") continue
          print line[i]
        }
      }' "$r_java" > "$r_java.tmp" && mv "$r_java.tmp" "$r_java"
  done < "$base/src/build/r-aliases"
fi

# 3. Robolectric (binary resources mode) reads this from the test class path
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$manifest
android_resource_apk=$target/resources.ap_
android_custom_package=$app_package
EOF

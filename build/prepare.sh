#!/usr/bin/env bash
# Build step run by Maven in generate-sources: puts each AAR's classes on the class path, makes R and the
# resource package with aapt, writes Robolectric's test config, builds the placeholder native library and
# the stub API server's certificate. Reads no standard input.
set -euo pipefail
target="$1"
base="$(cd "$(dirname "$0")/.." && pwd)"
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/aar-res" "$target/generated-sources/r" "$target/test-classes/com/android/tools" \
  "$target/native" "$target/stub-api"

res_args=() packages=()
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$target/aar-res/$name"
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$target/classes"
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes"; done
    touch "$dir"
  fi
  # With the res/ of uCrop and the old support library, the app's own layouts stop resolving: classes only.
  case "$name" in ucrop-*|appcompat-v7-*|support-*|animated-vector-drawable-*|monitor-*) continue;; esac
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  -A "$base/src/main/assets" --extra-packages "$extra" -I "$framework" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=kasper.moodbook
PROPS

# The placeholder for the native library that EditImageStatusActivity loads (stubs/native).
lib="$target/native/libNativeImageProcessor.so"
[ -f "$lib" ] || gcc -shared -fPIC -o "$lib" "$base/stubs/native/NativeImageProcessor.c"

# The stub API server's certificate for the API host names it serves over HTTPS, and a trust store that holds it.
ks="$target/stub-api/keystore.jks"
if [ ! -f "$ks" ]; then
  keytool -genkeypair -noprompt -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=moodstatus.example \
    -ext SAN=dns:moodstatus.example,dns:status-api.example,dns:moodapp.example -keystore "$ks" -storepass changeit -keypass changeit >/dev/null 2>&1
  keytool -exportcert -alias stub -keystore "$ks" -storepass changeit -file "$target/stub-api/stub.cer" >/dev/null 2>&1
  keytool -importcert -noprompt -alias stub -file "$target/stub-api/stub.cer" -keystore "$target/stub-api/truststore.jks" \
    -storepass changeit >/dev/null 2>&1
fi

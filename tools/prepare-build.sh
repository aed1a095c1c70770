#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): puts the AARs' classes on the classpath, makes R classes and the
# resources apk with Debian's aapt, and the stub backend's certificate and hosts file.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

mkdir -p "$T/classes" "$T/aar-res" "$T/generated-sources/r" "$T/android"
stamp="$T/aar-res/.done"
if [ ! -f "$stamp" ] || [ -n "$(find "$T/aar" -newer "$stamp" -name '*.aar' | head -1)" ]; then
  rm -rf "$T/aar-res"/* 
  for aar in "$T"/aar/*.aar; do
    name=$(basename "$aar" .aar); dir="$T/aar-res/$name"; mkdir -p "$dir"
    unzip -q -o "$aar" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' -d "$dir" 2>/dev/null || true
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/versions/*' -d "$T/classes"
    done
    rm -f "$dir"/classes.jar; rm -rf "$dir"/libs
  done
  # aapt v1 with the API-29 framework: <id name=…/> is written <item type="id" …/>, and android:lStar (API 31) is dropped.
  find "$T/aar-res" -name '*.xml' -path '*/res/*' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<id name="([^"]*)"[[:space:]]*>[[:space:]]*</id>#<item type="id" name="\1"/>#g' \
    -e 's#[[:space:]]*android:lStar="[^"]*"##g' -e 's#<attr name="android:lStar"[[:space:]]*/>##g'
  touch "$stamp"
fi

res_args=(); packages=()
for dir in "$T"/aar-res/*/; do
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -J "$T/generated-sources/r" -M src/main/AndroidManifest.xml -S src/main/res \
  "${res_args[@]}" --extra-packages "$extra" -I "$FRAMEWORK" -F "$T/android/resources.apk"

S="$T/stub"; mkdir -p "$S"
printf '127.0.0.1 api-hml.fieldservice.example api.fieldservice.example\n' > "$S/hosts"
if [ ! -f "$S/truststore.p12" ]; then
  rm -f "$S/keystore.p12" "$S/stub.cer"
  keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=api-hml.fieldservice.example \
    -ext SAN=dns:api-hml.fieldservice.example,dns:api.fieldservice.example,ip:127.0.0.1 \
    -keystore "$S/keystore.p12" -storetype PKCS12 -storepass changeit -keypass changeit
  keytool -exportcert -alias stub -keystore "$S/keystore.p12" -storepass changeit -file "$S/stub.cer"
  keytool -importcert -noprompt -alias stub -file "$S/stub.cer" -keystore "$S/truststore.p12" -storetype PKCS12 -storepass changeit
fi

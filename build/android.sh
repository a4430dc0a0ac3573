#!/usr/bin/env bash
# Android build step (called from the pom at generate-sources):
#  1. unpacks each AAR: classes.jar (and libs/*.jar) into the class output, res/ kept for aapt;
#  2. lays out the built sources (src/main/java less the pom's excludes, plus stubs/) as symlinks;
#  3. runs Debian's aapt: R (and R2) for the app, its modules and the AARs, and the resource
#     package and manifest that Robolectric reads (test_config.properties).
set -euo pipefail
out=$1; framework=$2
base=$(cd "$(dirname "$0")/.." && pwd)
app=com.zaldalor.pinan
modules="com.zaldalor.commonlibrary com.zaldalor.netlibrary com.zaldalor.maplibrary com.zaldalor.support
 com.zaldalor.imagelibrary com.zaldalor.basemodule com.zaldalor.accident com.zaldalor.car com.zaldalor.devicemodule
 com.zaldalor.forum com.zaldalor.livelibrary com.zaldalor.shopmodule com.zaldalor.survey com.zaldalor.violation
 com.bidosatr.violation"

# 1. AARs
mkdir -p "$out/classes" "$out/aar-x"
aarpkgs=""; aarres=()
for aar in "$out"/aar/*.aar; do
  name=$(basename "$aar" .aar); dir="$out/aar-x/$name"
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$out/classes" -x 'META-INF/*' || true
    done
    touch "$dir"
  fi
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && aarpkgs="$aarpkgs $pkg"
  [ -d "$dir/res" ] && aarres+=(-S "$dir/res")
done

mkdir -p "$out/test-classes"
for aar in "$out"/aar-test/*.aar; do
  [ -f "$aar" ] && unzip -p "$aar" classes.jar > "$out/aar-test/tmp.jar" && { unzip -qo "$out/aar-test/tmp.jar" -d "$out/test-classes" -x 'META-INF/*' || true; }
done

# 2. sources
rm -rf "$out/src"; mkdir -p "$out/src"
while IFS= read -r f; do
  [ -n "$f" ] || continue
  mkdir -p "$out/src/$(dirname "$f")"; ln -s "$base/src/main/java/$f" "$out/src/$f"
done < "$out/built.txt"
# stubs/server: the JVM's hosts file (-Djdk.net.hosts.file) and the stand-in server's key for every host in it,
# which the same JVM trusts (-Djavax.net.ssl.trustStore)
cp "$base/stubs/server/hosts" "$out/hosts"
if [ ! -f "$out/stub-server.p12" ] || [ "$base/stubs/server/hosts" -nt "$out/stub-server.p12" ]; then
  rm -f "$out/stub-server.p12"
  san=$(grep -v '^#' "$base/stubs/server/hosts" | awk '{for (i = 2; i <= NF; i++) printf ",dns:%s", $i}')
  keytool -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stub-server \
    -ext "SAN=ip:127.0.0.1$san" -storetype PKCS12 -keystore "$out/stub-server.p12" -storepass changeit -keypass changeit
fi
if [ -d "$base/stubs" ]; then
  (cd "$base/stubs" && find . -name '*.java' -o -name '*.kt') | while IFS= read -r f; do
    f=${f#./}; mkdir -p "$out/src/$(dirname "$f")"; ln -sf "$base/stubs/$f" "$out/src/$f"
  done
fi

# the stand-in for the native "utility" library (stubs/native), where the test JVM looks (-Djava.library.path)
mkdir -p "$out/native"
if [ "$base/stubs/native/utility.c" -nt "$out/native/libutility.so" ]; then
  jdk=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
  gcc -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" -o "$out/native/libutility.so" "$base/stubs/native/utility.c"
fi

# 3. resources
gen="$out/generated-sources/r"; rm -rf "$gen"; mkdir -p "$gen"
extra=$(echo $modules $aarpkgs | tr ' ' '\n' | sort -u | grep -v "^$app\$" | paste -sd: -)
[ -d "$base/src/main/assets" ] && ASSETS="$base/src/main/assets"
aapt package -f -m --auto-add-overlay --no-version-vectors -J "$gen" -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${aarres[@]}" -I "$framework" --extra-packages "$extra" \
  -F "$out/resources.ap_" ${ASSETS:+-A "$ASSETS"}
for p in $app $modules; do
  d="$gen/${p//.//}"
  sed 's/\bclass R\b/class R2/' "$d/R.java" > "$d/R2.java"
done
mkdir -p "$out/test-classes/com/android/tools"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_resources=$base/src/main/res
android_merged_assets=$base/src/main/assets
android_resource_apk=$out/resources.ap_
android_custom_package=$app
PROPS

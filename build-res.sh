#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs that maven-dependency-plugin copied to
# target/aars, puts their classes on the class path, links the app's and the libraries'
# resources with Debian's aapt (making R) and tells Robolectric where they are.
set -euo pipefail
cd "$(dirname "$0")"
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aars-x $T/classes $T/test-classes/com/android/tools $T/generated-sources/r

res_args=()
packages=()
for aar in $T/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$T/aars-x/$name
    # androidx.* AARs come with Robolectric: their classes belong to the tests alone
    case $name in androidx.*) out=$T/test-classes ;; *) out=$T/classes ;; esac
    if [ ! -d "$dir" ]; then
        unzip -qo "$aar" -d "$dir"
    fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d $out
    done
    if [ $out = $T/classes ] && [ -d "$dir/res" ]; then
        res_args+=(-S "$dir/res")
        if [ -s "$dir/R.txt" ]; then
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
        fi
    fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -I $FRAMEWORK -J $T/generated-sources/r -F $T/resources.ap_ \
    ${extra:+--extra-packages "$extra"}

cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=it.solsatro.iptvmobile
EOF

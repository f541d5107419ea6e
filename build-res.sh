#!/bin/bash
# Unpacks the AARs Maven resolved (their classes into target/classes or target/test-classes, their
# resources for aapt), then runs aapt to make R and target/resources.ap_ for Robolectric.
set -e
FRAMEWORK_RES="$1"
T=target
rm -rf $T/aars
mkdir -p $T/aars $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
RES_ARGS=()
PACKAGES=()
unpack() { # $1: list file, $2: classes folder
    [ -s "$1" ] || return 0
    { tr ":" "\n" < "$1"; echo; } | while read -r aar; do
        [ -n "$aar" ] || continue
        d=$T/aars/$(basename "$aar" .aar)
        mkdir -p "$d"
        unzip -qo "$aar" -d "$d"
        [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$2" -x 'META-INF/*'
        for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$2" -x 'META-INF/*'; done
        echo "$d" >> $T/aars/list
    done
}
: > $T/aars/list
unpack $T/aars-main.txt $T/classes
mv $T/aars/list $T/aars/main-list
: > $T/aars/list
unpack $T/aars-test.txt $T/test-classes
while read -r d; do
    if [ -d "$d/res" ]; then
        # aapt v1 does not know two aapt2-only forms
        find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i \
            -e 's#<id name="\([^"]*\)"/>#<item type="id" name="\1"/>#g' \
            -e 's#\(<attr name="android:[^"]*"\) format="[^"]*"#\1#g' {} +
        RES_ARGS+=(-S "$d/res")
        PACKAGES+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
done < $T/aars/main-list
EXTRA=$(IFS=:; echo "${PACKAGES[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES_ARGS[@]}" \
    -I "$FRAMEWORK_RES" ${EXTRA:+--extra-packages "$EXTRA"} -J $T/generated-sources/r -F $T/resources.ap_
echo "android_resource_apk=$(pwd)/$T/resources.ap_" > $T/test-classes/com/android/tools/test_config.properties

#!/usr/bin/env bash
# Run by Maven (generate-sources). Unpacks the support library's AARs that Maven copied to
# target/aar (and Robolectric's androidx.test AARs in target/aar-test), puts their classes.jar on
# the class path through target/classes (target/test-classes), and makes R and the resource package
# with Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")"
t=target
mkdir -p $t/classes $t/test-classes $t/generated-sources/r
for f in $t/aar/*.aar $t/aar-test/*.aar; do
    d=${f%.aar}
    mkdir -p "$d"
    unzip -qo "$f" -d "$d"
    case $f in
        $t/aar-test/*) out=$t/test-classes ;;
        *) out=$t/classes ;;
    esac
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $out
done
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml \
    -S src/main/res -S $t/aar/com.android.support.appcompat-v7/res -S $t/aar/com.android.support.support-compat/res -S $t/aar/com.android.support.coordinatorlayout/res \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J $t/generated-sources/r \
    --extra-packages android.support.v7.appcompat:android.support.compat:android.support.coordinatorlayout \
    -F $t/berries_and_herbs.ap_

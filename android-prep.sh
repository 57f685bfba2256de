#!/bin/sh
# Run by Maven (antrun, generate-sources) after dependency:copy-dependencies has put every resolved AAR
# (direct, transitive, test scope too) into target/aar. Does the little of the Android Gradle plugin we need:
#  1. classes.jar + libs/*.jar of each AAR -> target/classes (so Maven's compile and test class paths see them)
#  2. aapt: app res + assets + every AAR's res -> target/app.ap_ (read by Robolectric) and R.java for the app,
#     for EXTRA packages and for each AAR's package (their classes use e.g. androidx.work.R, androidx.core.R).
#     The packages in KEEP have their R in src/main/java already: their numeric ids stay as written.
# Needs Debian's aapt, android-framework-res and unzip. Does nothing when its inputs did not change.
set -eu
EXTRA=com.ironsource.sdk.mediation:com.chartboost.heliumsdk:jp.lorlevik.fluctsdk
KEEP=" androidx.recyclerview androidx.lifecycle.runtime "
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
T=target
LIST=$(ls $T/aar/*.aar)
if [ -f $T/app.ap_ ] && [ "$LIST" = "$(cat $T/aar.list 2>/dev/null)" ] &&
   [ -z "$(find src/main/res src/main/assets src/main/AndroidManifest.xml "$0" -newer $T/app.ap_ 2>/dev/null | head -1)" ]; then
  exit 0
fi
mkdir -p $T/classes $T/generated-sources/r
S=""; P=$EXTRA; A=""
[ -d src/main/assets ] && A="-A src/main/assets"
for a in $LIST; do
  d=${a%.aar}
  rm -rf "$d"; unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes; done
  if [ -d "$d/res" ]; then
    # Debian's aapt (Android 10) knows neither <id name=".."/> nor the API 31 attr android:lStar; an own attr
    # named android_lStar keeps the R field name core's code uses (R.styleable.ColorStateListItem_android_lStar)
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -e 's#<id \(name="[^"]*"\)[^>]*/>#<item type="id" \1/>#g' \
      -e 's#<attr name="android:lStar"/>#<attr name="android_lStar" format="float"/>#' {} +
    S="$S -S $d/res"
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    case "$KEEP" in *" $pkg "*) ;; *) P="$P:$pkg" ;; esac
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S $A \
  -I $FRAMEWORK -J $T/generated-sources/r -F $T/app.ap_ --extra-packages "$P"
echo "$LIST" > $T/aar.list

#!/bin/sh
# Unpacks each AAR's classes into target/classes and the androidx AARs' res into target/aar-res,
# then has aapt build R (for the app and every package whose R the code imports) and resources.ap_.
set -e
T=target; mkdir -p src/main/assets $T/classes $T/aar-res $T/generated-sources/r
S=""; P="com.calvetro.lib_tools:com.calvetro.phonegap:com.calvetro.traceclass:com.easemob.redpacketui:com.welridex.model"
for a in $T/aar/*.aar; do
  n=$(basename $a .aar)
  unzip -p $a classes.jar > $T/aar.jar && (cd $T/classes && unzip -qo ../aar.jar)
  case $n in androidx.*)
    mkdir -p $T/aar-res/$n && unzip -qo $a 'res/*' AndroidManifest.xml -d $T/aar-res/$n 2>/dev/null || true
    if [ -d $T/aar-res/$n/res ]; then
      for v in $T/aar-res/$n/res/values/values.xml; do [ -f $v ] && sed -i 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' $v; done
      S="$S -S $T/aar-res/$n/res"; P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $T/aar-res/$n/AndroidManifest.xml)"
    fi;;
  esac
done
aapt package -f -m -J $T/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res $S -A src/main/assets --auto-add-overlay \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages $P -F $T/resources.ap_

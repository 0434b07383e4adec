#!/bin/sh
# Puts the aars' classes on the classpath and makes R.java and the resources apk with aapt.
set -e
cd target
for aar in aars/*.aar; do
  dir=${aar%.aar}
  mkdir -p "$dir" && (cd "$dir" && jar xf "../$(basename "$aar")")
  case "$dir" in */monitor|*/espresso-idling-resource) out=test-classes ;; *) out=classes ;; esac
  [ -f "$dir/classes.jar" ] && mkdir -p $out && (cd $out && jar xf "../$dir/classes.jar")
done
mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res \
  -S aars/appcompat-v7/res -S aars/recyclerview-v7/res -S aars/support-compat/res \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages android.support.v7.appcompat:android.support.v7.recyclerview:android.support.compat \
  -J generated-sources/r -F resources.ap_

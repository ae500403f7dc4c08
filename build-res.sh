#!/bin/sh
# Unpacks the support library AARs ($1, colon-separated) into target/, puts their classes into
# target/classes, and has aapt build R and the resource apk (target/app.apk) that Robolectric loads.
set -e
mkdir -p target/aar target/classes target/r
res="" packages="" n=0
for aar in $(echo "$1" | tr ':' ' '); do
  n=$((n + 1))
  dir=target/aar/$n
  rm -rf "$dir" && unzip -q -o "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d target/classes
  [ -d "$dir/res" ] && res="$res -S $dir/res"
  if [ -s "$dir/R.txt" ]; then
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    packages="$packages${packages:+:}$package"
  fi
done
aapt package -f -m --auto-add-overlay --extra-packages "$packages" \
  -M src/main/AndroidManifest.xml -S src/main/res $res -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J target/r -F target/app.apk
javac -nowarn --release 8 -d target/classes $(find target/r -name R.java)

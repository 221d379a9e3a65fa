#!/bin/bash
# Unpacks the .aar libraries (classes into target/classes) and runs aapt over the app's and their
# resources, giving R.java and the resource apk that Robolectric loads. $1: the aars, ':'-joined.
set -e
mkdir -p target/aar target/classes target/generated-sources/r
res=() packages=()
for aar in ${1//:/ }; do
    dir=target/aar/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d target/classes
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m -J target/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk -F target/app.apk --extra-packages "$extra"

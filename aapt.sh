#!/bin/bash
# Run by Maven in generate-sources, after copy-dependencies put the AARs in target/aar: unpacks
# them, puts their classes in target/classes and makes R (target/generated-sources/r) and the
# resource APK that Robolectric loads (target/app.ap_) with Debian's aapt.
set -e
aar=target/aar
mkdir -p target/classes target/generated-sources/r
res=() packages=()
for file in "$aar"/*.aar; do
    dir=${file%.aar}
    rm -rf "$dir"
    unzip -qo "$file" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d target/classes
    done
    if [ -d "$dir/res" ] && [ -n "$(ls "$dir/res")" ]; then
        # aapt 10 does not know these aapt2 forms.
        find "$dir/res" -name '*.xml' -exec sed -i -E \
            -e 's/<id name=/<item type="id" name=/g' \
            -e 's/(<attr name="android:[^"]*") format="[^"]*"/\1/g' \
            -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
            -e 's/"@id\//"@+id\//g' {} +
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
    -J target/generated-sources/r -F target/app.ap_ --extra-packages "$extra"

#!/usr/bin/env bash
# Build step run by Maven (initialize phase): unpacks the AARs' classes.jar files into the output
# folder, which is on the compile and test class paths (Maven puts no AAR there), compiles the app's and the libraries' resources with Debian's aapt
# (making the R classes) and writes Robolectric's test_config.properties.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
aar=$target/aar
gen=$target/generated-sources/r
framework=/usr/share/android-framework-res/framework-res.apk

if [ ! -f "$aar/unpacked" ]; then
	mkdir -p "$target/classes"
	for file in "$aar"/*.aar; do
		dir=${file%.aar} && rm -rf "$dir" && mkdir -p "$dir" && (cd "$dir" && jar xf "$file")
		(cd "$target/classes" && jar xf "$dir/classes.jar")
	done
	touch "$aar/unpacked"
fi

# Every library with resources: its classes read its own R (ids, styleables, default styles).
res_args=(-S "$base/src/main/res")
packages=()
for dir in "$aar"/*/res; do
	lib=$(basename "$(dirname "$dir")")
	[ -n "$(ls -A "$dir")" ] || continue
	clean=$aar/res-clean/$lib
	if [ ! -d "$clean" ]; then
		mkdir -p "$clean" && cp -r "$aar/$lib/res/." "$clean/"
		# aapt (Android 10) can't read these newer forms.
		find "$clean" -name '*.xml' -path '*values*' -exec perl -0pi -e \
			's/<macro\b[^>]*>.*?<\/macro>//gs; s/<id name=("[^"]*")\s*\/>/<item type="id" name=$1\/>/g; s{(<attr\b[^>]*name="android:[^>]*>)}{my $t=$1; $t =~ s/\s+format="[^"]*"//; $t}ge' {} +
		find "$clean" -name '*.xml' -path '*layout*' -exec sed -i 's/"@id\//"@+id\//g' {} +
	fi
	res_args+=(-S "$clean")
	packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/$lib/AndroidManifest.xml" | head -1)")
done

mkdir -p "$gen"
aapt package -f -m -J "$gen" -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" --auto-add-overlay \
	--extra-packages "$(IFS=:; echo "${packages[*]}")" -I "$framework" -A "$base/src/main/assets" -F "$target/res.apk"

config=$target/test-config/com/android/tools
mkdir -p "$config"
cat > "$config/test_config.properties" <<PROPS
android_resource_apk=$target/res.apk
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.fennonia.fast.proxy.tool
PROPS

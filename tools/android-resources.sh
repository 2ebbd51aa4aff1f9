#!/usr/bin/env bash
# Unzips the AARs that Maven copied to target/aar, puts their classes on the build's classpath,
# compiles src/main/res with every library's res/ through Debian's aapt into R classes and a
# resource table, and writes the Robolectric test config that points at them.
set -euo pipefail
FW=/usr/share/android-framework-res/framework-res.apk
APP=com.lvxingetch.wallhome
out=target
# Up to date when the resource table is newer than every resource, the manifest and the AARs.
if [ -f $out/resources.ap_ ] && [ -z "$(find src/main/res src/main/AndroidManifest.xml $out/aar -newer $out/resources.ap_ 2>/dev/null | head -1)" ]; then exit 0; fi
rm -rf $out/aar-x $out/generated-sources/r; mkdir -p $out/aar-x $out/generated-sources/r $out/classes
res=(-S src/main/res); pkgs=(com.belvinex.share com.prisanex)
for a in $out/aar/*.aar; do
  d=$out/aar-x/$(basename "$a" .aar); mkdir -p "$d"; unzip -q -o "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d $out/classes
  if [ -d "$d/res" ]; then
    find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
    find "$d/res" -mindepth 1 -maxdepth 1 -type d | { grep -E -- '-v(3[0-9]|[4-9][0-9])($|-)' || true; } | xargs -r rm -rf
    find "$d/res" -name '*.xml' -path '*/layout*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    for v in "$d"/res/values*/values*.xml; do
      [ -f "$v" ] || continue
      sed -i -E 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g; s#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' "$v"
      awk '/<declare-styleable/{split("",seen)} /<attr name="[^"]*"[^>]*\/>/ && ins {match($0,/name="[^"]*"/); n=substr($0,RSTART,RLENGTH); if (n in seen) next; seen[n]=1} /<declare-styleable/{ins=1} /<\/declare-styleable>/{ins=0} {print}' "$v" > "$v.tmp" && mv "$v.tmp" "$v"
    done
    [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1); [ -n "$p" ] && pkgs+=("$p")
done
known=$out/framework-attrs.txt
aapt dump resources $FW | grep -oE ' android:attr/[A-Za-z0-9_]+' | sed 's# android:attr/##' | sort -u > $known
for n in $(cat $out/aar-x/*/res/values*/*.xml | grep -oE '(attr|item) name="android:[A-Za-z0-9_]+"' | sed -E 's/.*android:([A-Za-z0-9_]+)"/\1/' | sort -u | comm -23 - $known); do
  sed -i -E "s#<attr name=\"android:$n\"/>##g; s#<item name=\"android:$n\">[^<]*</item>##g" $out/aar-x/*/res/values*/*.xml
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --non-constant-id -J $out/generated-sources/r -M src/main/AndroidManifest.xml "${res[@]}" \
  --extra-packages "$extra" -I $FW -F $out/resources.ap_
# aapt drops android:lStar (newer than its framework), but androidx.core reads the styleable index
# of it; give it the index of the library's own lStar attribute.
for f in $(grep -l 'public static int ColorStateListItem_lStar = ' $(find $out/generated-sources/r -name R.java)); do
  sed -i -E 's#^(\s*)public static int ColorStateListItem_lStar = ([0-9]+);#&\n\1public static int ColorStateListItem_android_lStar = \2;#' $f
done
mkdir -p $out/classes/com/android/tools
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=%s\n' \
  "$PWD/$out/resources.ap_" "$PWD/src/main/AndroidManifest.xml" $APP > $out/classes/com/android/tools/test_config.properties

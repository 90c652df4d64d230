# Unpacks the AARs that Maven copied to target/aar onto the class path and makes R with Debian's aapt.
set -e
cd target
res=() pkgs=()
for f in aar/*.aar; do
  d=${f%.aar}
  rm -rf $d && unzip -qo $f -d $d
  for j in $d/classes.jar $d/libs/*.jar; do [ -f $j ] && unzip -qo $j -d classes; done
  [ -n "$(ls -A $d/res 2>/dev/null)" ] && res+=(-S $d/res)
  [ -s $d/R.txt ] && pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml))
done
mkdir -p generated-sources/r test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r -F app.apk --extra-packages $(IFS=:; echo "${pkgs[*]}")
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' "$(realpath ../src/main/AndroidManifest.xml)" "$PWD/app.apk" \
  > test-classes/com/android/tools/test_config.properties

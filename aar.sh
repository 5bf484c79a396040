#!/bin/sh
# Run by maven-antrun-plugin (generate-sources) with the paths of all the project's AAR dependencies.
# Unpacks each AAR, extracts its jars into target/classes (androidx.test ones into target/test-classes),
# compiles the app's and the libraries' resources and assets with aapt into target/app.ap_, and
# compiles the R classes.
set -e
mkdir -p target/aar target/classes target/test-classes target/r
S= P= i=0
for a; do
  i=$((i+1)); d=target/aar/$i; mkdir -p $d; (cd $d && jar xf "$a")
  case $a in */androidx/test/*) o=test-classes;; *) o=classes;; esac
  for j in $d/classes.jar $d/libs/*.jar; do [ -f $j ] && (cd target/$o && jar xf ../../$j); done
  [ -d $d/res ] && S="$S -S $d/res"
  P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
done
rm -rf target/classes/META-INF target/test-classes/META-INF
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -F target/app.ap_ -J target/r --extra-packages ${P#:}
javac -nowarn --release 8 -d target/classes $(find target/r -name '*.java')

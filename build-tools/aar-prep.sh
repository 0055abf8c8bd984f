#!/usr/bin/env bash
# Prepares the AndroidX/Material/... AARs for a plain Maven build (run once per dependency change, before mvn):
# installs the core extension that maps type "aar" to the jar on the class path, writes the
# highest-version pins BOM, downloads the AARs and puts each one's classes.jar where Maven looks for it,
# and extracts their resources for aapt (.aar/aars.txt, dependents first).
set -euo pipefail
cd "$(dirname "$0")/.."
ROOT=$PWD
REPO=${MVN_REPO:-$HOME/.m2/repository}
MVN="mvn -B -q -Dmaven.repo.local=$REPO"
TMP=$(mktemp -d)
trap 'rm -rf "$TMP"' EXIT

# 1. the core extension local.build:aar-as-jar:1
ext=$REPO/local/build/aar-as-jar/1
if [ ! -f "$ext/aar-as-jar-1.jar" ]; then
  mkdir -p "$TMP/ext/META-INF/plexus" "$ext"
  cat > "$TMP/ext/META-INF/plexus/components.xml" <<'XML'
<component-set><components><component>
  <role>org.apache.maven.artifact.handler.ArtifactHandler</role><role-hint>aar</role-hint>
  <implementation>org.apache.maven.artifact.handler.DefaultArtifactHandler</implementation>
  <configuration><type>aar</type><extension>jar</extension><language>java</language><addedToClasspath>true</addedToClasspath></configuration>
</component></components></component-set>
XML
  (cd "$TMP/ext" && jar cf "$ext/aar-as-jar-1.jar" META-INF)
  printf '<project><modelVersion>4.0.0</modelVersion><groupId>local.build</groupId><artifactId>aar-as-jar</artifactId><version>1</version></project>\n' > "$ext/aar-as-jar-1.pom"
fi

# 2. the pins BOM local.build:app-pins:1, raised until stable
pins=$REPO/local/build/app-pins/1
mkdir -p "$pins"
[ -f "$pins/app-pins-1.pom" ] || python3 build-tools/gradle-pins.py --empty > "$pins/app-pins-1.pom"
for i in 1 2 3 4 5 6; do
  $MVN dependency:tree -Dverbose -DoutputFile="$TMP/tree.txt" -DappendOutput=false > "$TMP/log" || { cat "$TMP/log"; exit 1; }
  python3 build-tools/gradle-pins.py "$TMP/tree.txt" "$REPO" > "$TMP/pins.pom"
  if cmp -s "$TMP/pins.pom" "$pins/app-pins-1.pom"; then break; fi
  cp "$TMP/pins.pom" "$pins/app-pins-1.pom"
done

# 3. the graph the build will use; the AARs in it
$MVN dependency:tree -DoutputFile="$TMP/final.txt" -DappendOutput=false > "$TMP/log" || { cat "$TMP/log"; exit 1; }
$MVN dependency:tree -Dverbose -DoutputFile="$TMP/verbose.txt" -DappendOutput=false > "$TMP/log" || { cat "$TMP/log"; exit 1; }
python3 build-tools/gradle-pins.py --aars "$TMP/final.txt" "$TMP/verbose.txt" "$REPO" > "$TMP/aars.txt"

# 4. download the AARs still missing, in one call, outside the project (no extension there)
missing=()
while read -r g a v; do
  d=$REPO/${g//.//}/$a/$v
  [ -f "$d/$a-$v.aar" ] || missing+=("$g:$a:$v")
done < "$TMP/aars.txt"
if [ ${#missing[@]} -gt 0 ]; then
  mkdir -p "$TMP/dl"
  { echo '<project><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>dl</artifactId><version>1</version><dependencies>'
    for c in "${missing[@]}"; do IFS=: read -r g a v <<<"$c"
      echo "<dependency><groupId>$g</groupId><artifactId>$a</artifactId><version>$v</version><type>aar</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>"
    done
    echo '</dependencies></project>'; } > "$TMP/dl/pom.xml"
  (cd "$TMP/dl" && $MVN dependency:resolve > "$TMP/log") || { cat "$TMP/log"; exit 1; }
fi

# 5. extract: classes.jar (with libs/*.jar) to <a>-<v>.jar, res made readable for aapt v1
mkdir -p .aar
: > "$TMP/list"
while read -r g a v; do
  d=$REPO/${g//.//}/$a/$v
  x=.aar/${g}__${a}__${v}
  if [ ! -f "$x/.done" ]; then
    rm -rf "$x"; mkdir -p "$x"
    (cd "$x" && unzip -qo "$d/$a-$v.aar")
    if [ -f "$x/classes.jar" ]; then
      if ls "$x"/libs/*.jar >/dev/null 2>&1; then
        mkdir -p "$x/merged" && (cd "$x/merged" && unzip -qo ../classes.jar && for j in ../libs/*.jar; do unzip -qo "$j"; done && jar cf ../classes-all.jar .)
        cp "$x/classes-all.jar" "$d/$a-$v.jar"; rm -rf "$x/merged"
      else
        cp "$x/classes.jar" "$d/$a-$v.jar"
      fi
    else
      (cd "$TMP" && mkdir -p empty && jar cf "$d/$a-$v.jar" -C empty .)
    fi
    [ -d "$x/res" ] && python3 build-tools/aapt1-compat.py "$x/res"
    pkg=$(grep -o 'package="[^"]*"' "$x/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    needs=0
    if [ -f "$d/$a-$v.jar" ]; then needs=$(unzip -p "$d/$a-$v.jar" 2>/dev/null | grep -ac "${pkg//.//}/R\\$" || true); fi
    echo "$pkg $needs" > "$x/.pkg"
    touch "$x/.done"
  fi
  echo "$x $(cat "$x/.pkg")" >> "$TMP/list"
done < "$TMP/aars.txt"
cp "$TMP/list" .aar/aars.txt
echo "aar-prep: $(wc -l < .aar/aars.txt) AARs ready"

#!/usr/bin/env bash
# Builds the app's resources with Debian's aapt v1: R for com.tachocloud.app (target/r-app) and for each
# library package whose classes read their own R (target/r-libs), target/resources.ap_ and Robolectric's
# test_config.properties. Navigation graphs go in as xml resources (aapt v1 has no res/navigation).
set -euo pipefail
cd "$(dirname "$0")/.."
ROOT=$PWD
FW=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
T=target
rm -rf $T/res $T/gen-r $T/r-app $T/r-libs && mkdir -p $T/gen-r $T/r-app $T/r-libs $T/test-classes/com/android/tools
cp -a src/main/res $T/res
navs=""
if [ -d $T/res/navigation ]; then
  mkdir -p $T/res/xml
  for f in $T/res/navigation/*.xml; do n=$(basename "$f" .xml); navs="$navs $n"; mv "$f" $T/res/xml/; done
  rmdir $T/res/navigation
  grep -rl '@navigation/' $T/res | xargs -r sed -i 's|@navigation/|@xml/|g'
fi
python3 build-tools/aapt1-compat.py $T/res
S=(-S $T/res)
pkgs=""
while read -r dir pkg needs; do
  [ -d "$dir/res" ] && S+=(-S "$dir/res")
  if [ "${needs:-0}" -gt 0 ] && [ "$pkg" != com.tachocloud.app ]; then
    case ":$pkgs:" in *":$pkg:"*) ;; *) pkgs="${pkgs:+$pkgs:}$pkg";; esac
  fi
done < .aar/aars.txt
A=(); [ -d src/main/assets ] && A=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -I "$FW" \
  "${S[@]}" "${A[@]}" -J $T/gen-r -F $T/resources.ap_ ${pkgs:+--extra-packages $pkgs}
python3 - "$T" $navs <<'PY'
import os, re, sys
t, navs = sys.argv[1], sys.argv[2:]
for base, _d, files in os.walk(f'{t}/gen-r'):
    for f in files:
        p = os.path.join(base, f)
        s = open(p).read()
        s = re.sub(r'/\*.*?\*/\s*', '', s, flags=re.S).replace('_aapt1_android_lStar', '_android_lStar')
        if p.endswith('com/tachocloud/app/R.java'):
            dest = f'{t}/r-app'
            if navs:
                nav = ''.join(f'        public static final int {n} = R.xml.{n};\n' for n in navs)
                s = s.rstrip().rstrip('}') + '    public static final class navigation {\n' + nav + '    }\n}\n'
        else:
            dest = f'{t}/r-libs'
        out = os.path.join(dest, os.path.relpath(p, f'{t}/gen-r'))
        os.makedirs(os.path.dirname(out), exist_ok=True)
        open(out, 'w').write(s)
PY
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_merged_assets=$ROOT/src/main/assets
android_resource_apk=$ROOT/$T/resources.ap_
android_custom_package=com.tachocloud.app
PROPS

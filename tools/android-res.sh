#!/usr/bin/env bash
# Prepares the Android side of a plain-Maven build (no Gradle, no Android SDK):
#   0. (the pom stages src/main/java first)
#   1. unzips every AAR that maven-dependency-plugin copied to target/aars/{main,all}
#   2. puts the AARs' classes.jar (+ libs/*.jar) on the class path by unzipping them into
#      target/classes (compile/runtime AARs) or target/test-classes (test-only AARs such as
#      androidx.test:monitor, which Maven itself leaves off every class path)
#   3. copies each AAR's res/ and fixes the two aapt2-only constructs that aapt v1 rejects
#   4. runs Debian's aapt (v1): app res + all AAR res -> R.java (app + every AAR package) and
#      a resources APK (resources.arsc + binary manifest + compiled XML files)
#   5. writes com/android/tools/test_config.properties for Robolectric's binary resources mode
#
# usage: android-res.sh <basedir> <builddir> [jetifier-classpath]
# env:   AAPT (default aapt), FRAMEWORK=fw34|fw29 (default fw34), PUBLIC_XML (replace values/public.xml)
#        RES_TOOL=aapt2 with AAPT2=<aapt2 binary> FW_JAR=<android-all jar> (experiment, x86_64 only)
set -euo pipefail

BASE=$(cd "$1" && pwd)
OUT=$(mkdir -p "$2" && cd "$2" && pwd)
AAPT=${AAPT:-aapt}
FRAMEWORK=${FRAMEWORK:-fw34}
APP_PACKAGE=${APP_PACKAGE:-com.social.b}
JETIFIER_CP=${3:-${JETIFIER_CP:-}}

W="$OUT/android"
# nothing to redo when the AARs, the resources, the manifest and this script are as in the last run
STAMP=$( (ls -l "$OUT"/aars/all "$OUT"/aars/main; cat "$0" "$BASE/src/main/AndroidManifest.xml" "$BASE/tools/r-packages.txt" 2>/dev/null;
          find "$BASE/src/main/res" -type f -printf '%p %s %T@\n' 2>/dev/null | sort) | md5sum | cut -d' ' -f1)
if [[ -f "$W/stamp" && "$(cat "$W/stamp")" == "$STAMP" && -f "$W/resources.ap_" && -d "$OUT/classes/androidx" ]]; then
  echo "android-res: up to date"; exit 0
fi
rm -f "$W/stamp"
rm -rf "$W/aar" "$W/res" "$W/gen"
mkdir -p "$W/aar" "$W/res" "$W/gen" "$OUT/classes" "$OUT/test-classes/com/android/tools"

# ---- 1. unzip AARs; jetify the ones that still use android.support (what enableJetifier=true does) ----
declare -A IS_MAIN=()
for f in "$OUT"/aars/main/*.aar; do IS_MAIN[$(basename "$f" .aar)]=1; done
JET_ARGS=()
for f in "$OUT"/aars/all/*.aar; do
  n=$(basename "$f" .aar)
  mkdir -p "$W/aar/$n"
  unzip -q -o "$f" -d "$W/aar/$n"
  # like AGP, leave AndroidX itself alone (androidx.core holds "android.support.*" strings on purpose)
  if grep -q -E 'package="(androidx\.|com\.google\.android\.material)' "$W/aar/$n/AndroidManifest.xml"; then continue; fi
  refs=0
  [[ -f "$W/aar/$n/classes.jar" ]] && refs=$(unzip -p "$W/aar/$n/classes.jar" | grep -a -c 'android/support/' || true)
  if [[ "$refs" -gt 0 ]] || grep -r -a -q 'android\.support\.' "$W/aar/$n/res" "$W/aar/$n/AndroidManifest.xml" 2>/dev/null; then
    JET_ARGS+=("$f" "$W/jetified/$n.aar")
  fi
done
# annotation processors that look up android.support.* types by name (arouter-compiler looks up
# android.support.v4.app.Fragment and NPEs without it); jetified copies are installed by the pom
for f in "$OUT"/aars/processors/*.jar; do
  [[ -f "$f" ]] && JET_ARGS+=("$f" "$W/jetified/$(basename "$f" .jar)-jetified.jar")
done
if [[ ${#JET_ARGS[@]} -gt 0 ]]; then
  [[ -n "${JETIFIER_CP:-}" ]] || { echo "JETIFIER_CP not set but jetify needed for: ${JET_ARGS[*]}" >&2; exit 3; }
  rm -rf "$W/jetified"; mkdir -p "$W/jetified"
  java -cp "$JETIFIER_CP" "$BASE/tools/Jetify.java" "${JET_ARGS[@]}" 2>&1 | grep -v -E '^Note:'
  for ((i = 0; i < ${#JET_ARGS[@]}; i += 2)); do
    src=${JET_ARGS[i]}; dst=${JET_ARGS[i+1]}
    if [[ "$src" == *.aar ]]; then
      n=$(basename "$src" .aar); rm -rf "$W/aar/$n"; mkdir -p "$W/aar/$n"; unzip -q -o "$dst" -d "$W/aar/$n"
    fi
  done
fi

# ---- 2. AAR classes onto the class path ------------------------------------------------------
PKGS=()
for d in "$W"/aar/*; do
  n=$(basename "$d")
  if [[ -n "${IS_MAIN[$n]:-}" ]]; then dest="$OUT/classes"; else dest="$OUT/test-classes"; fi
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [[ -f "$j" ]] && { unzip -q -o "$j" -x "META-INF/*" -d "$dest" 2>&1 | grep -v "excluded filename not matched" || true; }
    # the *.kotlin_module files, so that Kotlin finds the libraries' top-level functions (bundleOf, viewModelScope, ...)
    [[ -f "$j" ]] && { unzip -q -o "$j" "META-INF/*.kotlin_module" -d "$dest" 2>/dev/null || true; }
  done
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [[ -n "$p" ]] && PKGS+=("$p")
done

# ---- 3. AAR resources, fixed for aapt v1 -----------------------------------------------------
RES_ARGS=()
for d in "$W"/aar/*; do
  n=$(basename "$d")
  [[ -d "$d/res" && -n "$(ls -A "$d/res")" ]] || continue
  cp -r "$d/res" "$W/res/$n"
  RES_ARGS+=(-S "$W/res/$n")
done
# aapt2 writes <id name="x"/>; aapt v1 only knows <item type="id" name="x"/>.
# aapt v1 takes a percentage dimen only as <item format="fraction">.
# aapt2 accepts a format on a re-declared android: attr inside declare-styleable; aapt v1
# says 'Attribute "android:translationX" has already been defined' (constraintlayout).
# aapt2 takes a forward @id/x in a layout; aapt v1 wants the id declared first, so @+id/x.
find "$W/res" -path '*/layout*' -name '*.xml' -print0 | xargs -0 -r sed -i -E 's#"@id/#"@+id/#g'
find "$W/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
  -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
  -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g'

# aapt2's <macro name="x">value</macro> (material >= 1.8): aapt v1 has no macros, so each @macro/x
# reference is replaced by its value and the definitions are dropped.
python3 - "$W/res" <<'PY'
import os, re, sys
macro = re.compile(r'\s*<macro name="([^"]+)">(.*?)</macro>', re.S)
files = [os.path.join(r, f) for r, _, fs in os.walk(sys.argv[1]) for f in fs if f.endswith('.xml')]
values = {}
for f in files:
    for n, v in macro.findall(open(f, encoding='utf-8').read()):
        values[n] = v.strip()
if values:
    ref = re.compile(r'@macro/([A-Za-z0-9_.]+)')
    for f in files:
        t = open(f, encoding='utf-8').read()
        u = ref.sub(lambda m: values[m.group(1)], macro.sub('', t))
        if u != t:
            open(f, 'w', encoding='utf-8').write(u)
PY

case "$FRAMEWORK" in
  fw34)
    # resources.arsc + AndroidManifest.xml of org.robolectric:android-all:14 (API 34), unpacked
    # by maven-dependency-plugin. aapt v1 cannot open the android-all jar itself (ZIP64, 70k+
    # entries) and cannot parse API 35's arsc (compact entries), but reads API 34's fine.
    FW_APK="$W/fw34.apk"
    if [[ ! -f "$FW_APK" ]]; then
      (cd "$W/fw34" && jar --create --no-compress --no-manifest --file "$FW_APK" resources.arsc AndroidManifest.xml)
    fi
    ;;
  fw29)
    # Debian's framework-res.apk is API 29: it lacks android:lStar (API 31), which
    # androidx.core >= 1.7 uses in <declare-styleable name="ColorStateListItem">. Dropping it
    # lets aapt link, but androidx.core.R$styleable.ColorStateListItem_android_lStar is then
    # missing and ColorStateListInflaterCompat throws NoSuchFieldError at run time.
    FW_APK=/usr/share/android-framework-res/framework-res.apk
    find "$W/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E '/<attr name="android:lStar"\/>/d'
    ;;
  *) echo "unknown FRAMEWORK=$FRAMEWORK" >&2; exit 2 ;;
esac

# ---- 4. aapt v1 (default) or aapt2 ------------------------------------------------------------
# the app's own module packages whose R the code reads (com.cb.chat.R, com.cb.main.R, ...): tools/r-packages.txt
[[ -f "$BASE/tools/r-packages.txt" ]] && while read -r p; do [[ -n "$p" && "$p" != \#* ]] && PKGS+=("$p"); done < "$BASE/tools/r-packages.txt"
EXTRA=$(printf '%s\n' "${PKGS[@]}" | grep -vx "$APP_PACKAGE" | sort -u | paste -sd:)
APPRES="$BASE/src/main/res"
if [[ -n "${PUBLIC_XML:-}" ]]; then   # swap in another public.xml (experiments)
  rm -rf "$W/appres"; cp -r "$APPRES" "$W/appres"; cp "$PUBLIC_XML" "$W/appres/values/public.xml"; APPRES="$W/appres"
fi
if [[ "${RES_TOOL:-aapt}" == aapt2 ]]; then
  # Google's aapt2 (com.android.tools.build:aapt2:<v>:linux, x86_64 only) links against the android-all
  # jar itself, takes the AAR res unmodified and can give anim the type id 0x01.
  A2=${AAPT2:?AAPT2=path/to/aapt2}; FWJAR=${FW_JAR:?FW_JAR=path/to/android-all.jar}
  rm -rf "$W/flat"; mkdir -p "$W/flat"
  "$A2" compile --dir "$APPRES" -o "$W/flat/app.zip"
  LIBS=()
  for d in "$W"/aar/*; do
    n=$(basename "$d"); [[ -d "$d/res" && -n "$(ls -A "$d/res")" ]] || continue
    "$A2" compile --dir "$d/res" -o "$W/flat/$n.zip"; LIBS+=("$W/flat/$n.zip")
  done
  CMD=("$A2" link -o "$W/resources.ap_" -I "$FWJAR" --manifest "$BASE/src/main/AndroidManifest.xml"
       --java "$W/gen" --extra-packages "$EXTRA" --auto-add-overlay "${LIBS[@]}" -R "$W/flat/app.zip")
  [[ -d "$BASE/src/main/assets" ]] && CMD+=(-A "$BASE/src/main/assets")
else
  ASSETS=()
  [[ -d "$BASE/src/main/assets" ]] && ASSETS=(-A "$BASE/src/main/assets")
  CMD=("$AAPT" package -f -m --auto-add-overlay
       -M "$BASE/src/main/AndroidManifest.xml"
       -S "$APPRES" "${RES_ARGS[@]}" "${ASSETS[@]}"
       -I "$FW_APK"
       --extra-packages "$EXTRA"
       -J "$W/gen"
       -F "$W/resources.ap_")
fi
echo "${CMD[@]}" > "$W/aapt-command.txt"
"${CMD[@]}"

# ---- 5. Robolectric build-system properties --------------------------------------------------
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$W/resources.ap_
android_custom_package=$APP_PACKAGE
EOF
echo "$STAMP" > "$W/stamp"
echo "android-res: $(ls "$W"/aar | wc -l) AARs, ${#RES_ARGS[@]}/2 res dirs, framework=$FRAMEWORK, R packages: $APP_PACKAGE:$EXTRA"

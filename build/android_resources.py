"""Android resource step of the Maven build (run by exec-maven-plugin in generate-sources).

Debian's aapt (aapt1) links the app's res/ with the AARs' res/ against framework-res.apk (API 29):
1. unzips each AAR: classes.jar and libs/*.jar into target/classes (test AARs: target/test-classes),
   res/ and R.txt into target/android/libs/<name>/;
2. rewrites the libraries' resources into what aapt1 reads (see prepare_library);
3. copies src/main/res with a values/public.xml made from R.java, so every resource keeps the
   id that R.java names;
4. runs aapt: target/android/resources.ap_ (read by Robolectric) and R.txt with the final ids;
5. writes each library's R class (only its own R.txt symbols, with the final ids) and compiles
   them into target/classes. The app's own R.java stays the project's source.
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import xml.etree.ElementTree as ET
import zipfile

FRAMEWORK = sys.argv[1]
TARGET = "target"
OUT = os.path.join(TARGET, "android")
MANIFEST = "src/main/AndroidManifest.xml"
APP_RES = "src/main/res"
R_JAVA = "src/main/java/de/obdatro/ftpclient/R.java"
APP_PACKAGE = "de.obdatro.ftpclient"
ANDROID_NS = "http://schemas.android.com/apk/res/android"
ANY_FORMAT = "reference|string|integer|boolean|color|float|dimension|fraction"
NAMESPACES = {
    "android": ANDROID_NS,
    "app": "http://schemas.android.com/apk/res-auto",
    "tools": "http://schemas.android.com/tools",
    "aapt": "http://schemas.android.com/aapt",
}
for prefix, uri in NAMESPACES.items():
    ET.register_namespace(prefix, uri)


def inputs():
    files = [MANIFEST, R_JAVA, __file__] + glob.glob(os.path.join(TARGET, "aars", "*", "*.aar"))
    for root, _, names in os.walk(APP_RES):
        files += [os.path.join(root, n) for n in names]
    return files


def up_to_date(stamp):
    if not os.path.exists(stamp):
        return False
    built = os.path.getmtime(stamp)
    return all(os.path.getmtime(f) <= built for f in inputs()) and os.path.exists(
        os.path.join(TARGET, "classes", "androidx", "core", "R.class"))


def extract_jar(data, dest):
    import io
    with zipfile.ZipFile(io.BytesIO(data)) as jar:
        for entry in jar.namelist():
            # Kotlin finds top-level functions through META-INF/*.kotlin_module
            if entry.endswith("/") or (entry.startswith("META-INF/") and not entry.endswith(".kotlin_module")):
                continue
            jar.extract(entry, dest)


def unpack_aars():
    libs = []
    for scope, dest in (("main", "classes"), ("test", "test-classes")):
        for aar in sorted(glob.glob(os.path.join(TARGET, "aars", scope, "*.aar"))):
            name = os.path.basename(aar)[:-4]
            with zipfile.ZipFile(aar) as z:
                for entry in z.namelist():
                    if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                        extract_jar(z.read(entry), os.path.join(TARGET, dest))
                if scope != "main":
                    continue
                lib_dir = os.path.join(OUT, "libs", name)
                for entry in z.namelist():
                    if entry.startswith("res/") or entry in ("R.txt", "AndroidManifest.xml"):
                        z.extract(entry, lib_dir)
                manifest = z.read("AndroidManifest.xml").decode("utf-8")
                package = re.search(r'package="([^"]+)"', manifest).group(1)
                libs.append((name, package, lib_dir))
    return libs


def public_framework_attrs():
    dump = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r"spec resource 0x0101\w+ android:attr/(\w+): flags=0x40000000", dump))


def too_new(folder):
    return any(re.fullmatch(r"v(\d+)", q) and int(q[1:]) >= 30 for q in folder.split("-")[1:])


def android_name(attr_name):
    return attr_name[len("android:"):] if attr_name.startswith("android:") else None


def prepare_library(res_dir, public_attrs, macros, hidden_attrs):
    """aapt1 knows no <macro>, <id> or <overlayable>, no -v30+ folders, no android: attributes
    newer than its framework, and wants "@+id/" for ids outside values."""
    for folder in os.listdir(res_dir):
        path = os.path.join(res_dir, folder)
        if too_new(folder):
            shutil.rmtree(path)
            continue
        for file in glob.glob(os.path.join(path, "*.xml")):
            if folder.startswith("values"):
                prepare_values(file, public_attrs, macros, hidden_attrs)
            else:
                prepare_xml(file, public_attrs, macros)


def expand_macros(text, macros):
    for _ in range(5):
        text = re.sub(r"@macro/([\w.]+)", lambda m: macros.get(m.group(1), m.group(0)), text)
    return text


def prepare_values(file, public_attrs, macros, hidden_attrs):
    tree = ET.parse(file)
    root = tree.getroot()
    for element in list(root):
        tag, name = element.tag, element.get("name", "")
        if tag in ("macro", "overlayable", "public", "staging-public-group", "staging-public-group-final"):
            root.remove(element)
        elif tag == "id":
            element.tag = "item"
            element.set("type", "id")
        elif tag == "dimen" and (element.text or "").strip().endswith("%"):
            element.tag = "item"
            element.set("type", "dimen")
            element.set("format", "fraction")
        elif tag == "declare-styleable":
            for attr in element.findall("attr"):
                framework_name = android_name(attr.get("name", ""))
                if framework_name is None:
                    continue
                attr.attrib.pop("format", None)
                if framework_name not in public_attrs:
                    # an app attribute in its place keeps the library's styleable index names
                    attr.set("name", "android_" + framework_name)
                    for child in list(attr):
                        attr.remove(child)
                    hidden_attrs.add("android_" + framework_name)
        elif tag == "style":
            for item in element.findall("item"):
                framework_name = android_name(item.get("name", ""))
                if framework_name is not None and framework_name not in public_attrs:
                    element.remove(item)
        elif tag == "attr" and android_name(name) and android_name(name) not in public_attrs:
            root.remove(element)
    for element in root.iter():
        if element.text:
            element.text = expand_macros(element.text, macros)
    tree.write(file, encoding="utf-8", xml_declaration=True)


def prepare_xml(file, public_attrs, macros):
    tree = ET.parse(file)
    prefix = "{%s}" % ANDROID_NS
    for element in tree.getroot().iter():
        for key in list(element.attrib):
            if key.startswith(prefix) and key[len(prefix):] not in public_attrs:
                del element.attrib[key]
                continue
            value = expand_macros(element.attrib[key], macros)
            if value.startswith("@id/"):
                value = "@+id/" + value[4:]
            element.attrib[key] = value
    tree.write(file, encoding="utf-8", xml_declaration=True)


def collect_macros(lib_dirs):
    macros = {}
    for lib_dir in lib_dirs:
        for file in glob.glob(os.path.join(lib_dir, "res", "values*", "*.xml")):
            for element in ET.parse(file).getroot().findall("macro"):
                macros[element.get("name")] = (element.text or "").strip()
    return macros


def app_resources():
    """src/main/res plus values/public.xml with R.java's ids (anim aside: aapt1 wants attr as type 1)."""
    app_res = os.path.join(OUT, "app-res")
    shutil.copytree(APP_RES, app_res)
    source = open(R_JAVA, encoding="utf-8").read()
    lines = ['<?xml version="1.0" encoding="utf-8"?>', "<resources>"]
    for block in re.finditer(r"public static final class (\w+) \{(.*?)\n    \}", source, re.S):
        kind = block.group(1)
        if kind in ("anim", "attr", "styleable"):
            continue
        for name, value in re.findall(r"public static (?:final )?int (\w+) = (-?\d+);", block.group(2)):
            if kind == "style":
                name = name.replace("_", ".")
            lines.append('    <public type="%s" name="%s" id="0x%08x" />' % (kind, name, int(value)))
            if kind == "id":
                # aapt1 checks public ids before it reads the "@+id/" of layouts and menus
                lines.append('    <item type="id" name="%s" />' % name)
    lines.append("</resources>")
    os.makedirs(os.path.join(app_res, "values"), exist_ok=True)
    with open(os.path.join(app_res, "values", "public.xml"), "w", encoding="utf-8") as out:
        out.write("\n".join(lines) + "\n")
    return app_res


def read_symbols(path):
    symbols = {}
    for line in open(path, encoding="utf-8"):
        parts = line.split(" ", 3)
        if len(parts) == 4:
            symbols[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return symbols


def write_library_r(libs, symbols):
    sources = []
    done = set()
    for name, package, lib_dir in libs:
        r_txt = os.path.join(lib_dir, "R.txt")
        if package in done or not os.path.exists(r_txt) or os.path.getsize(r_txt) == 0:
            continue
        done.add(package)
        classes = {}
        for (kind, entry), (lib_type, _) in read_symbols(r_txt).items():
            java_type, value = symbols.get((kind, entry), (lib_type, "{}" if lib_type == "int[]" else "0"))
            if java_type == "int[]":
                value = "new int[] " + value
            classes.setdefault(kind, []).append("        public static %s %s = %s;" % (java_type, entry, value))
        body = ["package %s;" % package, "", "public final class R {"]
        for kind, fields in sorted(classes.items()):
            body += ["    public static final class %s {" % kind] + fields + ["    }"]
        body.append("}")
        path = os.path.join(OUT, "lib-r", *package.split("."), "R.java")
        os.makedirs(os.path.dirname(path), exist_ok=True)
        with open(path, "w", encoding="utf-8") as out:
            out.write("\n".join(body) + "\n")
        sources.append(path)
    subprocess.run(["javac", "-nowarn", "-d", os.path.join(TARGET, "classes")] + sources, check=True)


def main():
    stamp = os.path.join(OUT, "stamp")
    if up_to_date(stamp):
        return
    shutil.rmtree(OUT, ignore_errors=True)
    os.makedirs(OUT)
    libs = unpack_aars()
    public_attrs = public_framework_attrs()
    macros = collect_macros([d for _, _, d in libs])
    hidden_attrs = set()
    res_dirs = []
    for _, _, lib_dir in libs:
        res_dir = os.path.join(lib_dir, "res")
        if os.path.isdir(res_dir):
            prepare_library(res_dir, public_attrs, macros, hidden_attrs)
            res_dirs.append(res_dir)
    hidden_dir = os.path.join(OUT, "hidden-attrs", "values")
    os.makedirs(hidden_dir)
    with open(os.path.join(hidden_dir, "attrs.xml"), "w", encoding="utf-8") as out:
        out.write("<resources>\n%s</resources>\n" % "".join(
            '    <attr name="%s" format="%s" />\n' % (a, ANY_FORMAT) for a in sorted(hidden_attrs)))
    app_res = app_resources()
    command = ["aapt", "package", "-f", "--auto-add-overlay", "--no-version-vectors",
               "-M", MANIFEST, "-I", FRAMEWORK, "-S", app_res]
    for res_dir in res_dirs + [os.path.dirname(hidden_dir)]:
        command += ["-S", res_dir]
    command += ["-F", os.path.join(OUT, "resources.ap_"), "-J", os.path.join(OUT, "gen"),
                "--output-text-symbols", OUT]
    os.makedirs(os.path.join(OUT, "gen"))
    subprocess.run(command, check=True)
    write_library_r(libs, read_symbols(os.path.join(OUT, "R.txt")))
    open(stamp, "w").close()


if __name__ == "__main__":
    main()

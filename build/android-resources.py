#!/usr/bin/env python3
"""Android build steps that Maven has no plugin for, run in generate-sources.

1. Unpacks the classes of every AAR that maven-dependency-plugin copied to target/aar (test-only AARs
   into target/test-classes), and copies each AAR's res/ with the rewrites Debian's aapt v1 needs.
2. Pins every resource the app defines to the number src/main/java/.../R.java gives it (public.xml).
3. Runs aapt over the app's and the libraries' resources; compiles each library's R class (the app's
   own R.java stays the one in src/main/java).
4. Writes Robolectric's test_config.properties.
"""
import glob
import hashlib
import os
import re
import shutil
import subprocess
import sys
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, "target")
AAR = os.path.join(T, "aar")
RES = os.path.join(ROOT, "src", "main", "res")
MANIFEST = os.path.join(ROOT, "src", "main", "AndroidManifest.xml")
APP_R = os.path.join(ROOT, "src", "main", "java", "com", "dradevan", "app", "R.java")
PACKAGE = "com.dradevan.app"


def rewrite(path, values, macros):
    with open(path, encoding="utf-8") as f:
        text = f.read()
    new = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text)
    for name, value in macros.items():
        new = new.replace("@macro/" + name, value)
    if values:
        new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
        new = re.sub(r'<attr (?:format="[^"]*" )?(name="android:[^"]+")(?: format="[^"]*")?', r"<attr \1", new)
        new = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item name="\1" type="dimen">\2</item>', new)
    else:
        new = new.replace('="@id/', '="@+id/')
    if new != text:
        with open(path, "w", encoding="utf-8") as f:
            f.write(new)


def unpack_aars():
    """Returns the (package, res dir) of each main AAR that has resources."""
    libs = []
    main = {os.path.basename(p) for p in glob.glob(os.path.join(AAR, "main", "*.aar"))}
    stamp = os.path.join(AAR, "unpacked")
    fresh = not os.path.exists(stamp)
    for aar in sorted(glob.glob(os.path.join(AAR, "all", "*.aar"))):
        name = os.path.basename(aar)
        dest = os.path.join(T, "classes" if name in main else "test-classes")
        res_dir = os.path.join(AAR, "x", name, "res")
        with zipfile.ZipFile(aar) as z:
            entries = z.namelist()
            if fresh:
                for entry in entries:
                    if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                        z.extract(entry, os.path.join(AAR, "x", name))
                        with zipfile.ZipFile(os.path.join(AAR, "x", name, entry)) as jar:
                            jar.extractall(dest)
                if name in main:
                    for entry in entries:
                        if entry.startswith("res/") and not entry.endswith("/"):
                            z.extract(entry, os.path.join(AAR, "x", name))
                    paths = glob.glob(os.path.join(res_dir, "*", "*.xml"))
                    macros = {}
                    for path in paths:
                        with open(path, encoding="utf-8") as f:
                            macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', f.read()))
                    for path in paths:
                        rewrite(path, os.path.basename(os.path.dirname(path)).startswith("values"), macros)
            if name not in main:
                continue
            package = re.search(r'package="([^"]+)"', z.read("AndroidManifest.xml").decode()).group(1)
            has_symbols = "R.txt" in entries and z.read("R.txt").strip()
        if has_symbols:
            libs.append((package, res_dir if os.path.isdir(res_dir) else None))
    if fresh:
        open(stamp, "w").close()
    return libs


def defined(kind, name):
    if kind in ("color", "string", "style", "dimen", "bool", "integer", "array"):
        for path in glob.glob(os.path.join(RES, "values*", "*.xml")):
            with open(path, encoding="utf-8") as f:
                for found in re.findall(r'<(?:%s|item|string-array)[^>]*\bname="([^"]+)"' % kind, f.read()):
                    if found.replace(".", "_") == name:
                        return found
        return None
    if glob.glob(os.path.join(RES, kind + "*", name + ".*")):
        return name
    return None


def public_xml():
    """Every resource of R.java that the app defines, pinned to R.java's number."""
    with open(APP_R, encoding="utf-8") as f:
        source = f.read()
    lines = ['<?xml version="1.0" encoding="utf-8"?>', "<resources>"]
    for kind, body in re.findall(r"public static final class (\w+) \{(.*?)\n    \}", source, re.S):
        for name, number in re.findall(r"public static int (\w+) = (\d+);", body):
            if kind == "id":
                lines.append('    <item type="id" name="%s"/>' % name)
                real = name
            else:
                real = defined(kind, name)
            if real:
                lines.append('    <public type="%s" name="%s" id="0x%08x"/>' % (kind, real, int(number)))
    lines.append("</resources>")
    out = os.path.join(T, "res-public", "values")
    os.makedirs(out, exist_ok=True)
    with open(os.path.join(out, "public.xml"), "w", encoding="utf-8") as f:
        f.write("\n".join(lines) + "\n")


def aapt(libs):
    gen = os.path.join(T, "generated-r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", MANIFEST, "-S", os.path.join(T, "res-public"), "-S", RES]
    for _, res in libs:
        if res:
            cmd += ["-S", res]
    cmd += ["-I", os.path.join(AAR, "android-all-link.jar"), "--custom-package", PACKAGE,
            "--extra-packages", ":".join(p for p, _ in libs), "-J", gen,
            "-F", os.path.join(T, "resources.ap_")]
    subprocess.run(cmd, check=True)
    os.remove(os.path.join(gen, *PACKAGE.split("."), "R.java"))
    sources = sorted(glob.glob(os.path.join(gen, "**", "R.java"), recursive=True))
    digest = hashlib.md5(b"".join(open(p, "rb").read() for p in sources)).hexdigest()
    stamp = os.path.join(T, "library-r.md5")
    if os.path.exists(stamp) and open(stamp).read() == digest:
        return
    subprocess.run(["javac", "-nowarn", "-encoding", "UTF-8", "--release", "17", "-d", os.path.join(T, "classes")]
                   + sources, check=True)
    with open(stamp, "w") as f:
        f.write(digest)


def robolectric_config():
    assets = os.path.join(ROOT, "src", "main", "assets")
    path = os.path.join(T, "test-classes", "com", "android", "tools")
    os.makedirs(path, exist_ok=True)
    with open(os.path.join(path, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\nandroid_merged_assets=%s\nandroid_resource_apk=%s\n"
                "android_custom_package=%s\n" % (MANIFEST, assets, os.path.join(T, "resources.ap_"), PACKAGE))


if __name__ == "__main__":
    os.makedirs(os.path.join(T, "classes"), exist_ok=True)
    os.makedirs(os.path.join(T, "test-classes"), exist_ok=True)
    libraries = unpack_aars()
    public_xml()
    aapt(libraries)
    robolectric_config()
    sys.exit(0)

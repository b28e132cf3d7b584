#!/usr/bin/env python3
"""The Android build steps that Maven has no plugin for.

Run by Maven at generate-sources, after maven-dependency-plugin has copied the resolved AARs to
target/aars (and Robolectric's to target/test-aars):
1. opens each AAR: its classes.jar and libs/*.jar go into target/classes (target/test-classes for
   the test AARs), less the classes that a stand-in in stubs/ replaces; its res/, R.txt and package name are kept under target/aar/<name>/;
2. compiles each AAR's res/ and src/main/res with aapt2, and links them all, with the manifest,
   against the framework's resources into target/resources.ap_ (what Robolectric reads), writing
   the app R for lt.selnenex.spark and, with the same ids, every other R package the code names;
3. generates each library's R from its R.txt names, with the ids of the linked table;
4. compiles every R class into target/classes, before kotlinc runs;
5. writes com/android/tools/test_config.properties for Robolectric.
With --res-only it stops after the link (a quick check of src/main/res).
"""
import argparse
import concurrent.futures
import os
import re
import shutil
import subprocess
import sys
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, "target")
APP_PACKAGE = "lt.selnenex.spark"
# R packages that the code imports or writes out in full besides the app's own: in the original
# build these were modules whose resources were merged into the app, so they hold the same ids.
EXTRA_PACKAGES = [
    "com.ixrerex.defaultui", "com.ixrerex.core", "com.jallelor.sdk", "designsystem",
    "lt.selnenex.spark.designsystem", "lt.selnenex.spark.common.designsystem",
    "lt.selnenex.spark.shared", "ui", "giftvoucher2", "app.giftvoucher2", "app", "resources",
]
# Attributes of newer frameworks than Debian's framework-res.apk (API 29), with their real ids.
NEWER_FRAMEWORK_ATTRS = {"lStar": "0x01010647"}
STUBS = os.path.join(ROOT, "stubs")
STUB_CLASSES = {os.path.relpath(os.path.join(d, f), STUBS).rsplit(".", 1)[0]
                for d, _, files in os.walk(STUBS) for f in files if f.endswith((".java", ".kt"))}


def run(cmd, **kw):
    result = subprocess.run(cmd, capture_output=True, text=True, **kw)
    if result.returncode != 0:
        sys.stderr.write(result.stdout + result.stderr)
        raise SystemExit("failed: " + " ".join(cmd[:3]) + " ...")
    return result


def dependency_order():
    """AAR file names in the order of the pom, reversed: libraries come before their users."""
    pom = open(os.path.join(ROOT, "pom.xml"), encoding="utf-8").read()
    deps = re.findall(r"<groupId>([^<]+)</groupId>\s*<artifactId>([^<]+)</artifactId>\s*<version>([^<]+)</version>\s*<type>aar</type>", pom)
    return {f"{g}.{a}-{v}.aar": i for i, (g, a, v) in enumerate(reversed(deps))}


def unpack_aar(path, classes_dir):
    name = os.path.basename(path)[:-4]
    out = os.path.join(TARGET, "aar", name)
    done = os.path.join(out, ".unpacked")
    if os.path.exists(done):
        return out
    os.makedirs(out, exist_ok=True)
    with zipfile.ZipFile(path) as aar:
        for entry in aar.namelist():
            if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                jar_path = os.path.join(out, entry.replace("/", "_"))
                with open(jar_path, "wb") as f:
                    f.write(aar.read(entry))
                extract_jar(jar_path, classes_dir)
            elif entry.startswith("res/") or entry in ("R.txt", "AndroidManifest.xml"):
                aar.extract(entry, out)
    open(done, "w").close()
    return out


def extract_jar(jar_path, classes_dir):
    with zipfile.ZipFile(jar_path) as jar:
        for entry in jar.namelist():
            if entry.endswith("/") or entry == "META-INF/MANIFEST.MF" or re.match(r"META-INF/[^/]+\.(SF|RSA|DSA)$", entry):
                continue
            # a stand-in in stubs/ replaces the library's class of the same name
            if re.sub(r"(\$.*)?\.class$", "", entry) in STUB_CLASSES:
                continue
            # AARs are opened in parallel: zipfile's own extract races on shared folders
            path = os.path.join(classes_dir, entry)
            os.makedirs(os.path.dirname(path), exist_ok=True)
            with open(path, "wb") as f:
                f.write(jar.read(entry))


def aar_package(aar_dir):
    manifest = os.path.join(aar_dir, "AndroidManifest.xml")
    if not os.path.exists(manifest):
        return None
    m = re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read())
    return m.group(1) if m else None


def compile_res(aapt2, res_dir, out_zip, always=False):
    if os.path.exists(out_zip) and not always:
        return out_zip
    run([aapt2, "compile", "--dir", res_dir, "-o", out_zip])
    return out_zip


def framework_stub(aapt2, framework):
    """A one-attribute package `android` with the newer framework attributes, linked with -x."""
    out = os.path.join(TARGET, "res", "android-stub")
    apk = os.path.join(out, "android-stub.apk")
    if os.path.exists(apk):
        return apk
    values = os.path.join(out, "res", "values")
    os.makedirs(values, exist_ok=True)
    with open(os.path.join(values, "public.xml"), "w") as f:
        f.write("<resources>\n")
        for name, rid in NEWER_FRAMEWORK_ATTRS.items():
            f.write(f'  <attr name="{name}" format="float"/>\n  <public type="attr" name="{name}" id="{rid}"/>\n')
        f.write("</resources>\n")
    manifest = os.path.join(out, "AndroidManifest.xml")
    with open(manifest, "w") as f:
        f.write('<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n')
    flat = compile_res(aapt2, os.path.join(out, "res"), os.path.join(out, "res.zip"), always=True)
    run([aapt2, "link", "-x", "--manifest", manifest, "-I", framework, "-o", apk, flat])
    return apk


def link(aapt2, framework, stub, aar_zips, app_zip, java_dir):
    shutil.rmtree(java_dir, ignore_errors=True)
    os.makedirs(java_dir)
    cmd = [aapt2, "link", "-o", os.path.join(TARGET, "resources.ap_"),
           "--manifest", os.path.join(ROOT, "src", "main", "AndroidManifest.xml"),
           "-I", framework, "-I", stub, "--auto-add-overlay",
           "--java", java_dir, "--output-text-symbols", os.path.join(TARGET, "R.txt"),
           "--extra-packages", ":".join(EXTRA_PACKAGES)]
    for z in aar_zips:
        cmd += ["-R", z]
    cmd += ["-R", app_zip]
    run(cmd)


def read_symbols(path):
    """R.txt lines by (type, name)."""
    symbols = {}
    for line in open(path, encoding="utf-8"):
        parts = line.split(None, 3)
        if len(parts) == 4:
            symbols[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return symbols


def library_r(package, r_txt, linked, java_dir):
    """The library's R, with its own names and the linked table's values."""
    types = {}
    for key in read_symbols(r_txt):
        if key in linked:
            types.setdefault(key[0], []).append(key[1])
    path = os.path.join(java_dir, *package.split("."), "R.java")
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "w", encoding="utf-8") as f:
        f.write(f"package {package};\n\npublic final class R {{\n")
        for rtype in sorted(types):
            f.write(f"  public static final class {rtype} {{\n")
            for name in sorted(types[rtype]):
                jtype, value = linked[(rtype, name)]
                if jtype == "int[]":
                    value = "{ " + value.strip("{} ") + " }"
                    f.write(f"    public static final int[] {name} = {value};\n")
                else:
                    f.write(f"    public static final int {name} = {value};\n")
            f.write("  }\n")
        f.write("}\n")


def main():
    parser = argparse.ArgumentParser()
    parser.add_argument("--aapt2", default="aapt2")
    parser.add_argument("--framework", default="/usr/share/android-framework-res/framework-res.apk")
    parser.add_argument("--res-only", action="store_true")
    args = parser.parse_args()

    classes = os.path.join(TARGET, "classes")
    test_classes = os.path.join(TARGET, "test-classes")
    order = dependency_order()
    aars = []
    for folder, dest in (("aars", classes), ("test-aars", test_classes)):
        d = os.path.join(TARGET, folder)
        if os.path.isdir(d):
            aars += [(os.path.join(d, n), dest) for n in os.listdir(d) if n.endswith(".aar")]
    aars.sort(key=lambda a: order.get(os.path.basename(a[0]), -1))
    with concurrent.futures.ThreadPoolExecutor(os.cpu_count()) as pool:
        aar_dirs = list(pool.map(lambda a: unpack_aar(*a), aars))
        res_dirs = [d for d in aar_dirs if os.path.isdir(os.path.join(d, "res")) and os.listdir(os.path.join(d, "res"))]
        aar_zips = list(pool.map(lambda d: compile_res(args.aapt2, os.path.join(d, "res"), os.path.join(d, "res.zip")), res_dirs))

    os.makedirs(os.path.join(TARGET, "res"), exist_ok=True)
    app_zip = compile_res(args.aapt2, os.path.join(ROOT, "src", "main", "res"), os.path.join(TARGET, "res", "app.zip"), always=True)
    stub = framework_stub(args.aapt2, args.framework)
    java_dir = os.path.join(TARGET, "generated-sources", "r")
    link(args.aapt2, args.framework, stub, aar_zips, app_zip, java_dir)
    if args.res_only:
        print("resources linked: target/resources.ap_")
        return

    linked = read_symbols(os.path.join(TARGET, "R.txt"))
    own = set([APP_PACKAGE] + EXTRA_PACKAGES)
    for d in aar_dirs:
        package = aar_package(d)
        r_txt = os.path.join(d, "R.txt")
        if package and package not in own and os.path.exists(r_txt) and os.path.getsize(r_txt):
            own.add(package)
            library_r(package, r_txt, linked, java_dir)
    sources = [os.path.join(dp, f) for dp, _, fs in os.walk(java_dir) for f in fs if f.endswith(".java")]
    run(["javac", "-nowarn", "-encoding", "UTF-8", "--release", "17", "-d", classes] + sources)

    config = os.path.join(test_classes, "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write(f"android_merged_manifest={os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml')}\n"
                f"android_resource_apk={os.path.join(TARGET, 'resources.ap_')}\n"
                f"android_custom_package={APP_PACKAGE}\n")
    print(f"{len(aars)} AARs, {len(aar_zips)} resource sets, {len(sources)} R classes")


if __name__ == "__main__":
    main()

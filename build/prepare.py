#!/usr/bin/env python3
"""Build step run by Maven in generate-sources (see pom.xml).

1. Copies src/main/java, less the paths listed in build/left-out.txt, to target/src.
2. Unpacks each AAR of target/aars: its classes.jar (and libs/*.jar) into target/classes.
3. Compiles src/main/res and each AAR's res/ with aapt2 and links them against Debian's
   framework-res.apk into target/resources.ap_, writing R for the app and every library
   to target/generated-sources/r (ids in build/stable-ids.txt keep their values).
   Classes and layouts of an AAR built on the old support library are moved to AndroidX names
   on the way, as Android's Jetifier does (betterpickers 3.1.0).
4. Writes com/android/tools/test_config.properties so Robolectric finds the manifest and resources.
"""
import os, re, shutil, subprocess, sys, zipfile

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = sys.argv[1] if len(sys.argv) > 1 else os.path.join(BASE, "target")
LEFT_OUT = sys.argv[2] if len(sys.argv) > 2 else os.path.join(BASE, "build", "left-out.txt")
SRC = os.path.join(BASE, "src", "main", "java")
OUT_SRC = os.path.join(TARGET, "src")
CLASSES = os.path.join(TARGET, "classes")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
MANIFEST = os.path.join(BASE, "src", "main", "AndroidManifest.xml")
PACKAGE = "com.alrorio.author.connect"


def left_out():
    paths = []
    with open(LEFT_OUT) as f:
        for line in f:
            line = line.split("#", 1)[0].strip()
            if line:
                paths.append(line.rstrip("/"))
    return paths


def copy_sources():
    skip = left_out()
    shutil.rmtree(OUT_SRC, ignore_errors=True)
    for root, dirs, files in os.walk(SRC):
        rel_root = os.path.relpath(root, SRC)
        for name in files:
            rel = os.path.normpath(os.path.join(rel_root, name))
            if any(rel == p or rel.startswith(p + "/") for p in skip):
                continue
            dest = os.path.join(OUT_SRC, rel)
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            shutil.copy2(os.path.join(root, name), dest)
    # For work beside the build only: SRC_OVERLAY names a folder whose files are copied over target/src.
    overlay = os.environ.get("SRC_OVERLAY")
    if overlay:
        shutil.copytree(overlay, OUT_SRC, dirs_exist_ok=True)


def clean_app_classes(keep):
    """Removes classes left by an earlier build, so a left-out source can't hide behind them."""
    for root, dirs, files in os.walk(CLASSES):
        for name in files:
            path = os.path.join(root, name)
            if os.path.relpath(path, CLASSES) not in keep:
                os.remove(path)


# Support-library names that AARs still use, and their AndroidX names (longest first).
JETIFIER = [
    ("android/support/v4/view/accessibility/", "androidx/core/view/accessibility/"),
    ("android/support/v4/view/PagerAdapter", "androidx/viewpager/widget/PagerAdapter"),
    ("android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"),
    ("android/support/v4/view/", "androidx/core/view/"),
    ("android/support/v4/app/", "androidx/fragment/app/"),
    ("android/support/v4/content/", "androidx/core/content/"),
    ("android/support/v4/widget/ExploreByTouchHelper", "androidx/customview/widget/ExploreByTouchHelper"),
    ("android/support/v7/widget/", "androidx/appcompat/widget/"),
    ("android/support/annotation/", "androidx/annotation/"),
]


def jetify_class(data):
    """Renames support-library classes in a class file's constant pool (its UTF-8 entries)."""
    if b"android/support/" not in data:
        return data
    count = int.from_bytes(data[8:10], "big")
    out, i, index = bytearray(data[:10]), 10, 1
    sizes = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}
    while index < count:
        tag = data[i]
        if tag == 1:
            length = int.from_bytes(data[i + 1:i + 3], "big")
            text = data[i + 3:i + 3 + length]
            for old, new in JETIFIER:
                text = text.replace(old.encode(), new.encode())
            out += bytes([1]) + len(text).to_bytes(2, "big") + text
            i += 3 + length
        else:
            out += data[i:i + 1 + sizes[tag]]
            i += 1 + sizes[tag]
        index += 2 if tag in (5, 6) else 1
    return bytes(out + data[i:])


def jetify_resources(res):
    for root, _, files in os.walk(res):
        for name in files:
            path = os.path.join(root, name)
            if name.endswith(".xml"):
                text = open(path, encoding="utf-8").read()
                if "android.support." in text:
                    for old, new in JETIFIER:
                        text = text.replace(old.replace("/", "."), new.replace("/", "."))
                    open(path, "w", encoding="utf-8").write(text)


def unpack_aars():
    aars = os.path.join(TARGET, "aars")
    unpacked = os.path.join(TARGET, "aar")
    os.makedirs(CLASSES, exist_ok=True)
    result, keep = [], set()
    for name in sorted(os.listdir(aars)) if os.path.isdir(aars) else []:
        if not name.endswith(".aar"):
            continue
        dest = os.path.join(unpacked, name[:-4])
        stamp = os.path.join(dest, ".unpacked")
        if not os.path.exists(stamp) or os.path.getsize(stamp) == 0:
            shutil.rmtree(dest, ignore_errors=True)
            with zipfile.ZipFile(os.path.join(aars, name)) as z:
                z.extractall(dest)
            jetify_resources(os.path.join(dest, "res"))
            jars = [os.path.join(dest, "classes.jar")]
            libs = os.path.join(dest, "libs")
            if os.path.isdir(libs):
                jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith(".jar")]
            members = []
            for jar in jars:
                if os.path.exists(jar):
                    with zipfile.ZipFile(jar) as z:
                        for member in z.namelist():
                            if (member.endswith(".class") and not member.startswith("META-INF/")) or member.endswith(".kotlin_module"):
                                target = os.path.join(CLASSES, member)
                                os.makedirs(os.path.dirname(target), exist_ok=True)
                                data = z.read(member)
                                with open(target, "wb") as out:
                                    out.write(jetify_class(data) if member.endswith(".class") else data)
                                members.append(member)
            with open(stamp, "w") as f:
                f.write("\n".join(members))
        with open(stamp) as f:
            keep.update(os.path.normpath(m) for m in f.read().split("\n") if m)
        result.append(dest)
    clean_app_classes(keep)
    return result


def aapt2(*args):
    proc = subprocess.run(["aapt2", *args], capture_output=True, text=True)
    if proc.returncode != 0:
        sys.stderr.write(proc.stdout + proc.stderr)
        sys.exit("aapt2 failed: " + " ".join(args[:3]))
    return proc


def link_resources(aar_dirs):
    flat = os.path.join(TARGET, "aapt")
    os.makedirs(flat, exist_ok=True)
    zips, packages = [], []
    for d in aar_dirs:
        manifest = os.path.join(d, "AndroidManifest.xml")
        if os.path.exists(manifest):
            m = re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read())
            if m and m.group(1) not in packages:
                packages.append(m.group(1))
        res = os.path.join(d, "res")
        if os.path.isdir(res) and os.listdir(res):
            out = os.path.join(flat, os.path.basename(d) + ".zip")
            if not os.path.exists(out):
                aapt2("compile", "--dir", res, "-o", out)
            zips.append(out)
    app_res = os.path.join(BASE, "src", "main", "res")
    app_zip = os.path.join(flat, "app.zip")
    if os.path.exists(app_zip):
        os.remove(app_zip)
    aapt2("compile", "--dir", app_res, "-o", app_zip)
    zips.append(app_zip)
    r_dir = os.path.join(TARGET, "generated-sources", "r")
    shutil.rmtree(r_dir, ignore_errors=True)
    os.makedirs(r_dir)
    args = ["link", "-I", FRAMEWORK, "--manifest", MANIFEST, "--auto-add-overlay",
            "--java", r_dir, "--non-final-ids", "-o", os.path.join(TARGET, "resources.ap_")]
    stable = os.path.join(BASE, "build", "stable-ids.txt")
    if os.path.exists(stable):
        args += ["--stable-ids", stable]
    assets = os.path.join(BASE, "src", "main", "assets")
    if os.path.isdir(assets):
        args += ["-A", assets]
    extra = [p for p in packages if p != PACKAGE]
    if extra:
        args += ["--extra-packages", ":".join(extra)]
    for z in zips:
        args += ["-R", z]
    aapt2(*args)


def test_config():
    d = os.path.join(CLASSES, "com", "android", "tools")
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\n" % MANIFEST)
        f.write("android_resource_apk=%s\n" % os.path.join(TARGET, "resources.ap_"))
        f.write("android_custom_package=%s\n" % PACKAGE)


if __name__ == "__main__":
    copy_sources()
    link_resources(unpack_aars())
    test_config()

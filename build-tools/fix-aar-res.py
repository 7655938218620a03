#!/usr/bin/env python3
"""Rewrites an unpacked AAR's res/values*/*.xml into the forms Debian's aapt (v1) reads: a Gradle-style
<id name="x"/> becomes <item type="id" name="x"/>; an attr named twice in one declare-styleable is
kept once, and an android: attr there loses the format it may not redeclare; a style named below
TextAppearance.Compat.Notification, which androidx.core 1.12 no longer holds (media3), gets no parent;
each id that the layouts name is declared in values, as aapt needs an id declared before it is used. Usage: fix-aar-res.py RES_DIR"""
import glob, os, re, sys

def dedupe_styleable(match):
    seen, out = set(), []
    for line in match.group(0).split("\n"):
        line = re.sub(r'(<attr) format="[^"]*" (name="android:[^"]+")', r'\1 \2', line)
        m = re.search(r'<attr [^>]*name="([^"]+)"[^>]*/>', line)
        if m and m.group(1) in seen:
            continue
        if m:
            seen.add(m.group(1))
        out.append(line)
    return "\n".join(out)

for path in glob.glob(sys.argv[1] + "/values*/*.xml"):
    text = open(path, encoding="utf-8").read()
    fixed = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    fixed = re.sub(r'<declare-styleable[^>]*>.*?</declare-styleable>', dedupe_styleable, fixed, flags=re.S)
    fixed = re.sub(r'<style (name="TextAppearance\.Compat\.Notification[^"]*")(\s*/?>)', r'<style \1 parent=""\2', fixed)
    if fixed != text:
        open(path, "w", encoding="utf-8").write(fixed)

ids = set()
for path in glob.glob(sys.argv[1] + "/layout*/*.xml"):
    ids.update(re.findall(r'"@\+?id/([A-Za-z0-9_.]+)"', open(path, encoding="utf-8").read()))
if ids:
    values = os.path.join(sys.argv[1], "values")
    os.makedirs(values, exist_ok=True)
    with open(os.path.join(values, "aapt_layout_ids.xml"), "w", encoding="utf-8") as out:
        out.write("<resources>\n" + "".join('<item type="id" name="%s"/>\n' % i for i in sorted(ids)) + "</resources>\n")

#!/usr/bin/env python3
"""Rewrites a res/ folder in place so that Debian's aapt v1 (framework-res of API 29) accepts what aapt2
accepts: <id> items, formats on android: attrs inside styleables, fraction dimens, res/*-v30+ folders,
forward @id references, android:lStar and <macro>.   usage: aapt1-compat.py RES_DIR"""
import os, re, shutil, sys

res = sys.argv[1]
for d in os.listdir(res):
    m = re.search(r'-v(\d+)$', d)
    if m and int(m.group(1)) >= 30:
        shutil.rmtree(os.path.join(res, d))

macros = {}
for d in os.listdir(res):
    if d.startswith('values'):
        for f in os.listdir(os.path.join(res, d)):
            p = os.path.join(res, d, f)
            s = open(p, encoding='utf-8').read()
            for name, value in re.findall(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>', s, re.S):
                macros[name] = value.strip()

for d in os.listdir(res):
    for f in os.listdir(os.path.join(res, d)):
        p = os.path.join(res, d, f)
        if not f.endswith('.xml'):
            continue
        s = o = open(p, encoding='utf-8').read()
        if d.startswith('values'):
            s = re.sub(r'<macro\s+name="[^"]+"\s*>.*?</macro>\s*', '', s, flags=re.S)
            s = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
            s = re.sub(r'<id\s+name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', s)
            s = re.sub(r'<dimen\s+name="([^"]+)"\s*>([^<]*%)</dimen>', r'<item type="dimen" name="\1">\2</item>', s)
            s = re.sub(r'<attr\s+name="android:lStar"\s*/>', '<attr name="aapt1_android_lStar" format="float"/>', s)
            s = re.sub(r'<item\s+name="android:lStar"\s*>[^<]*</item>', '', s)

            def styleable(m):
                return re.sub(r'<attr\s[^>]*name="android:[^>]*>',
                              lambda a: re.sub(r'\s+format="[^"]*"', '', a.group(0)), m.group(0))
            s = re.sub(r'<declare-styleable.*?</declare-styleable>', styleable, s, flags=re.S)
        else:
            s = re.sub(r'"@id/', '"@+id/', s)
        s = re.sub(r'\s+android:lStar="[^"]*"', '', s)
        for name, value in macros.items():
            s = s.replace('@macro/' + name + '"', value + '"').replace('@macro/' + name + '<', value + '<')
        if s != o:
            open(p, 'w', encoding='utf-8').write(s)

#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml and ids.xml: every resource that src/main/res defines is pinned
to the number that the committed R.java gives it, so that aapt's table and the compiled R agree."""
import os, re, sys
root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
res = os.path.join(root, 'src/main/res')
rjava = open(os.path.join(root, 'src/main/java/com/valdatix/nevc2014/R.java')).read()
R = {}
for m in re.finditer(r'public static final class (\w+) \{(.*?)\n    \}', rjava, re.S):
    if m.group(1) != 'styleable':
        R[m.group(1)] = dict(re.findall(r'int (\w+) = (\d+);', m.group(2)))
found = {t: set() for t in R}
ids = set()
names = {}
for d in sorted(os.listdir(res)):
    base = d.split('-')[0]
    for f in sorted(os.listdir(os.path.join(res, d))):
        path = os.path.join(res, d, f)
        text = open(path, errors='ignore').read() if f.endswith('.xml') else ''
        ids.update(re.findall(r'@\+id/(\w+)', text))
        if base == 'values':
            if f in ('public.xml', 'ids.xml'):
                ids.update(re.findall(r'<item type="id" name="(\w+)"', text)) if f == 'ids.xml' else None
                continue
            for tag, name in re.findall(r'<(string|color|dimen|style|bool|attr)\b[^>]*\bname="([\w.]+)"', text):
                found[tag].add(name)
            for name in re.findall(r'<item type="id" name="(\w+)"', text):
                ids.add(name)
        elif base in R:
            found[base].add(f.split('.')[0])
found['id'] |= ids
out, missing = [], []
for t in ['attr', 'drawable', 'layout', 'anim', 'string', 'bool', 'color', 'dimen', 'style', 'id']:
    for name in sorted(found.get(t, ())):
        key = name.replace('.', '_')
        if key in R.get(t, {}):
            out.append('  <public type="%s" name="%s" id="0x%08x"/>' % (t, name, int(R[t][key])))
        else:
            missing.append(t + '/' + name)
ids_in_r = sorted(i for i in ids if i in R['id'])
w = lambda p, body: open(os.path.join(res, 'values', p), 'w').write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' + body + '</resources>\n')
w('public.xml', ''.join(l + '\n' for l in out))
w('ids.xml', ''.join('  <item type="id" name="%s"/>\n' % i for i in ids_in_r))
if missing:
    print('not in R.java (left unpinned):', ' '.join(missing), file=sys.stderr)

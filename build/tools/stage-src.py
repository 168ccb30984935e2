#!/usr/bin/env python3
"""The staged build: link every file of src/main/java into OUT, except those named in
build/excluded.txt and in each build/excluded.d/*.txt beside it (one path per line, relative to
src/main/java; '#' starts a comment). A list given as path1,path2 reads those files only.
usage: stage-src.py SRC_DIR EXCLUDED_LIST OUT_DIR"""
import os, sys, shutil, glob
src, listed, out = sys.argv[1:4]
lists = listed.split(',') if ',' in listed else [listed] + sorted(glob.glob(os.path.join(os.path.dirname(listed), 'excluded.d', '*.txt')))
excluded = set()
for name in lists:
    for line in open(name):
        line = line.split('#', 1)[0].strip()
        if line:
            excluded.add(line)
if os.path.exists(out):
    shutil.rmtree(out)
kept = 0
for root, _, names in os.walk(src):
    for n in names:
        rel = os.path.relpath(os.path.join(root, n), src)
        if rel in excluded or not n.endswith(('.java', '.kt')):
            continue
        dst = os.path.join(out, rel)
        os.makedirs(os.path.dirname(dst), exist_ok=True)
        os.symlink(os.path.abspath(os.path.join(root, n)), dst)
        kept += 1
missing = [e for e in excluded if not os.path.exists(os.path.join(src, e))]
print(f'stage-src: {kept} files in the build, {len(excluded)} listed as out' + (f', {len(missing)} listed but absent: {missing[:5]}' if missing else ''))

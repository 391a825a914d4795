#!/usr/bin/env python3
"""Library resources for Debian's aapt (used by pom.xml around its aapt call).

prep TARGET: copies the res/ of every AAR in TARGET/aars into one folder, TARGET/aar-res (values files renamed
per library), rewritten into the older form that aapt reads: <id> tags as items, @macro/ references replaced by
their values, forward @id/ references as @+id/, dimen fractions as fraction items; folders for platform
versions above the framework's (29) are left out, and so is android:lStar (API 31) from the styleables.
rfix TARGET MAINPKG: aapt writes a full R for every package; the main package's R stays, every other R becomes
a shell whose nested classes extend the main one's (so the library code's R.* reads resolve to the same ids),
and the styleable ColorStateListItem gets back android:lStar's index, which androidx.core reads."""
import os, re, shutil, sys, zipfile

def prep(target):
    out = os.path.join(target, 'aar-res')
    shutil.rmtree(out, ignore_errors=True)
    os.makedirs(out)
    macros, files = {}, []
    mre = re.compile(r'<macro name="([^"]+)">(.*?)</macro>', re.S)
    for aar in sorted(os.listdir(os.path.join(target, 'aars'))):
        lib = aar[:-4]
        with zipfile.ZipFile(os.path.join(target, 'aars', aar)) as z:
            for n in z.namelist():
                if not n.startswith('res/') or n.endswith('/'):
                    continue
                folder, name = n.split('/')[1], n.split('/')[-1]
                m = re.search(r'-v(\d+)$', folder)
                if m and int(m.group(1)) > 29:
                    continue
                if folder.startswith('values'):
                    name = lib + '.xml'
                dest = os.path.join(out, folder, name)
                os.makedirs(os.path.dirname(dest), exist_ok=True)
                with open(dest, 'wb') as f:
                    f.write(z.read(n))
                if name.endswith('.xml'):
                    files.append(dest)
    for p in files:
        for m in mre.finditer(open(p, encoding='utf-8').read()):
            macros[m.group(1)] = m.group(2).strip()

    def macro(m):
        v = m.group(1)
        while v in macros:
            v = macros[v]
            if not v.startswith('@macro/'):
                return v
            v = v[7:]
        return v
    for p in files:
        t = o = open(p, encoding='utf-8').read()
        t = mre.sub('', t)
        t = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', t)
        t = re.sub(r'@macro/([A-Za-z0-9_.]+)', macro, t)
        t = re.sub(r'<dimen name="([^"]+)">(\d+)%</dimen>', r'<item name="\1" type="dimen" format="fraction">\2%</item>', t)
        t = re.sub(r'<attr format="dimension" name="android:(translation[XYZ])"/>', r'<attr name="android:\1"/>', t)
        t = t.replace('<attr name="android:lStar"/>', '')
        if not os.path.basename(os.path.dirname(p)).startswith('values'):
            t = t.replace('"@id/', '"@+id/')
        if t != o:
            open(p, 'w', encoding='utf-8').write(t)

LSTAR = 16844359

def rfix(target, mainpkg):
    gen = os.path.join(target, 'generated-sources', 'r')
    main = os.path.join(gen, *mainpkg.split('.'), 'R.java')
    t = open(main, encoding='utf-8').read()
    t = re.sub(r'public static final class (\w+) \{', r'public static class \1 {', t)
    m = re.search(r'public static final int\[\] ColorStateListItem = \{([^}]*)\};', t)
    if m and str(LSTAR) not in m.group(1):
        ids = [int(x, 0) for x in m.group(1).replace('\n', ' ').split(',') if x.strip()]
        at = len([i for i in ids if i < LSTAR])
        t = t.replace(m.group(0), 'public static final int[] ColorStateListItem = {%s};'
                      % ', '.join('0x%08x' % i for i in sorted(ids + [LSTAR])))
        t = re.sub(r'public static final int ColorStateListItem_(\w+) = (\d+);',
                   lambda f: 'public static final int ColorStateListItem_%s = %d;'
                   % (f.group(1), int(f.group(2)) + (int(f.group(2)) >= at)), t)
        t = t.replace('public static final int[] ColorStateListItem =',
                      'public static final int ColorStateListItem_android_lStar = %d;\n        '
                      'public static final int[] ColorStateListItem =' % at)
    open(main, 'w', encoding='utf-8').write(t)
    inner = re.findall(r'public static class (\w+) \{', t)
    for d, _, fs in os.walk(gen):
        if 'R.java' not in fs or os.path.join(d, 'R.java') == main:
            continue
        pkg = os.path.relpath(d, gen).replace(os.sep, '.')
        body = ''.join('    public static final class %s extends %s.R.%s {\n    }\n' % (c, mainpkg, c) for c in inner)
        open(os.path.join(d, 'R.java'), 'w').write(
            '/* Made by build/aar_res.py: the ids of %s.R */\npackage %s;\n\npublic final class R {\n%s}\n'
            % (mainpkg, pkg, body))

if __name__ == '__main__':
    if sys.argv[1] == 'prep':
        prep(sys.argv[2])
    else:
        rfix(sys.argv[2], sys.argv[3])

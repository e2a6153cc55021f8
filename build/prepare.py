#!/usr/bin/env python3
"""Unpacks the AARs that Maven copied, puts their classes on the class path, makes R with Debian's aapt
and writes Robolectric's test_config.properties. Run by maven-antrun-plugin at generate-sources."""
import glob, os, re, shutil, subprocess, sys, zipfile

base = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else '.')
t = os.path.join(base, 'target')
classes = os.path.join(t, 'classes')
os.makedirs(classes, exist_ok=True)
res_dirs, packages = [], []
for aar in sorted(glob.glob(os.path.join(t, 'aars', '*.aar'))):
    out = os.path.join(t, 'aar', os.path.basename(aar)[:-4])
    shutil.rmtree(out, ignore_errors=True)
    zipfile.ZipFile(aar).extractall(out)
    for jar in [os.path.join(out, 'classes.jar')] + glob.glob(os.path.join(out, 'libs', '*.jar')):
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                z.extractall(classes, [n for n in z.namelist() if not n.startswith('META-INF')])
    manifest = open(os.path.join(out, 'AndroidManifest.xml'), encoding='utf-8').read()
    packages.append(re.search(r'package="([^"]+)"', manifest).group(1))
    res = os.path.join(out, 'res')
    if not os.path.isdir(res):
        continue
    res_dirs.append(res)
    # aapt v1 rejects three things these resources hold: rewrite them.
    for f in glob.glob(os.path.join(res, '*', '*.xml')):
        text = open(f, encoding='utf-8').read()
        if os.path.basename(os.path.dirname(f)).startswith('values'):
            text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)

            def styleable(m):
                seen, lines = set(), []
                for line in m.group(0).split('\n'):
                    a = re.search(r'<attr\b[^>]*name="([^"]+)"', line)
                    if a and line.rstrip().endswith('/>'):
                        if a.group(1) in seen:
                            continue
                        seen.add(a.group(1))
                        if a.group(1).startswith('android:'):
                            line = re.sub(r'\s*format="[^"]*"', '', line)
                    lines.append(line)
                return '\n'.join(lines)
            text = re.sub(r'<declare-styleable.*?</declare-styleable>', styleable, text, flags=re.S)
        else:
            text = text.replace('"@id/', '"@+id/')
        open(f, 'w', encoding='utf-8').write(text)

gen = os.path.join(t, 'generated-sources', 'r')
shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen)
manifest = os.path.join(base, 'src', 'main', 'AndroidManifest.xml')
apk = os.path.join(t, 'resources.ap_')
cmd = ['aapt', 'package', '-f', '-m', '-M', manifest, '-S', os.path.join(base, 'src', 'main', 'res'),
       '-S', os.path.join(base, 'stubs', 'res')]
for r in res_dirs:
    cmd += ['-S', r]
cmd += ['--auto-add-overlay', '--extra-packages', ':'.join(sorted(set(packages))),
        '-I', '/usr/share/android-framework-res/framework-res.apk', '-A', os.path.join(base, 'src', 'main', 'assets'),
        '-J', gen, '-F', apk]
subprocess.run(cmd, check=True)

conf = os.path.join(t, 'test-classes', 'com', 'android', 'tools')
os.makedirs(conf, exist_ok=True)
with open(os.path.join(conf, 'test_config.properties'), 'w') as f:
    f.write('android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.ogasp.hqinf.bnii\n'
            % (manifest, apk))

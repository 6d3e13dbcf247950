#!/usr/bin/env python3
"""Compile every 001_com Java source at once (nothing left out) and print the compiler's errors, for the files whose
paths start with one of the given prefixes (all when none is given). Needs one Maven build of 001_com first (for
target/compile-classpath.txt, the R sources and the Kotlin classes):  python3 001_com/tools/allin-errors.py com/selralix/abp/home/"""
import importlib.util, os, re, shutil, subprocess, sys, tempfile
spec = importlib.util.spec_from_file_location('recompute', os.path.join(os.path.dirname(os.path.abspath(__file__)), 'recompute-out.py'))
rc = importlib.util.module_from_spec(spec); spec.loader.exec_module(rc)

def main():
    prefixes = sys.argv[1:]
    cpf = os.path.join(rc.TGT, 'compile-classpath.txt')
    if not os.path.exists(cpf): sys.exit('build 001_com with Maven first (mvn -o -q -pl 001_com -am compile)')
    cp = open(cpf).read().strip()
    work = os.path.join(rc.TGT, 'allin'); shutil.rmtree(work, ignore_errors=True)
    rcls, cls, gen, empty = (os.path.join(work, d) for d in ('r', 'classes', 'gen', 'empty'))
    for d in (rcls, cls, gen, empty): os.makedirs(d)
    rsrc = [os.path.join(r, f) for r, _, fs in os.walk(os.path.join(rc.TGT, 'generated-sources/r')) for f in fs if f.endswith('.java')]
    open(os.path.join(work, 'r.list'), 'w').write('\n'.join(rsrc))
    subprocess.run(['javac', '-nowarn', '-encoding', 'UTF-8', '--release', '17', '-proc:none', '-cp', cp, '-d', rcls,
                    '@' + os.path.join(work, 'r.list')], check=True)
    files = [os.path.join(rc.SRC, f) for f in rc.all_sources() if f.endswith('.java')]
    open(os.path.join(work, 'src.list'), 'w').write('\n'.join(files))
    proc = ':'.join([f'{rc.M2}/org/androidannotations/androidannotations/4.8.0/androidannotations-4.8.0.jar',
                     f'{rc.M2}/org/androidannotations/androidannotations-api/4.8.0/androidannotations-api-4.8.0.jar',
                     f'{rc.M2}/com/helger/jcodemodel/3.0.1/jcodemodel-3.0.1.jar'])
    r = subprocess.run(['javac', '-nowarn', '-encoding', 'UTF-8', '--release', '17', '-cp', cp + ':' + rcls, '-sourcepath', empty,
                        '-d', cls, '-s', gen, '-processorpath', proc,
                        '-processor', 'org.androidannotations.internal.AndroidAnnotationProcessor',
                        f'-AandroidManifestFile={rc.MOD}/src/main/AndroidManifest.xml', '-AresourcePackageName=com.selralix',
                        '-Xmaxerrs', '100000', '-XDshould-stop.ifError=FLOW', '@' + os.path.join(work, 'src.list')],
                       stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True)
    open(os.path.join(work, 'javac.log'), 'w').write(r.stdout)
    shown, block, keep, total = 0, [], False, 0
    def flush():
        nonlocal shown
        if keep: print('\n'.join(block)); shown += 1
    for line in r.stdout.splitlines():
        m = rc.ERR.search(line)
        if m and 'error:' in line:
            flush(); total += 1
            rel = rc.rel(m.group(1)) or ''
            keep, block = (not prefixes or any(rel.startswith(p) for p in prefixes)), [line]
        elif line.strip() and not re.match(r'\d+ errors?$', line): block.append(line)
    flush()
    print(f'{shown} of {total} errors shown; whole log in {work}/javac.log')

if __name__ == '__main__':
    main()

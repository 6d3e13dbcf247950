#!/usr/bin/env python3
"""Recompute which 001_com sources are OUT of the build: start with everything in, compile, put every file with an
error out, repeat until what is left compiles. Rewrites the OUT-BEGIN/OUT-END list in 001_com/pom.xml and
001_com/BUILD-OUT.md (its sections from the first '## ' heading on are kept). Run from the repository root,
with the dependencies already in ~/.m2 (Maven runs offline):  python3 001_com/tools/recompute-out.py  (about 5 minutes).
Maven runs (-o) check Kotlin and the whole pipeline; between them javac runs directly on the Java files (with the
aapt R compiled once) so that the many small rounds are quick."""
import collections, glob, os, re, shutil, subprocess, sys, tempfile
ROOT = os.path.dirname(os.path.dirname(os.path.dirname(os.path.abspath(__file__))))
MOD = os.path.join(ROOT, '001_com')
SRC = os.path.join(MOD, 'src/main/java')
POM = os.path.join(MOD, 'pom.xml')
TGT = os.path.join(MOD, 'target')
M2 = os.path.expanduser('~/.m2/repository')
ERR = re.compile(r'(?:\[ERROR\] )?(/\S+?\.(?:java|kt))(?::\[(\d+),\d+\]|:(\d+):|: \((\d+), \d+\))\s*(?:error: )?(.*)')

def all_sources():
    out = []
    for root, ds, fs in os.walk(SRC):
        for f in fs:
            if f.endswith(('.java', '.kt')): out.append(os.path.relpath(os.path.join(root, f), SRC))
    return sorted(out)

def rel(path):
    for base in (os.path.join(TGT, 'src-in') + '/', SRC + '/'):
        if path.startswith(base): return path[len(base):]
    return None

def patterns(out, every):
    """Package globs where a whole folder (with its subfolders) is out, else files."""
    out = set(out)
    by_dir = collections.defaultdict(set)
    for f in every: by_dir[os.path.dirname(f)].add(f)
    pats, covered = [], set()
    for d in sorted(by_dir, key=lambda d: d.count('/')):
        if any(d == c or d.startswith(c + '/') for c in covered): continue
        sub = [f for f in every if f.startswith(d + '/')]
        if sub and all(f in out for f in sub) and len(sub) > 1:
            pats.append(d + '/**'); covered.add(d)
    for f in sorted(out):
        if not any(f.startswith(c + '/') for c in covered): pats.append(f)
    return pats

def write_pom(pats):
    s = open(POM).read()
    start, end = s.index('<!-- OUT-BEGIN'), s.index('<!-- OUT-END -->')
    start = s.index('\n', s.index('-->', start)) + 1  # after the whole (two-line) OUT-BEGIN comment
    ind = ' ' * 20
    s = s[:start] + ''.join(f'{ind}<exclude name="{p.replace("$", "$$")}"/>\n' for p in pats) + ind + s[end:]  # Ant reads $$ as $
    open(POM, 'w').write(s)

def mvn_compile(log):
    with open(log, 'w') as f:
        subprocess.run(['mvn', '-o', '-B', '-pl', '001_com', '-am', 'compile', '-Dmaven.compiler.failOnError=false'],
                       cwd=ROOT, stdout=f, stderr=subprocess.STDOUT)
    return open(log).read()

def errors(text):
    """file -> list of short causes: 'package p', 'class C', 'symbol m' (first line of each error + its symbol line)."""
    errs = collections.defaultdict(list)
    lines = text.splitlines()
    for i, line in enumerate(lines):
        m = ERR.search(line)
        if not (m and ('ERROR' in line or 'error:' in line)): continue
        r = rel(m.group(1))
        if not r: continue
        msg = m.group(5).strip()
        package = re.search(r'package ([\w.]+) does not exist', msg)
        if package: errs[r].append('package ' + package.group(1)); continue
        if 'cannot find symbol' in msg:
            for nxt in lines[i + 1:i + 4]:
                symbol = re.search(r'symbol:\s+(class|variable|method)\s+(\w+)', nxt)
                if symbol: errs[r].append(('class ' if symbol.group(1) == 'class' else 'symbol ') + symbol.group(2)); break
            else: errs[r].append('symbol ?')
            continue
        unresolved = re.search(r"Unresolved reference '?(\w+)", msg)
        if unresolved: errs[r].append('symbol ' + unresolved.group(1)); continue
        errs[r].append('other: ' + msg[:80])
    return errs

def main():
    every = all_sources()
    out = set()
    reasons = {}
    work = tempfile.mkdtemp(prefix='recompute-out-')
    shutil.rmtree(TGT, ignore_errors=True)
    rnd = 0
    while True:
        rnd += 1
        write_pom(patterns(out, every))
        text = mvn_compile(os.path.join(work, f'mvn{rnd}.log'))
        errs = errors(text)
        kt = {f: m for f, m in errs.items() if f.endswith('.kt')}
        print(f'maven round {rnd}: {len(errs)} files with errors ({len(kt)} Kotlin), {len(out)} out', flush=True)
        if not errs:
            if 'BUILD SUCCESS' not in text or re.search(r'^\[ERROR\] (?!/)', text, re.M):
                sys.exit('maven failed without a compiler error in a source file, see ' + work)
            break
        for f, m in errs.items(): reasons.setdefault(f, m)
        out |= set(errs)
        if kt:
            shutil.rmtree(os.path.join(TGT, 'classes'), ignore_errors=True)  # no stale Kotlin classes
            continue
        # quick javac rounds: R compiled once, AAR + Kotlin classes from the maven run (javac wrote no classes)
        cp = open(os.path.join(TGT, 'compile-classpath.txt')).read().strip()
        rcls = os.path.join(work, 'r-classes')
        if not os.path.isdir(rcls):
            os.makedirs(rcls)
            rsrc = [p for p in glob.glob(os.path.join(TGT, 'generated-sources/r/**/*.java'), recursive=True)]
            open(os.path.join(work, 'r.list'), 'w').write('\n'.join(rsrc))
            subprocess.run(['javac', '-nowarn', '-encoding', 'UTF-8', '--release', '17', '-proc:none', '-cp', cp, '-d', rcls,
                            '@' + os.path.join(work, 'r.list')], check=True)
        proc = ':'.join([f'{M2}/org/androidannotations/androidannotations/4.8.0/androidannotations-4.8.0.jar',
                         f'{M2}/org/androidannotations/androidannotations-api/4.8.0/androidannotations-api-4.8.0.jar',
                         f'{M2}/com/helger/jcodemodel/3.0.1/jcodemodel-3.0.1.jar'])
        empty = os.path.join(work, 'empty'); os.makedirs(empty, exist_ok=True)
        while True:
            rnd += 1
            files = [os.path.join(SRC, f) for f in every if f.endswith('.java') and f not in out]
            open(os.path.join(work, 'src.list'), 'w').write('\n'.join(files))
            cls, gen = os.path.join(work, 'classes'), os.path.join(work, 'gen')
            for d in (cls, gen): shutil.rmtree(d, ignore_errors=True); os.makedirs(d)
            r = subprocess.run(['javac', '-nowarn', '-encoding', 'UTF-8', '--release', '17', '-cp', cp + ':' + rcls,
                                '-sourcepath', empty, '-d', cls, '-s', gen, '-processorpath', proc,
                                '-processor', 'org.androidannotations.internal.AndroidAnnotationProcessor',
                                f'-AandroidManifestFile={MOD}/src/main/AndroidManifest.xml', '-AresourcePackageName=com.selralix',
                                '-Xmaxerrs', '100000', '-XDshould-stop.ifError=FLOW', '@' + os.path.join(work, 'src.list')],
                               stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True)
            errs = errors(r.stdout)
            if r.returncode and not errs: sys.exit('javac failed without an error in a source file:\n' + r.stdout[-3000:])
            print(f'javac round {rnd}: {len(errs)} files with errors, {len(out)} out', flush=True)
            if not errs: break
            for f, m in errs.items(): reasons.setdefault(f, m)
            out |= set(errs)
    pats = patterns(out, every)
    write_pom(pats)
    write_md(out, pats, reasons, every)
    print(f'{len(out)} of {len(every)} files out, {len(pats)} patterns; logs in {work}')

def reason_line(files, reasons, out):
    """One line: what the files miss. Classes defined by files that are out count as 'out', the rest as gaps."""
    out_classes = {os.path.basename(f).rsplit('.', 1)[0] for f in out}
    gaps, outs, other = collections.Counter(), collections.Counter(), collections.Counter()
    for f in files:
        for c in set(reasons.get(f, [])):
            kind, _, name = c.partition(' ')
            if kind == 'package': gaps['package ' + name] += 1
            elif kind == 'class' and name in out_classes: outs[name] += 1
            elif kind == 'class': gaps[name] += 1
            elif kind == 'symbol' and name != '?': other[name] += 1
            elif kind == 'other:': other[name[:60]] += 1
    parts = []
    if gaps: parts.append('missing ' + ', '.join(k for k, _ in gaps.most_common(4)) + ' (gap)')
    if outs: parts.append('uses ' + ', '.join(k for k, _ in outs.most_common(4)) + ' (out)')
    if not parts and other: parts.append('missing member/symbol ' + ', '.join(k for k, _ in other.most_common(3)))
    return '; '.join(parts) or 'compile error'

def write_md(out, pats, reasons, every):
    md = os.path.join(MOD, 'BUILD-OUT.md')
    keep = ''  # hand-kept sections (from the first '## ' heading on) stay
    if os.path.exists(md):
        old = open(md).read()
        keep = old[old.index('\n## ') + 1:] if '\n## ' in old else ''
    with open(md, 'w') as f:
        f.write('# 001_com: files still out of the build\n\n'
                'Made by `python3 001_com/tools/recompute-out.py` (compile everything, put each file with an error out,\n'
                'repeat until the rest compiles); the same list is in `001_com/pom.xml` between OUT-BEGIN and OUT-END.\n'
                'A file that is out is not copied to `target/src-in`, so javac cannot pull it back through its source path.\n'
                'Each line names what the compiler missed first: "(gap)" = a class or package not in the tree or the served\n'
                'libraries yet; "(out)" = a class whose own file is out.\n\n'
                f'{len(out)} of {len(every)} source files are out.\n\n')
        for p in pats:
            files = [x for x in out if x == p or (p.endswith('/**') and x.startswith(p[:-3] + '/'))]
            f.write(f'- `{p}`: {reason_line(files, reasons, out)}\n')
        if keep: f.write('\n' + keep)

if __name__ == '__main__':
    main()

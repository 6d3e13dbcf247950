#!/usr/bin/env python3
"""Lists, for each layout in 001_com/src/main/res/layout, the views that none of the classes reaching it look up.
A class reaches a layout when it names it (R.layout.x, AndroidAnnotations' @EActivity(R.layout.x) among them), or
is one of that class's butterknife $$ViewBinder classes, its base or derived classes, or a class of the program's
own that it creates or calls (new X(...), X.m(...)); a layout included into another (<include>) is reached by the
classes reaching that one. A class looks up the ids it names as R.id.x; in an AndroidAnnotations class every
name counts (@ViewById and @Click take the field's or method's name). A view is listed when its id is looked up
by none of them, no view kept beside it names that id, and no view inside it is kept. Layouts that a class reaches
in a way this cannot see are the EXCEPTIONS below, with the class and the reason: nothing is listed for them.
Prints "layout.xml:line: id"; with --remove, takes the listed views out of the layouts (the ids stay in
public.xml). Run from the repository root: python3 001_com/tools/unused-layout-views.py [--remove]"""
import fnmatch, glob, os, re, sys
MOD = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..')
SRC, RES = os.path.join(MOD, 'src/main/java'), os.path.join(MOD, 'src/main/res/layout')
EXCEPTIONS = {  # layout -> (class, reason)
    'custom_day_view': ('CalendarDayDecorator', 'decorates the calendar cells that CalendarDayViewAdapter inflates '
                        'from it; MonthsAgeAct hands both to the calendar view, which joins them'),
}

def out_of_build():
    pom = open(os.path.join(MOD, 'pom.xml')).read()
    part = pom[pom.index('<!-- OUT-BEGIN'):pom.index('<!-- OUT-END')]
    return [p.replace('**', '*') for p in re.findall(r'<exclude name="([^"]+)"', part)]

COMMENT = r'("(?:\\.|[^"\\\n])*"|\'(?:\\.|[^\'\\\n])+\')|/\*.*?\*/|//[^\n]*'  # strings stay

def sources():
    out, texts = out_of_build(), {}
    for path in sorted(glob.glob(os.path.join(SRC, '**/*.*'), recursive=True)):
        rel = os.path.relpath(path, SRC)
        if path.endswith(('.java', '.kt')) and not any(fnmatch.fnmatch(rel, p) for p in out):
            texts[rel] = re.sub(COMMENT, lambda m: m.group(1) or ' ', open(path, encoding='utf-8').read(), flags=re.S)
    return texts

def classes(texts):
    """For each file: the files of the program's own classes it creates or calls, and the file of its base class."""
    top = {}  # full name -> file
    for rel in texts:
        if '$$' not in rel: top[rel.rsplit('.', 1)[0].replace('/', '.')] = rel
    names, base = {}, {}
    for rel, t in texts.items():
        pkg = os.path.dirname(rel).replace('/', '.')
        imports = {i.rsplit('.', 1)[-1]: i for i in re.findall(r'^\s*import\s+([\w.]+)\s*;?\s*$', t, re.M)}
        def resolve(word):
            full = imports.get(word, pkg + '.' + word)
            return top.get(full)
        pairs = re.findall(r'\bnew\s+([A-Z]\w*)(?:\.\w+)*\s*[(<]|\b([A-Z]\w*)\.[a-z]\w*\s*\(', t)
        names[rel] = {resolve(a or b) for a, b in pairs} - {None, rel}
        m = re.search(r'\bclass\s+\w+(?:<[^{]*?>)?\s*(?:extends\s+([\w.]+)|:\s*([\w.]+)\s*\()', t)
        b = m and (m.group(1) or m.group(2))
        base[rel] = b and (top.get(b) or resolve(b.rsplit('.', 1)[-1]))
    return names, base

def looked_up(rel, t):
    ids = set(re.findall(r'\bR\.id\.(\w+)', t))
    if re.search(r'@(EActivity|EFragment|EViewGroup|EBean|EView)\b', t): ids |= set(re.findall(r'\b\w+\b', t))
    return ids

def reach(texts):
    """layout -> the files that reach it."""
    names, base = classes(texts)
    derived = {}
    for rel, b in base.items():
        if b: derived.setdefault(b, set()).add(rel)
    binders = {}
    for rel in texts:
        if '$$ViewBinder' in rel: binders.setdefault(rel.split('$')[0], set()).add(rel)
    def family(rel):  # the class, its bases and the classes derived from it
        seen, r = set(), rel
        while r and r not in seen: seen.add(r); r = base.get(r)
        todo = [rel]
        while todo:
            for d in derived.get(todo.pop(), ()):
                if d not in seen: seen.add(d); todo.append(d)
        return seen
    out = {}
    for rel, t in texts.items():
        lays = set(re.findall(r'\bR\.layout\.(\w+)', t))
        if not lays: continue
        files = set()
        for r in family(rel):
            files |= {r} | names.get(r, set())
        files |= {b for r in list(files) for b in binders.get(os.path.splitext(r)[0], ())}
        for lay in lays: out.setdefault(lay, set()).update(files)
    return out

def parse(path):
    """The layout's lines and elements: [start line, end line, depth, id, ids its attributes name, included layout]."""
    lines, elems, stack = open(path, encoding='utf-8').read().split('\n'), [], []
    i = 0
    while i < len(lines):
        s = lines[i].strip()
        if s.startswith('</'):
            e = stack.pop(); e[1] = i
        elif s.startswith('<') and not s.startswith(('<?', '<!--')):
            j = i
            while not re.search(r'/?>\s*$', lines[j]): j += 1
            head = '\n'.join(lines[i:j + 1])
            m = re.search(r'android:id="@\+?id/(\w+)"', head)
            refs = set(re.findall(r'"@\+?id/(\w+)"', re.sub(r'android:id="[^"]*"', '', head)))
            refs |= {w for v in re.findall(r'constraint_referenced_ids="([^"]*)"', head) for w in v.split(',')}
            inc = re.search(r'\blayout="@layout/(\w+)"', head)
            e = [i, j, len(stack), m and m.group(1), refs, inc and inc.group(1)]
            elems.append(e)
            if not lines[j].rstrip().endswith('/>'): stack.append(e)
            i = j
        i += 1
    return lines, elems

def unused(elems, ids):
    """The elements of a layout that go: no id looked up, none named beside them, none kept inside them."""
    named = set().union(*[e[4] for e in elems]) if elems else set()
    keep = [e[3] is None or e[3] in ids or e[3] in named or e[2] == 0 for e in elems]
    for k, e in enumerate(elems):  # a kept view keeps every view around it
        if keep[k]:
            for m, a in enumerate(elems[:k]):
                if a[1] >= e[1]: keep[m] = True
    gone = [e for k, e in enumerate(elems) if not keep[k]]
    return [e for e in gone if not any(o is not e and o[0] < e[0] and o[1] >= e[1] for o in gone)]

def main():
    texts = sources()
    users = reach(texts)
    parsed = {os.path.basename(p)[:-4]: parse(p) for p in sorted(glob.glob(os.path.join(RES, '*.xml')))}
    for lay, (_, elems) in parsed.items():  # an included layout is reached by the classes reaching its host
        for e in elems:
            if e[5] and lay in users: users.setdefault(e[5], set()).update(users[lay])
    found = {r: looked_up(r, t) for r, t in texts.items()}  # the ids each file looks up
    total = 0
    for lay, (lines, elems) in parsed.items():
        if lay in EXCEPTIONS or lay not in users: continue
        ids = set().union(*[found[r] for r in users[lay] if r in found])
        gone = unused(elems, ids)
        for e in gone: print(f'{lay}.xml:{e[0] + 1}: {e[3]}')
        total += len(gone)
        if gone and '--remove' in sys.argv:
            drop = {n for e in gone for n in range(e[0], e[1] + 1)}
            drop |= {n for e in gone for n in range(e[0]) if not ''.join(lines[n:e[0]]).strip()}  # blank lines before
            open(os.path.join(RES, lay + '.xml'), 'w', encoding='utf-8').write(
                '\n'.join(l for n, l in enumerate(lines) if n not in drop))
    print(f'{total} views that nothing looks up', file=sys.stderr)

if __name__ == '__main__':
    main()

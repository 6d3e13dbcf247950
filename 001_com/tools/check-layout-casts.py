#!/usr/bin/env python3
"""Checks the layouts in 001_com/src/main/res/layout against the view types the code expects of their ids:
findViewById casts and typed assignments (Java, this.<X>findViewById, Kotlin findViewById<X>), butterknife @Bind
and AndroidAnnotations @ViewById fields (several to a line); where a local shares a field's name, an assignment
takes the field's type. Prints "layout.xml:line: id is L, Source.java:line wants C" where L is a framework view that
is not C or a subclass of it (the cast would fail when the screen opens). The layouts checked for a source file are
the ones it names (R.layout.x) that hold the id, else every layout that holds it. Files out of the build are skipped.
Run from the repository root: python3 001_com/tools/check-layout-casts.py"""
import fnmatch, glob, os, re, sys
MOD = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..')
SRC, RES = os.path.join(MOD, 'src/main/java'), os.path.join(MOD, 'src/main/res/layout')
# Framework (and androidx) views a layout names, with their parent.
PARENT = dict(TextView='View', Button='TextView', EditText='TextView', CompoundButton='Button', CheckBox=
    'CompoundButton', RadioButton='CompoundButton', Switch='CompoundButton', ToggleButton='CompoundButton',
    CheckedTextView='TextView', AutoCompleteTextView='EditText', ImageView='View', ImageButton='ImageView',
    ProgressBar='View', AbsSeekBar='ProgressBar', SeekBar='AbsSeekBar', RatingBar='AbsSeekBar', ViewGroup='View',
    LinearLayout='ViewGroup', RelativeLayout='ViewGroup', FrameLayout='ViewGroup', RadioGroup='LinearLayout',
    TableLayout='LinearLayout', TableRow='LinearLayout', GridLayout='ViewGroup', ScrollView='FrameLayout',
    HorizontalScrollView='FrameLayout', NestedScrollView='FrameLayout', CardView='FrameLayout', AdapterView=
    'ViewGroup', AbsListView='AdapterView', ListView='AbsListView', GridView='AbsListView', ExpandableListView=
    'ListView', AbsSpinner='AdapterView', Spinner='AbsSpinner', AbsoluteLayout='ViewGroup', WebView='AbsoluteLayout',
    RecyclerView='ViewGroup', ViewPager='ViewGroup', ConstraintLayout='ViewGroup', Toolbar='ViewGroup',
    SwipeRefreshLayout='ViewGroup', DrawerLayout='ViewGroup', CoordinatorLayout='ViewGroup', AppBarLayout=
    'LinearLayout', TabLayout='HorizontalScrollView', SurfaceView='View', TextureView='View', VideoView='SurfaceView',
    Space='View', ViewStub='View', View=None)
FRAMEWORK = ('android.', 'androidx.', 'com.google.android.material.')

def chain(name):
    while name:
        yield name
        name = PARENT.get(name)

def layouts():
    ids = {}  # id -> [(layout, line, simple class name or None when not a framework view)]
    for path in sorted(glob.glob(os.path.join(RES, '*.xml'))):
        tag = None
        for n, line in enumerate(open(path, encoding='utf-8'), 1):
            m = re.match(r'\s*<([\w.]+)', line)
            if m: tag, tagline = m.group(1), n
            m = re.search(r'android:id="@\+?id/(\w+)"', line)
            if m and tag:
                simple = tag.rsplit('.', 1)[-1]
                fw = ('.' not in tag or tag.startswith(FRAMEWORK)) and simple in PARENT
                ids.setdefault(m.group(1), []).append((os.path.basename(path), tagline, simple if fw else None))
    return ids

def out_of_build():
    pom = open(os.path.join(MOD, 'pom.xml')).read()
    part = pom[pom.index('<!-- OUT-BEGIN'):pom.index('<!-- OUT-END')]
    return [p.replace('$$', '$').replace('**', '*') for p in re.findall(r'<exclude name="([^"]+)"', part)]

CAST = re.compile(r'\(\s*([\w.]+)\s*\)\s*\(?[\w.()\[\]]*?findViewById\s*\(\s*(?:[\w.]*\.)?R\.id\.(\w+)')
LOCAL = re.compile(r'\b([A-Z][\w.]*)\s+(\w+)\s*=\s*[\w.()\[\]]*?findViewById\s*\(\s*(?:[\w.]*\.)?R\.id\.(\w+)')
ASSIGN = re.compile(r'(?<![\w.])(?:this\.)?(\w+)\s*=\s*[\w.()\[\]]*?findViewById\s*\(\s*(?:[\w.]*\.)?R\.id\.(\w+)')
KOTLIN = re.compile(r'findViewById<([\w.]+)>\s*\(\s*(?:[\w.]*\.)?R\.id\.(\w+)')
GENERIC = re.compile(r'<([\w.]+)>\s*findViewById\s*\(\s*(?:[\w.]*\.)?R\.id\.(\w+)')
ANNOT = re.compile(r'@(Bind|ViewById)\s*(?:\(\s*(?:value\s*=\s*)?(?:[\w.]*\.)?R\.id\.(\w+)\s*\))?\s*'
                   r'(?:(?:protected|private|public)\s+)?([\w.]+)\s+((?:\w+\s*,\s*)*\w+)\s*;')

def wants(text):
    """(cast type, id, offset) for every view the file expects under an id."""
    fields, members = {}, {}  # field or variable name -> its declared types; fields with a modifier alone
    for m in re.finditer(r'\b((?:(?:private|protected|public|static)\s+(?:final\s+)?)?)([A-Z][\w.]*)\s+'
                         r'((?:\w+\s*,\s*)*\w+)\s*[;=]', text):
        for name in re.split(r'\s*,\s*', m.group(3)):
            fields.setdefault(name, set()).add(m.group(2))
            if m.group(1): members.setdefault(name, set()).add(m.group(2))
    for m in CAST.finditer(text): yield m.group(1), m.group(2), m.start()
    for m in LOCAL.finditer(text): yield m.group(1), m.group(3), m.start()
    for m in ASSIGN.finditer(text):
        types = fields.get(m.group(1), ())
        types = types if len(types) == 1 else members.get(m.group(1), ())  # the field beside a local of its name
        if len(types) == 1: yield min(types), m.group(2), m.start()
    for m in KOTLIN.finditer(text): yield m.group(1), m.group(2), m.start()
    for m in GENERIC.finditer(text): yield m.group(1), m.group(2), m.start()
    for m in ANNOT.finditer(text):  # @ViewById may name several fields of one type
        for name in re.split(r'\s*,\s*', m.group(4)): yield m.group(3), m.group(2) or name, m.start()

def main():
    ids, out, bad, texts = layouts(), out_of_build(), 0, {}
    for path in sorted(glob.glob(os.path.join(SRC, '**/*.*'), recursive=True)):
        rel = os.path.relpath(path, SRC)
        if path.endswith(('.java', '.kt')) and not any(fnmatch.fnmatch(rel, p) for p in out):
            texts[rel] = re.sub(r'/\*.*?\*/|//[^\n]*', lambda m: re.sub(r'[^\n]', ' ', m.group()),
                                open(path, encoding='utf-8').read(), flags=re.S)
    named = {rel: {l + '.xml' for l in re.findall(r'R\.layout\.(\w+)', t)} for rel, t in texts.items()}
    users = {}  # class name -> the files that name it
    for rel, t in texts.items():
        for word in set(re.findall(r'\b[A-Z]\w*', t)): users.setdefault(word, []).append(rel)
    for rel, text in texts.items():
        own = named[rel]
        if not any(vid in ids and any(p[0] in own for p in ids[vid]) for _, vid, _ in wants(text)):
            # a holder or helper: the layouts of the files that name its class
            cls = os.path.basename(rel).split('.')[0]
            own = set().union(*[named[r] for r in users.get(cls, ()) if r != rel])
        seen = set()
        for cast, vid, at in wants(text):
            simple = cast.rsplit('.', 1)[-1]
            if (simple, vid) in seen or simple == 'View' or vid not in ids: continue
            seen.add((simple, vid))
            places = [p for p in ids[vid] if p[0] in own]
            unsure = '' if places else ' (a layout it does not name)'
            places = places or ids[vid]
            for lay, line, view in places:
                ok = [c for c in chain(view)] if view else None
                if ok is None or simple in ok or simple.startswith('AppCompat') and simple[9:] in ok: continue
                bad += 1
                print(f'{lay}:{line}: {vid} is {view}, {rel}:{text.count(chr(10), 0, at) + 1} wants {cast}{unsure}')
    print(f'{bad} mismatches', file=sys.stderr)

if __name__ == '__main__':
    main()

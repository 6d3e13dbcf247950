#!/usr/bin/env python3
"""Checks the layouts in 001_com/src/main/res/layout against the view types the code expects of their ids:
findViewById and a row adapter's getView casts and typed assignments (Java, this.<X>findViewById, Kotlin
findViewById<X>), butterknife @Bind and AndroidAnnotations @ViewById fields (several to a line); where a local
shares a field's name, an assignment takes the field's type. Prints "layout.xml:line: id is L, Source.java:line wants C"
where L is not C or a subclass of it (the cast would fail when the screen opens); L is a framework view, a served
library's view named below, or one of the app's or the stand-ins' classes whose extends lead to one of those. The
layouts checked for a source file are the ones it names (R.layout.x: setContentView, an adapter's super(R.layout.x),
addItemType, registerItemType...) that hold the id, else those of the files that name its class, else every layout
that holds it (marked so); the cast is met when one of them gives its class, else each is listed. The app's and the
stand-ins' classes are told apart by their full names. Files out of the build are skipped, and so is a class that no
other file, layout or the manifest names (such as the twin of a class whose callers were pointed at the other one).
Run from the repository root: python3 001_com/tools/check-layout-casts.py"""
import fnmatch, glob, os, re, sys
MOD = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..')
SRC, RES = os.path.join(MOD, 'src/main/java'), os.path.join(MOD, 'src/main/res/layout')
STUBS = glob.glob(os.path.join(MOD, '../stubs/*/src/main/java'))
# Framework (and androidx) views a layout names or the app's views extend, then the served libraries' ones, with
# their parent.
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
    Space='View', ViewStub='View', View=None, AppCompatTextView='TextView', AppCompatEditText='EditText',
    AppCompatButton='Button', AppCompatImageView='ImageView', AppCompatSeekBar='SeekBar', SwitchCompat=
    'CompoundButton', ViewPager2='ViewGroup', GLSurfaceView='SurfaceView', NumberPicker='LinearLayout', ViewAnimator=
    'FrameLayout', ViewFlipper='ViewAnimator', ViewSwitcher='ViewAnimator', TextSwitcher='ViewSwitcher', Layer='View',
    PreviewView='FrameLayout', PlayerView='FrameLayout', ShapeableImageView='AppCompatImageView',
    SimpleDraweeView='ImageView', FlexboxLayout='ViewGroup', SwitchButton='CompoundButton', CalendarPickerView=
    'ListView', CalendarRowView='ViewGroup', MapView='ViewGroup')

def imports(text):
    """A source file's imported classes: simple name -> full name."""
    return {i.rsplit('.', 1)[-1]: i for i in re.findall(r'^\s*import\s+([\w.]+)\s*;?\s*$', text, re.M)}

def extends():
    """The app's and the stand-ins' classes (full name) -> the full name of their parent, or its simple name when
    that is not among them."""
    files, parent = {}, {}
    for root in [SRC] + STUBS:
        for path in glob.glob(os.path.join(root, '**/*.*'), recursive=True):
            if path.endswith(('.java', '.kt')):
                files[os.path.splitext(os.path.relpath(path, root))[0].replace('/', '.')] = path
    for full, path in files.items():
        t = open(path, encoding='utf-8').read()
        m = re.search(r'\bclass\s+%s\b(?:<[^{]*?>)?\s*(?:extends\s+([\w.]+)|[^{]*?:\s*([\w.]+)\s*[({])'
                      % full.rsplit('.', 1)[-1], t)  # Java's extends, Kotlin's ": Parent("
        if not m: continue
        base = m.group(1) or m.group(2)
        own = [c for c in (base, imports(t).get(base), full.rsplit('.', 1)[0] + '.' + base) if c in files]
        parent[full] = own[0] if own else base.rsplit('.', 1)[-1]
    return parent

EXTENDS = extends()

def chain(name):
    """A layout tag's class and its parents (full names for the app's and the stand-ins' classes, else simple ones);
    None when they do not lead to View."""
    names = []
    while name and name not in names:
        names.append(name)
        name = EXTENDS[name] if name in EXTENDS else PARENT.get(name.rsplit('.', 1)[-1])
    return names if names[-1] == 'View' else None

def layouts():
    ids = {}  # id -> [(layout, line, class, its chain or None when it is not known)]
    for path in sorted(glob.glob(os.path.join(RES, '*.xml'))):
        tag = None
        for n, line in enumerate(open(path, encoding='utf-8'), 1):
            m = re.match(r'\s*<([\w.]+)', line)
            if m: tag, tagline = m.group(1), n
            m = re.search(r'android:id="@\+?id/(\w+)"', line)
            if m and tag:
                ids.setdefault(m.group(1), []).append((os.path.basename(path), tagline, tag, chain(tag)))
    return ids

def out_of_build():
    pom = open(os.path.join(MOD, 'pom.xml')).read()
    part = pom[pom.index('<!-- OUT-BEGIN'):pom.index('<!-- OUT-END')]
    return [p.replace('$$', '$').replace('**', '*') for p in re.findall(r'<exclude name="([^"]+)"', part)]

FIND = r'(?:findViewById|getView)\s*\(\s*(?:[\w.]*\.)?(?<!android\.)R\.id\.(\w+)'  # getView: a row adapter's holder
CAST = re.compile(r'\(\s*((?:[a-z]\w*\.)*[A-Z]\w*)\s*\)\s*\(?[\w.()\[\]]*?' + FIND)
LOCAL = re.compile(r'\b([A-Z][\w.]*)\s+(\w+)\s*=\s*[\w.()\[\]]*?' + FIND)
ASSIGN = re.compile(r'(?<![\w.])(?:this\.)?(\w+)\s*=\s*[\w.()\[\]]*?' + FIND)
KOTLIN = re.compile(r'(?:findViewById|getView)<([\w.]+)>\s*\(\s*(?:[\w.]*\.)?R\.id\.(\w+)')
GENERIC = re.compile(r'<([\w.]+)>\s*' + FIND)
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
        for word in set(re.findall(r'\b[A-Z]\w*', re.sub(r'"(?:\\.|[^"\\\n])*"', '""', t))):
            users.setdefault(word, []).append(rel)
    man = open(os.path.join(MOD, 'src/main/AndroidManifest.xml'), encoding='utf-8').read()
    man += ''.join(open(p, encoding='utf-8').read() for p in glob.glob(os.path.join(RES, '*.xml')))
    def used(rel, cls):
        """Another file names the class (its package's files by its simple name, the others by its full one or an
        import of its package), or the manifest or a layout names it."""
        pkg = os.path.dirname(rel).replace('/', '.')
        return re.search(r'[."]%s_?"|<%s\.%s\b' % (cls, re.escape(pkg), cls), man) or any(
            os.path.dirname(r) == os.path.dirname(rel) or re.search(r'\b%s\.(?:%s\b|\*)' % (re.escape(pkg), cls),
            texts[r]) for r in users.get(cls, ()) if r != rel)
    for rel, text in texts.items():
        own, cls = named[rel], os.path.basename(rel).split('.')[0]
        if not used(rel, cls): continue
        imported, pkg = imports(text), os.path.dirname(rel).replace('/', '.')
        # for a holder or helper, the layouts of the files that name its class
        theirs = set().union(*[named[r] for r in users.get(cls, ()) if r != rel])
        seen = set()
        for cast, vid, at in wants(text):
            simple = cast.rsplit('.', 1)[-1]
            if (simple, vid) in seen or simple == 'View' or vid not in ids: continue
            seen.add((simple, vid))
            # the app's or a stand-in's class is told by its full name, as several share a simple one
            full = next((c for c in (cast, imported.get(cast), pkg + '.' + cast)
                         if c in EXTENDS), None)
            places = [p for p in ids[vid] if p[0] in own] or [p for p in ids[vid] if p[0] in theirs]
            unsure = '' if places else ' (a layout it does not name)'
            places = places or ids[vid]
            if any(ok is None or (full or simple) in (ok if full else {n.rsplit('.', 1)[-1] for n in ok})
                   or simple.startswith('AppCompat') and simple[9:] in ok for _, _, _, ok in places):
                continue  # one of the layouts gives the class
            for lay, line, tag, _ in places:
                view = tag.rsplit('.', 1)[-1]
                if view == simple: view, cast = tag, full or cast
                bad += 1
                print(f'{lay}:{line}: {vid} is {view}, {rel}:{text.count(chr(10), 0, at) + 1} wants {cast}{unsure}')
    print(f'{bad} mismatches', file=sys.stderr)

if __name__ == '__main__':
    main()

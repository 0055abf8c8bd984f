#!/usr/bin/env python3
"""Reads `mvn dependency:tree` output for aar-prep.sh.
  gradle-pins.py --empty                      an empty pins BOM
  gradle-pins.py TREE REPO                    a BOM pinning each artifact to the highest version requested
                                              anywhere in the verbose TREE whose POM is served (Gradle's rule)
  gradle-pins.py --aars FINAL VERBOSE REPO    the AARs of the FINAL tree as "g a v", dependents first
"""
import os, re, sys, urllib.request

LINE = re.compile(r'^[| +\\-]*\(?([\w.\-]+):([\w.\-]+):(\w+)(?::[\w.\-]+)?:([^:\s()]+):(\w+)(.*)$')
CENTRAL = 'https://repo.maven.apache.org/maven2/'


def parse(path):
    """Yields (depth, g, a, version, requested versions) per tree line."""
    for raw in open(path, encoding='utf-8', errors='replace'):
        raw = raw.rstrip('\n')
        m = LINE.match(raw)
        if not m:
            continue
        depth = (len(raw) - len(raw.lstrip('| +\\-('))) // 3
        g, a, _t, v, _s, rest = m.groups()
        req = {v}
        for x in re.findall(r'(?:version managed from|omitted for conflict with) ([^;)\s]+)', rest):
            req.add(x)
        yield depth, g, a, v, req


def key(v):
    parts = []
    for p in re.split(r'[.\-]', v):
        if p.isdigit():
            parts.append((1, int(p), ''))
        else:
            rank = {'alpha': -4, 'beta': -3, 'rc': -2, 'm': -5}.get(re.sub(r'\d+', '', p.lower()), -1)
            parts.append((0, rank, p))
    return parts + [(1, 0, '')] * (6 - len(parts))


def served(repo, g, a, v):
    path = f'{g.replace(".", "/")}/{a}/{v}/{a}-{v}.pom'
    if os.path.exists(os.path.join(repo, path)):
        return True
    try:
        req = urllib.request.Request(CENTRAL + path, method='HEAD')
        return urllib.request.urlopen(req, timeout=20).status == 200
    except Exception:
        return False


def bom(pins):
    out = ['<project><modelVersion>4.0.0</modelVersion><groupId>local.build</groupId><artifactId>app-pins</artifactId>'
           '<version>1</version><packaging>pom</packaging><dependencyManagement><dependencies>']
    for (g, a), v in sorted(pins.items()):
        out.append(f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version></dependency>')
    out.append('</dependencies></dependencyManagement></project>')
    return '\n'.join(out)


def pins_from(tree, repo):
    want = {}
    for _d, g, a, v, req in parse(tree):
        want.setdefault((g, a), set()).update(req)
    pins = {}
    for (g, a), vs in want.items():
        for v in sorted(vs, key=key, reverse=True):
            if '$' in v or '[' in v:
                continue
            if served(repo, g, a, v):
                pins[(g, a)] = v
                break
    return pins


def aars(final, verbose, repo):
    resolved = {}
    for _d, g, a, v, _r in parse(final):
        resolved[(g, a)] = v
    edges, stack = {}, []
    for d, g, a, _v, _r in parse(verbose):
        stack = stack[:d] + [(g, a)]
        if d > 0:
            edges.setdefault(stack[d - 1], set()).add((g, a))
    def is_aar(g, a, v):
        p = os.path.join(repo, g.replace('.', '/'), a, v, f'{a}-{v}.pom')
        return os.path.exists(p) and '<packaging>aar</packaging>' in open(p, encoding='utf-8', errors='replace').read()
    nodes = [k for k, v in resolved.items() if is_aar(k[0], k[1], v)]
    indeg = {n: 0 for n in nodes}
    for p, cs in edges.items():
        if p in indeg:
            for c in cs:
                if c in indeg and c != p:
                    indeg[c] += 1
    order, ready = [], sorted(n for n in nodes if indeg[n] == 0)
    while ready:
        n = ready.pop(0)
        order.append(n)
        for c in sorted(edges.get(n, ())):
            if c in indeg and c != n:
                indeg[c] -= 1
                if indeg[c] == 0:
                    ready.append(c)
    order += [n for n in nodes if n not in order]
    return '\n'.join(f'{g} {a} {resolved[(g, a)]}' for g, a in order)


if __name__ == '__main__':
    if sys.argv[1] == '--empty':
        print(bom({}))
    elif sys.argv[1] == '--aars':
        print(aars(*sys.argv[2:5]))
    else:
        print(bom(pins_from(sys.argv[1], sys.argv[2])))

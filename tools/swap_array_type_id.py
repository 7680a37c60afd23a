#!/usr/bin/env python3
"""Moves the arrays to type id 0x01, where R.java has them, in the resources.arsc of an .ap_.

aapt 1 keeps type id 0x01 for attr, so res/values/public.xml pins the arrays at the spare type
id 0x0d (same entry numbers); this swaps type ids 0x01 and 0x0d afterwards. It holds as long as
no resource refers to an array or to an attr of the app.
"""
import struct, sys, zipfile

ATTR, ARRAY = 0x01, 0x0d

def swap(arsc):
    arsc = bytearray(arsc)
    pos = struct.unpack_from("<H", arsc, 2)[0]
    while pos < len(arsc):
        kind, header, size = struct.unpack_from("<HHI", arsc, pos)
        if kind == 0x0200:
            pool = pos + struct.unpack_from("<I", arsc, pos + 268)[0]
            offsets = pool + struct.unpack_from("<H", arsc, pool + 2)[0]
            first, twelfth = offsets, offsets + 4 * (ARRAY - 1)
            arsc[first:first + 4], arsc[twelfth:twelfth + 4] = arsc[twelfth:twelfth + 4], arsc[first:first + 4]
            chunk = pos + header
            while chunk < pos + size:
                chunk_kind, _, chunk_size = struct.unpack_from("<HHI", arsc, chunk)
                if chunk_kind in (0x0201, 0x0202) and arsc[chunk + 8] in (ATTR, ARRAY):
                    arsc[chunk + 8] = ATTR + ARRAY - arsc[chunk + 8]
                chunk += chunk_size
        pos += size
    return bytes(arsc)

apk = sys.argv[1]
with zipfile.ZipFile(apk) as zin:
    entries = [(info, zin.read(info)) for info in zin.infolist()]
with zipfile.ZipFile(apk, "w") as zout:
    for info, data in entries:
        zout.writestr(info, swap(data) if info.filename == "resources.arsc" else data)

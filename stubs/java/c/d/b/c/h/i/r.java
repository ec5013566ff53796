// Stand-in for an internal type of the ML library that has no public name; it keeps the decompiler name the
// callers use (c.d.b.c.h.i.r): r.a.a(s) gives the UTF-8 bytes of a string.
package c.d.b.c.h.i;

import java.nio.charset.StandardCharsets;

public final class r {

    public static final r a = new r();

    public byte[] a(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }
}

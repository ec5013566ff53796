// Stand-in for an internal type of the ML library that has no public name; it keeps the decompiler name the
// callers use (c.d.b.c.h.i.Rc): a(s) tells whether a string is null or empty.
package c.d.b.c.h.i;

public final class Rc {

    public static boolean a(String s) {
        return s == null || s.isEmpty();
    }
}

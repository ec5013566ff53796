// Stand-in for an internal type of the ML library that has no public name; it keeps the decompiler name the
// callers use (c.d.b.c.h.i.z): z.a.a(error, suppressed) adds suppressed to error's suppressed exceptions.
package c.d.b.c.h.i;

public final class z {

    public static final z a = new z();

    public void a(Throwable error, Throwable suppressed) {
        error.addSuppressed(suppressed);
    }
}

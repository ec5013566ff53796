// Stand-in for an internal type of the ML library that has no public name; it keeps the decompiler name the
// callers use (c.d.b.c.h.i.Xa): the event a log request is sent for.
package c.d.b.c.h.i;

public enum Xa {
    ON_DEVICE_TRANSLATOR_DOWNLOAD
}

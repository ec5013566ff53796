// Stand-in for an internal type of the ML library that has no public name; it keeps the decompiler name the
// callers use (c.d.b.c.h.i.Zb): the settings a RemoteConfigManager keeps. No member of it is called.
package c.d.b.c.h.i;

public class Zb {
}

// Stand-in for an internal type of the ML library that has no public name; it keeps the decompiler name the
// callers use (c.d.b.c.h.i.oa): the information about the model a download report is about.
package c.d.b.c.h.i;

public final class oa {

    public final String modelName;

    public oa(String modelName) {
        this.modelName = modelName;
    }

    @Override
    public String toString() {
        return modelName;
    }
}

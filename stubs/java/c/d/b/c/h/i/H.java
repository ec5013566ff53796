// Stand-in for an internal type of the ML library that has no public name; it keeps the decompiler name the
// callers use (c.d.b.c.h.i.H): a log request, built by H.l() and given the model download message.
package c.d.b.c.h.i;

public final class H {

    public static a_2 l() {
        return new a_2();
    }

    public static final class a_2 {

        public ka.b_2 modelDownload;

        public a_2 a(ka.b_2 modelDownload) {
            this.modelDownload = modelDownload;
            return this;
        }
    }
}

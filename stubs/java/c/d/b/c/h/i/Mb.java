// Stand-in for an internal type of the ML library that has no public name; it keeps the decompiler name the
// callers use (c.d.b.c.h.i.Mb): the log client that the model download reports go to. This one writes each
// report to the Android log; a test may subclass it to see the reports.
package c.d.b.c.h.i;

import android.util.Log;

public class Mb {

    public void a(H.a_2 request, Xa event) {
        ka message = request.modelDownload.b;
        Log.d("ModelDownloadLog", event + " " + message.status + " " + message.modelInfo);
    }
}

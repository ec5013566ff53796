package app.util;

import android.widget.Toast;

public class TranslateModelFailureListener implements c.d.b.c.n.e_2 {

    public final Translator translator;
    public TranslateModelFailureListener(Translator translator){
        this.translator = translator;
    }

    @Override
    public void a(Exception e) {
        Toast.makeText(translator.context, "Problem in translating the text entered", Toast.LENGTH_LONG).show();
    }
}

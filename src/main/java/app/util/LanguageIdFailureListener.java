package app.util;

import android.widget.Toast;

public class LanguageIdFailureListener implements c.d.b.c.n.e_2 {

    public final Translator translator;
    public LanguageIdFailureListener(Translator translator){
        this.translator = translator;
    }

    @Override
    public void a(Exception e) {
        Toast.makeText(translator.context, "Problem in identifying language of the text entered", Toast.LENGTH_LONG).show();
    }
}

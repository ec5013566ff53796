package app.util;

import android.util.Log;

/**
 * Holds the text until the model is available, then passes it with the same model manager to
 * translateWith.
 */
public class ModelDownloadSuccessListener implements c.d.b.c.n.f_2<Void> {

    public final Translator translator;
    public final c.d.c.k.b.c.c_2 modelManager;
    public final String text;

    public ModelDownloadSuccessListener(Translator translator, c.d.c.k.b.c.c_2 modelManager, String text){
        this.translator = translator;
        this.modelManager = modelManager;
        this.text = text;
    }

    @Override
    public void a(Void aVoid) {
        Log.d("translator", "downloaded lang " +" model");

        translator.translateWith(modelManager, text);

    }
}

/*
 * Step between model download and translation: once downloadModelIfNeeded succeeds, it logs under
 * the "translator" tag and hands the stored FirebaseTranslator and text to
 * Translator.translateWith, which starts the actual translation.
 */
package app.util;

import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.ml.naturallanguage.translate.FirebaseTranslator;

public class ModelDownloadSuccessListener implements OnSuccessListener<Void> {

    public final Translator translator;
    public final FirebaseTranslator firebaseTranslator;
    public final String text;

    public ModelDownloadSuccessListener(Translator translator, FirebaseTranslator firebaseTranslator, String text){
        this.translator = translator;
        this.firebaseTranslator = firebaseTranslator;
        this.text = text;
    }

    @Override
    public void onSuccess(Void aVoid) {
        Log.d("translator", "downloaded lang " +" model");

        // A failed download never reaches here; Translator sends it to
        // TranslateModelFailureListener instead.
        translator.translateWith(firebaseTranslator, text);

    }
}

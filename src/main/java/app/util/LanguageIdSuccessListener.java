package app.util;

import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;

public class LanguageIdSuccessListener implements OnSuccessListener<String> {
    public final Translator translator;
    public final Integer targetLanguage;
    public final String text;

    public LanguageIdSuccessListener(Translator translator, Integer targetLanguage, String text){
        this.translator = translator;
        this.targetLanguage = targetLanguage;
        this.text = text;
    }
    @Override
    public void onSuccess(String langCode) {
        // "und" means the language could not be determined
        if(!"und".equals(langCode)){
            Log.d("translator", "lang "+langCode);

            // Only failures thrown while the translation is being started land here; later
            // asynchronous failures go to the model and text failure listeners.
            try{
                // targetLanguage is unboxed here, so a null value throws inside the try and is
                // reported like any other failure.
                translator.translateText(langCode, targetLanguage, text);
            }
            catch (Exception e){
                e.printStackTrace();
                Toast.makeText(translator.context, "Problem in translating language of the text entered", Toast.LENGTH_LONG).show();
                translator.hideProgress();
            }

        }
        else{
            Toast.makeText(translator.context, "Could not identify language of the text entered", Toast.LENGTH_LONG).show();
            translator.hideProgress();
        }
    }
}

package app.util;

import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;

import kasper.moodbook.EditImageStatusActivity;
import kasper.moodbook.EditTextStatusActivity;

public class LanguageIdSuccessListener implements OnSuccessListener<String> {
    public final Translator translator;
    public final Integer statusType;
    public final String text;

    public LanguageIdSuccessListener(Translator translator, Integer statusType, String text){
        this.translator = translator;
        this.statusType = statusType;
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
                // statusType is unboxed here, so a null value throws inside the try and is
                // reported like any other failure.
                translator.translateText(langCode, statusType, text);
            }
            catch (Exception e){
                e.printStackTrace();
                Toast.makeText(translator.context, "Problem in translating language of the text entered", Toast.LENGTH_LONG).show();
                // Only the two edit activities get their progress indicator hidden; other contexts
                // keep it showing.
                if(translator.context.getClass().getSimpleName().equals("EditTextStatusActivity")){
                    ((EditTextStatusActivity)translator.context).hideProgress();
                }
                else  if(translator.context.getClass().getSimpleName().equals("EditImageStatusActivity")){
                    ((EditImageStatusActivity)translator.context).hideProgress();
                }
            }

        }
        else{
            Toast.makeText(translator.context, "Could not identify language of the text entered", Toast.LENGTH_LONG).show();
            if(translator.context.getClass().getSimpleName().equals("EditTextStatusActivity")){
                ((EditTextStatusActivity)translator.context).hideProgress();
            }
            else  if(translator.context.getClass().getSimpleName().equals("EditImageStatusActivity")){
                ((EditImageStatusActivity)translator.context).hideProgress();
            }
        }
    }
}

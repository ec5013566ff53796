/*
 * Delivers a finished translation to the screen that asked for it, choosing the screen by the
 * runtime class of the translator's context.
 */
package app.util;

import com.google.android.gms.tasks.OnSuccessListener;

import kasper.moodbook.EditImageStatusActivity;
import kasper.moodbook.EditTextStatusActivity;

public class StatusTextSuccessListener implements OnSuccessListener<String> {

    public final Translator translator;
    public StatusTextSuccessListener(Translator translator){
        this.translator = translator;
    }

    @Override
    public void onSuccess(String text) {
        // Matching is by exact simple class name, so a subclass with another name, or any other
        // context, receives nothing. EditTextStatusActivity gets onTextTranslated, and
        // EditImageStatusActivity gets showTranslatedText.
        if(translator.context.getClass().getSimpleName().equals("EditTextStatusActivity")){
            ((EditTextStatusActivity)translator.context).onTextTranslated(text);
        }
        else if(translator.context.getClass().getSimpleName().equals("EditImageStatusActivity")){
            ((EditImageStatusActivity)translator.context).showTranslatedText(text);
        }
    }
}

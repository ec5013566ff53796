/*
 * Runs when language identification fails: shows a long toast in the translator's context, then
 * calls the translator's hideProgress, which reaches the editing activity when the context is one.
 */
package app.util;

import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;

public class LanguageIdFailureListener implements OnFailureListener {

    public final Translator translator;
    public LanguageIdFailureListener(Translator translator){
        this.translator = translator;
    }

    @Override
    public void onFailure(Exception e) {
        Toast.makeText(translator.context, "Problem in identifying language of the text entered", Toast.LENGTH_LONG).show();
        translator.hideProgress();
    }
}

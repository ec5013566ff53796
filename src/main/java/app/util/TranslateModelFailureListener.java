/*
 * Handles a failed translation model download: shows a long toast in the translator's context,
 * then calls the translator's hideProgress. Translator registers it with
 * TaskExecutors.MAIN_THREAD, so it runs on the main thread.
 */
package app.util;

import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;

public class TranslateModelFailureListener implements OnFailureListener {

    public final Translator translator;
    public TranslateModelFailureListener(Translator translator){
        this.translator = translator;
    }

    @Override
    public void onFailure(Exception e) {
        Toast.makeText(translator.context, "Problem in translating the text entered", Toast.LENGTH_LONG).show();
        translator.hideProgress();
    }
}

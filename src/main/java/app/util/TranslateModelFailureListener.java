package app.util;

import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;

import kasper.moodbook.EditImageStatusActivity;
import kasper.moodbook.EditTextStatusActivity;

public class TranslateModelFailureListener implements OnFailureListener {

    public final Translator translator;
    public TranslateModelFailureListener(Translator translator){
        this.translator = translator;
    }

    @Override
    public void onFailure(Exception e) {
        Toast.makeText(translator.context, "Problem in translating the text entered", Toast.LENGTH_LONG).show();
        if(translator.context.getClass().getSimpleName().equals("EditTextStatusActivity")){
            ((EditTextStatusActivity)translator.context).hideProgress();
        }
        else  if(translator.context.getClass().getSimpleName().equals("EditImageStatusActivity")){
            ((EditImageStatusActivity)translator.context).hideProgress();
        }
    }
}

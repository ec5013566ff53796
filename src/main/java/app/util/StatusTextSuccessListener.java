package app.util;

import kasper.moodbook.EditImageStatusActivity;
import kasper.moodbook.EditTextStatusActivity;

public class StatusTextSuccessListener implements c.d.b.c.n.f_2<String> {

    public final Translator translator;
    public StatusTextSuccessListener(Translator translator){
        this.translator = translator;
    }

    @Override
    public void a(String text) {
        // Results are routed by the context's simple class name, so renaming either activity drops
        // them silently; any other context ignores the text.
        if(translator.context.getClass().getSimpleName().equals("EditTextStatusActivity")){
            ((EditTextStatusActivity)translator.context).onTextTranslated(text);
        }
        else if(translator.context.getClass().getSimpleName().equals("EditImageStatusActivity")){
            ((EditImageStatusActivity)translator.context).showTranslatedText(text);
        }
    }
}

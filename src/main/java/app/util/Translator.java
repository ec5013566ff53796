package app.util;

import android.content.Context;

import b.v.S;

import c.d.b.c.h.i.Zf;
import c.d.b.c.n.J;

import java.util.HashMap;

public class Translator {
    public Context context;
    public void translateText(final String langCode, int statusType, final String text){
        int translateLanguage = c.d.c.k.b.c.a_2.a(langCode);

        Integer targetLang = translateLanguage;
        // The id derived from the detected code goes first in the options and statusType goes
        // second.
        Integer sourceLang = statusType;

        S.b(targetLang);
        S.b(sourceLang);
        c.d.c.k.b.c.d_2 options = new c.d.c.k.b.c.d_2(targetLang, sourceLang, null);
        final c.d.c.k.b.c.c_2 modelManager = c.d.c.k.b.a_2.a().b_4.get().b(options);

        // the text is translated once the model download has finished
        c.d.b.c.n.i<Void> task = modelManager.a(new c.d.c.k.a.b.b_2(false, true, false, null));
        task.a(new ModelDownloadSuccessListener(this, modelManager, text));
        ((J) task).a(c.d.b.c.n.k.a, new TranslateModelFailureListener(this));
    }

    /**
     * Builds a new map on every call, with one Language for each id in the key set.
     */
    public HashMap<Integer, Language> getLanguageMap(){
        HashMap<Integer, Language> langMap = new HashMap<>();
        for(Integer languageId : (Zf<Integer>) c.d.c.k.b.c.a_2.b_4.keySet()){
            langMap.put(languageId, new Language(c.d.c.k.b.c.a_2.a(languageId.intValue())));
        }
        return langMap;
    }

    /**
     * Starts the chain. Identification leads to the model download, and the download leads to
     * translation, with each success listener starting the next stage.
     */
    public  void identifyLanguage(final String text, final Integer statusType){
        c.d.b.c.n.i<String> task = c.d.c.k.b.a_2.a().a.get().a().b(text);
        task.a(new LanguageIdSuccessListener(this, statusType, text));
        ((J) task).a(c.d.b.c.n.k.a, new LanguageIdFailureListener(this));
    }

    public void translateWith(c.d.c.k.b.c.c_2 modelManager,String text){
        c.d.b.c.n.i<String> task = modelManager.b(text);
        task.a(new StatusTextSuccessListener(this));
        ((J) task).a(c.d.b.c.n.k.a, new TranslateTextFailureListener(this));
    }

    /**
     * The context is used for toasts and for deciding which activity receives results.
     */
    public Translator(Context context){
        this.context = context;
    }
}

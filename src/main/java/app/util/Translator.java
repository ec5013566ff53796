/*
 * Drives an asynchronous translation chain over the Firebase ML Kit natural-language API, with
 * context shared by every listener. identifyLanguage detects the source language, and
 * LanguageIdSuccessListener then calls translateText, which downloads the model for that language
 * pair if needed. ModelDownloadSuccessListener then calls translateWith, and
 * StatusTextSuccessListener hands its result to the editing activity. Each failure listener shows
 * a toast and calls hideProgress.
 */
package app.util;

import android.content.Context;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.ml.common.modeldownload.FirebaseModelDownloadConditions;
import com.google.firebase.ml.naturallanguage.FirebaseNaturalLanguage;
import com.google.firebase.ml.naturallanguage.translate.FirebaseTranslateLanguage;
import com.google.firebase.ml.naturallanguage.translate.FirebaseTranslator;
import com.google.firebase.ml.naturallanguage.translate.FirebaseTranslatorOptions;

import java.util.HashMap;

import kasper.moodbook.EditImageStatusActivity;
import kasper.moodbook.EditTextStatusActivity;

public class Translator {
    public Context context;
    public void translateText(final String langCode, int targetLanguage, final String text){
        // languageForLanguageCode gives null for a code with no translation model, so the check
        // below throws NullPointerException, which LanguageIdSuccessListener catches and reports.
        Integer sourceLang = FirebaseTranslateLanguage.languageForLanguageCode(langCode);
        // The id derived from the detected code is the source language and targetLanguage the
        // target.

        Preconditions.checkNotNull(sourceLang);
        Preconditions.checkNotNull(targetLanguage);
        FirebaseTranslatorOptions options = new FirebaseTranslatorOptions.Builder().setSourceLanguage(sourceLang).setTargetLanguage(targetLanguage).build();
        final FirebaseTranslator firebaseTranslator = FirebaseNaturalLanguage.getInstance().getTranslator(options);

        // the text is translated once the model download has finished
        Task<Void> task = firebaseTranslator.downloadModelIfNeeded(new FirebaseModelDownloadConditions.Builder().requireWifi().build());
        // With requireWifi the model is only downloaded over Wi-Fi. Success listeners registered
        // without an executor run on the main thread, like the failure listeners given MAIN_THREAD
        // explicitly.
        task.addOnSuccessListener(new ModelDownloadSuccessListener(this, firebaseTranslator, text));
        task.addOnFailureListener(TaskExecutors.MAIN_THREAD, new TranslateModelFailureListener(this));
    }

    /**
     * Builds a fresh map on each call from every language Firebase can translate, keyed by its
     * integer id, with a Language holding the matching code; for example, the id for "de" maps to
     * Language("de").
     */
    public HashMap<Integer, Language> getLanguageMap(){
        HashMap<Integer, Language> langMap = new HashMap<>();
        for(Integer languageId : FirebaseTranslateLanguage.getAllLanguages()){
            langMap.put(languageId, new Language(FirebaseTranslateLanguage.languageCodeForLanguage(languageId.intValue())));
        }
        return langMap;
    }

    public  void identifyLanguage(final String text, final Integer targetLanguage){
        Task<String> task = FirebaseNaturalLanguage.getInstance().getLanguageIdentification().identifyLanguage(text);
        task.addOnSuccessListener(new LanguageIdSuccessListener(this, targetLanguage, text));
        task.addOnFailureListener(TaskExecutors.MAIN_THREAD, new LanguageIdFailureListener(this));
    }

    public void translateWith(FirebaseTranslator firebaseTranslator,String text){
        Task<String> task = firebaseTranslator.translate(text);
        task.addOnSuccessListener(new StatusTextSuccessListener(this));
        task.addOnFailureListener(TaskExecutors.MAIN_THREAD, new TranslateTextFailureListener(this));
    }

    public Translator(Context context){
        this.context = context;
    }

    /**
     * Uses instanceof, so subclasses of the two editing activities also match; any other context
     * makes this a no-op.
     */
    public void hideProgress() {
        if (context instanceof EditTextStatusActivity) {
            ((EditTextStatusActivity) context).hideProgress();
        } else if (context instanceof EditImageStatusActivity) {
            ((EditImageStatusActivity) context).hideProgress();
        }
    }
}

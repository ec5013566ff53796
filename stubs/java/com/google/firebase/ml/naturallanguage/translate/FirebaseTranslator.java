// Stand-in for com.google.firebase.ml.naturallanguage.translate.FirebaseTranslator
// (firebase-ml-natural-language 22.x), which is not served here. downloadModelIfNeeded runs the model
// download of the language pair through the app's ml.model.download.ModelDownloadManager (no model server
// exists, so each download attempt succeeds at once; the conditions are kept, not waited for).
// No served package translates, so translate answers the text marked with the target language code:
// "[es] text" for a Spanish target.
package com.google.firebase.ml.naturallanguage.translate;

import c.d.b.c.h.i.Mb;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.ml.common.modeldownload.FirebaseModelDownloadConditions;

import ml.model.download.ModelDownloadManager;

public class FirebaseTranslator {

    private static final Mb LOGGER = new Mb();

    private final FirebaseTranslatorOptions options;

    public FirebaseTranslator(FirebaseTranslatorOptions options) {
        this.options = options;
    }

    public Task<Void> downloadModelIfNeeded(FirebaseModelDownloadConditions conditions) {
        String modelName = options.getSourceLanguageCode() + "_" + options.getTargetLanguageCode();
        return new ModelDownloadManager(LOGGER, new ModelDownloadManager.Options(modelName, conditions)).download();
    }

    public Task<String> translate(String text) {
        return Tasks.forResult("[" + options.getTargetLanguageCode() + "] " + text);
    }
}

// Stand-in for com.google.firebase.ml.naturallanguage.FirebaseNaturalLanguage (firebase-ml-natural-language
// 22.x), which is not served here: the entry point to language identification and translation.
package com.google.firebase.ml.naturallanguage;

import com.google.firebase.ml.naturallanguage.languageid.FirebaseLanguageIdentification;
import com.google.firebase.ml.naturallanguage.translate.FirebaseTranslator;
import com.google.firebase.ml.naturallanguage.translate.FirebaseTranslatorOptions;

public class FirebaseNaturalLanguage {

    private static final FirebaseNaturalLanguage INSTANCE = new FirebaseNaturalLanguage();

    private final FirebaseLanguageIdentification languageIdentification = new FirebaseLanguageIdentification();

    /**
     * Needs no FirebaseApp here, unlike the real method, which throws when the default app is
     * uninitialized.
     */
    public static FirebaseNaturalLanguage getInstance() {
        return INSTANCE;
    }

    public FirebaseLanguageIdentification getLanguageIdentification() {
        return languageIdentification;
    }

    public FirebaseTranslator getTranslator(FirebaseTranslatorOptions options) {
        return new FirebaseTranslator(options);
    }
}

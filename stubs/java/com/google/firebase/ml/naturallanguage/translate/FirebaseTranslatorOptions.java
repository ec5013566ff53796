// Stand-in for com.google.firebase.ml.naturallanguage.translate.FirebaseTranslatorOptions
// (firebase-ml-natural-language 22.x), which is not served here: the source and target language ids.
package com.google.firebase.ml.naturallanguage.translate;

public class FirebaseTranslatorOptions {

    private final int sourceLanguage;
    private final int targetLanguage;

    private FirebaseTranslatorOptions(int sourceLanguage, int targetLanguage) {
        this.sourceLanguage = sourceLanguage;
        this.targetLanguage = targetLanguage;
    }

    public String getSourceLanguageCode() {
        return FirebaseTranslateLanguage.languageCodeForLanguage(sourceLanguage);
    }

    public String getTargetLanguageCode() {
        return FirebaseTranslateLanguage.languageCodeForLanguage(targetLanguage);
    }

    public static class Builder {

        private int sourceLanguage;
        private int targetLanguage;

        public Builder setSourceLanguage(int sourceLanguage) {
            this.sourceLanguage = sourceLanguage;
            return this;
        }

        public Builder setTargetLanguage(int targetLanguage) {
            this.targetLanguage = targetLanguage;
            return this;
        }

        public FirebaseTranslatorOptions build() {
            return new FirebaseTranslatorOptions(sourceLanguage, targetLanguage);
        }
    }
}

// Stand-in for com.google.firebase.ml.naturallanguage.languageid.FirebaseLanguageIdentification
// (firebase-ml-natural-language 22.x), which is not served here. identifyLanguage hands the text on to the
// served language detector (com.optimaize.languagedetector) and answers its language code, or "und" when
// no language reaches the confidence of 0.5 (the real default threshold). The answer comes through a Task
// run on the main thread.
package com.google.firebase.ml.naturallanguage.languageid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Tasks;
import com.google.common.base.Optional;
import com.optimaize.langdetect.LanguageDetector;
import com.optimaize.langdetect.LanguageDetectorBuilder;
import com.optimaize.langdetect.i18n.LdLocale;
import com.optimaize.langdetect.ngram.NgramExtractors;
import com.optimaize.langdetect.profiles.LanguageProfileReader;
import com.optimaize.langdetect.text.CommonTextObjectFactories;
import com.optimaize.langdetect.text.TextObjectFactory;

import java.io.IOException;
import java.util.concurrent.Callable;

public class FirebaseLanguageIdentification {

    public static final String UNDETERMINED_LANGUAGE_CODE = "und";

    // Built on first use: reading the built-in profiles takes a while.
    private static LanguageDetector detector;

    private static synchronized LanguageDetector getDetector() throws IOException {
        if (detector == null) {
            detector = LanguageDetectorBuilder.create(NgramExtractors.standard())
                    .minimalConfidence(0.5)
                    .withProfiles(new LanguageProfileReader().readAllBuiltIn())
                    .build();
        }
        return detector;
    }

    public Task<String> identifyLanguage(final String text) {
        return Tasks.call(TaskExecutors.MAIN_THREAD, new Callable<String>() {
            @Override
            public String call() throws IOException {
                TextObjectFactory textObjectFactory = CommonTextObjectFactories.forDetectingShortCleanText();
                Optional<LdLocale> locale = getDetector().detect(textObjectFactory.forText(text));
                return locale.isPresent() ? locale.get().getLanguage() : UNDETERMINED_LANGUAGE_CODE;
            }
        });
    }
}

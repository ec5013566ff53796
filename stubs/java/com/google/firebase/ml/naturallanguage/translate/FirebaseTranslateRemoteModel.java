// Stand-in for com.google.firebase.ml.naturallanguage.translate.FirebaseTranslateRemoteModel
// (firebase-ml-natural-language 22.x), which is not served here: the translation model type that
// ml.model.download.DownloadModelFactory manages. No member of it is called.
package com.google.firebase.ml.naturallanguage.translate;

public class FirebaseTranslateRemoteModel {
}

/*
 * Declares a remote model manager for translate remote models whose constructor takes two
 * arguments and stores neither, leaving the class without state.
 */
package ml.model.download;

import c.d.b.c.h.i.Mb;

import com.google.firebase.ml.common.internal.modeldownload.RemoteModelManagerInterface;
import com.google.firebase.ml.naturallanguage.translate.FirebaseTranslateRemoteModel;

public class DownloadModelFactory implements RemoteModelManagerInterface<FirebaseTranslateRemoteModel> {

    public DownloadModelFactory(final Mb logger, final ModelDownloadManager.Options options){

    }
}

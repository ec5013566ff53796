// Stand-in for com.google.firebase.ml.common.internal.modeldownload.RemoteModelManagerInterface
// (firebase-ml-common 22.x), which is not served here: the type of a manager of one kind of remote model,
// implemented by ml.model.download.DownloadModelFactory. No member of it is called.
package com.google.firebase.ml.common.internal.modeldownload;

public interface RemoteModelManagerInterface<TRemote> {
}

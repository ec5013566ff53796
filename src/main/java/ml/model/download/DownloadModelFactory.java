package ml.model.download;

import c.d.b.c.h.i.Mb;

/**
 * Holds no state; the constructor keeps neither the logger nor the options.
 */
public class DownloadModelFactory implements c.d.c.k.a.a.a.a_2<c.d.c.k.b.c.b_2> {

    public DownloadModelFactory(final Mb logger, final ModelDownloadManager.Options options){

    }
}

/*
 * Reports outcomes of an on-device translator model download. Each report method other than
 * reportStatus binds one fixed status constant, or for reportStatusCode one looked-up constant,
 * and passes it with the ON_DEVICE_TRANSLATOR_DOWNLOAD event to reportStatus. reportStatus builds
 * fresh objects on every call from the stored model info and the status, then hands them with the
 * event to the client given at construction. The two constructor arguments are the only state, and
 * the final fields never change afterwards.
 */
package ml.model.download;

import c.d.b.c.h.i.H;
import c.d.b.c.h.i.Mb;
import c.d.b.c.h.i.Xa;
import c.d.b.c.h.i.ka;
import c.d.b.c.h.i.oa;

public final class DownloadStatusReporter {
    /**
     * Receives every built report together with its event; set once in the constructor.
     */
    public final Mb client;
    /**
     * Copied into each report before its status is set, so every report names the same model.
     */
    public final oa modelInfo;

    // Logs the given status for this model with the given event.
    public final void reportStatus(final ka.a_2 status, final Xa event) {
        H.a_2 logRequest = H.l();
        ka.b_2 modelDownloaded = ka.k();
        // The model info goes in first; the mutability check below then runs before the status is
        // applied.
        modelDownloaded.a(modelInfo);
        // Make the builder's message mutable again if it was already built.
        if (modelDownloaded.c_4) {
            modelDownloaded.e();
            modelDownloaded.c_4 = false;
        }
        // Runs only after the check above, so the status is written to a message the builder has
        // reopened rather than to one it already built.
        ka.a(modelDownloaded.b, status);
        logRequest.a(modelDownloaded);
        // Nothing is cached between calls, so two reports in a row each build and send their own
        // objects.
        client.a(logRequest, event);
    }

    public DownloadStatusReporter(final Mb client, final oa remoteModel) {
        this.client = client;
        this.modelInfo = remoteModel;
    }

    /**
     * NO_ERROR is the only status passed here that names no error.
     */
    public final void reportSuccess() {
        reportStatus(ka.a_2.NO_ERROR, Xa.ON_DEVICE_TRANSLATOR_DOWNLOAD);
    }

    /**
     * Takes a raw integer code instead of a fixed constant, unlike every other report method.
     */
    public final void reportStatusCode(final int statusCode) {
        // When this lookup returns null, the report falls back to
        // DOWNLOAD_MANAGER_HTTP_UNKNOWN_STATUS instead of passing null on.
        final ka.a_2 errorCode = ka.a_2.a(statusCode);
        reportStatus(
                errorCode == null ? ka.a_2.DOWNLOAD_MANAGER_HTTP_UNKNOWN_STATUS : errorCode,
                Xa.ON_DEVICE_TRANSLATOR_DOWNLOAD);
    }

    public final void reportMetadataFileUnavailable() {
        reportStatus(
                ka.a_2.METADATA_FILE_UNAVAILABLE,
                Xa.ON_DEVICE_TRANSLATOR_DOWNLOAD);
    }

    public final void reportMetadataEntryNotFound() {
        reportStatus(
                ka.a_2.METADATA_ENTRY_NOT_FOUND,
                Xa.ON_DEVICE_TRANSLATOR_DOWNLOAD);
    }

    public final void reportMetadataJsonInvalid() {
        reportStatus(
                ka.a_2.METADATA_JSON_INVALID,
                Xa.ON_DEVICE_TRANSLATOR_DOWNLOAD);
    }

    public final void reportMetadataHashNotFound() {
        reportStatus(
                ka.a_2.METADATA_HASH_NOT_FOUND,
                Xa.ON_DEVICE_TRANSLATOR_DOWNLOAD);
    }

    /**
     * This method and the ones after it differ only in the constant they pass; a new fixed outcome
     * needs one more method of the same shape.
     */
    public final void reportDownloadManagerServiceMissing() {
        reportStatus(
                ka.a_2.DOWNLOAD_MANAGER_SERVICE_MISSING,
                Xa.ON_DEVICE_TRANSLATOR_DOWNLOAD);
    }

    public final void reportDownloadManagerFileError() {
        reportStatus(
                ka.a_2.DOWNLOAD_MANAGER_FILE_ERROR,
                Xa.ON_DEVICE_TRANSLATOR_DOWNLOAD);
    }

    public final void reportUnhandledHttpCode() {
        reportStatus(
                ka.a_2.DOWNLOAD_MANAGER_UNHANDLED_HTTP_CODE,
                Xa.ON_DEVICE_TRANSLATOR_DOWNLOAD);
    }

    public final void reportHttpDataError() {
        reportStatus(
                ka.a_2.DOWNLOAD_MANAGER_HTTP_DATA_ERROR,
                Xa.ON_DEVICE_TRANSLATOR_DOWNLOAD);
    }

    public final void reportTooManyRedirects() {
        reportStatus(
                ka.a_2.DOWNLOAD_MANAGER_TOO_MANY_REDIRECTS,
                Xa.ON_DEVICE_TRANSLATOR_DOWNLOAD);
    }

    public final void reportInsufficientSpace() {
        reportStatus(
                ka.a_2.DOWNLOAD_MANAGER_INSUFFICIENT_SPACE,
                Xa.ON_DEVICE_TRANSLATOR_DOWNLOAD);
    }

    public final void reportDeviceNotFound() {
        reportStatus(
                ka.a_2.DOWNLOAD_MANAGER_DEVICE_NOT_FOUND,
                Xa.ON_DEVICE_TRANSLATOR_DOWNLOAD);
    }

    public final void reportCannotResume() {
        reportStatus(
                ka.a_2.DOWNLOAD_MANAGER_CANNOT_RESUME,
                Xa.ON_DEVICE_TRANSLATOR_DOWNLOAD);
    }

    public final void reportFileAlreadyExists() {
        reportStatus(
                ka.a_2.DOWNLOAD_MANAGER_FILE_ALREADY_EXISTS,
                Xa.ON_DEVICE_TRANSLATOR_DOWNLOAD);
    }

    /**
     * Always reports DOWNLOAD_MANAGER_UNKNOWN_ERROR, which is a different constant from the
     * HTTP_UNKNOWN_STATUS fallback chosen in reportStatusCode.
     */
    public final void reportUnknownError() {
        reportStatus(
                ka.a_2.DOWNLOAD_MANAGER_UNKNOWN_ERROR,
                Xa.ON_DEVICE_TRANSLATOR_DOWNLOAD);
    }

    public final void reportPostDownloadFileNotFound() {
        reportStatus(
                ka.a_2.POST_DOWNLOAD_FILE_NOT_FOUND,
                Xa.ON_DEVICE_TRANSLATOR_DOWNLOAD);
    }

    public final void reportMoveFileFailed() {
        reportStatus(
                ka.a_2.POST_DOWNLOAD_MOVE_FILE_FAILED,
                Xa.ON_DEVICE_TRANSLATOR_DOWNLOAD);
    }

    public final void reportUnzipFailed() {
        reportStatus(
                ka.a_2.POST_DOWNLOAD_UNZIP_FAILED,
                Xa.ON_DEVICE_TRANSLATOR_DOWNLOAD);
    }
}

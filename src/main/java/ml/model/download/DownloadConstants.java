/*
 * Empty class in the download package; it declares no members.
 */
package ml.model.download;

public final class DownloadConstants {
}

/*
 * One call saves the edited image and returns the outcome.
 */
package app.core.listener;

/**
 * Writes the edited content and reports whether it was saved.
 */
public interface StatusImageSaver {
    boolean saveStatusImage();
}

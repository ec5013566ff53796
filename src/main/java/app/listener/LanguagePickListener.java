package app.listener;

/**
 * Host of a LanguageAdapter. Declares no methods, so implementing it adds no behaviour.
 */
public interface LanguagePickListener {
}

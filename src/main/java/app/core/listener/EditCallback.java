package app.core.listener;

/**
 * Declares no methods, so implementing it adds no behaviour.
 */
public interface EditCallback {
}

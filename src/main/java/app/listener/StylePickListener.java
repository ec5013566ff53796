package app.listener;

/**
 * Host of a FontAdapter or ColorAdapter. Declares no methods, so implementing it adds no behaviour.
 */
public interface StylePickListener {
}

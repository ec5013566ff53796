package app.listener;

/**
 * Notifies selection, change, removal or reset of an item by its position.
 */
public interface PositionListener {
    void onPositionSelected(int position);
    void onPositionChanged(int position);
    void onPositionRemoved(int position);
    void onPositionReset(int position);
}

/*
 * Callback contract from a colour swatch list to its host.
 */
package app.listener;

/**
 * Host of a ColorPickerAdapter: a tapped swatch is passed back as its position.
 */
public interface ColorPickListener {
    void applyBackgroundColor(int position);
}

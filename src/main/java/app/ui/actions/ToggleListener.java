package app.ui.actions;

/**
 * Callback that reports a new boolean value for the item at a position.
 */
public interface ToggleListener {

    void onToggle(int position, boolean value);

}

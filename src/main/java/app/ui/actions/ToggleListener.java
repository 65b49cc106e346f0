package app.ui.actions;

/**
 * Counts one more download of the pack with packId, in the Popular list when popular is set, else
 * in Home.
 */
public interface ToggleListener {

    void onToggle(int packId, boolean popular);

}

package app.ui.actions;

import com.example.emj.view.activities.PackActivity;

import lifecycle.DataObserver;

public class ProgressEnabledListener implements DataObserver {

    public final PackActivity activity;

    public ProgressEnabledListener(final PackActivity _activity) {
        activity = _activity;
    }

    /**
     * Disables the download button while the value is true and enables it when false. A null value
     * throws on unboxing.
     */
    @Override
    public void onChanged(final Object aBoolean) {
        final Boolean lAb = (Boolean) aBoolean;
        activity.downloadButton.setEnabled((lAb) == false);
    }

}

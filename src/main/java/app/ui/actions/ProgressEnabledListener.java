/*
 * A lifecycle Observer for the pack activity's progress flag. It disables the download button
 * while the flag is true and enables it when false.
 */
package app.ui.actions;

import com.example.emj.view.activities.PackActivity;

import androidx.lifecycle.Observer;

public class ProgressEnabledListener implements Observer<Boolean> {

    public final PackActivity activity;

    public ProgressEnabledListener(final PackActivity _activity) {
        activity = _activity;
    }

    @Override
    public void onChanged(final Boolean aBoolean) {
        activity.downloadButton.setEnabled(aBoolean == false);
    }

}

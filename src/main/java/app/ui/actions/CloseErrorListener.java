/*
 * Dismisses the error dialog it was built with when its close text is clicked. WatchVideoListener
 * attaches it.
 */
package app.ui.actions;

import android.view.View;

import com.example.emj.view.activities.PackActivity;

public class CloseErrorListener implements View.OnClickListener {
    public final androidx.appcompat.app.AlertDialog dialog;

    public CloseErrorListener(final PackActivity _activity, final androidx.appcompat.app.AlertDialog _dialog) {
        dialog = _dialog;
    }

    @Override
    public void onClick(final View view) {
        dialog.dismiss();
    }
}

/*
 * Dismisses the download dialog it was built with when the cancel text is clicked.
 * DownloadClickListener sets it up.
 */
package app.ui.actions;

import android.view.View;

import com.example.emj.view.activities.PackActivity;

public class DismissDialogListener implements View.OnClickListener {
    public final androidx.appcompat.app.AlertDialog dialog;

    public DismissDialogListener(final PackActivity _activity, final androidx.appcompat.app.AlertDialog _dialog) {
        dialog = _dialog;
    }

    @Override
    public void onClick(final View view) {
        dialog.dismiss();
    }
}

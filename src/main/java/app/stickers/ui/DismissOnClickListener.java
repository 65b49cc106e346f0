/*
 * Click handler that dismisses the AlertDialog given at construction each time the clicked view
 * fires.
 */
package app.stickers.ui;

import android.view.View;

public class DismissOnClickListener implements View.OnClickListener {
    public final androidx.appcompat.app.AlertDialog dialog;

    public DismissOnClickListener(PremiumDialog owner, androidx.appcompat.app.AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}

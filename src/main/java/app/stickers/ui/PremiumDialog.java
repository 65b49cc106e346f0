/*
 * Shows the premium_dialog layout in an AlertDialog and wires its two buttons: "go" hands the
 * dialog to PremiumUpsellClickListener and "cancel" hands it to DismissOnClickListener, each also
 * given this PremiumDialog.
 */
package app.stickers.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import emoji.keyboard.stickers.R;

/** Offers premium for a premium pack: go premium, or cancel. */
public class PremiumDialog {
    public final Context context;

    public PremiumDialog(Context context) {
        this.context = context;
    }

    public void show() {
        View view = LayoutInflater.from(context).inflate(R.layout.premium_dialog, null);
        // Created before the listeners are attached so both can be given the dialog; it is shown
        // last.
        AlertDialog dialog = new AlertDialog.Builder(context).setView(view).create();
        view.findViewById(R.id.premium_dialog_go).setOnClickListener(new PremiumUpsellClickListener(this, dialog));
        view.findViewById(R.id.premium_dialog_cancel).setOnClickListener(new DismissOnClickListener(this, dialog));
        dialog.show();
    }
}

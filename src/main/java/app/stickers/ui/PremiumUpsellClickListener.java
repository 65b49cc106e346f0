/*
 * Opens PremiumActivity from the PremiumDialog's context, then dismisses the dialog it was given.
 */
package app.stickers.ui;

import android.content.Intent;
import android.view.View;

import com.example.emj.view.activities.PremiumActivity;

public class PremiumUpsellClickListener implements View.OnClickListener {
    public final PremiumDialog owner;
    public final androidx.appcompat.app.AlertDialog dialog;

    public PremiumUpsellClickListener(PremiumDialog owner, androidx.appcompat.app.AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.context, PremiumActivity.class);
        intent.putExtra("FROM_SPLASH", intent.getBooleanExtra("FROM_SPLASH", false));
        owner.context.startActivity(intent);
        // If startActivity throws, this line is not reached and the dialog stays open.
        dialog.dismiss();
    }
}

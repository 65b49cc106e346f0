/*
 * Handles the pack screen's download button by checking premium state and the pack's pro tier.
 * Premium users and free packs download at once, and premium-only packs open the premium screen.
 * Rewarded packs show a dialog whose three buttons hand off to DismissDialogListener,
 * WatchVideoListener and GoPremiumListener. These share the dialog and the activity's rewardEarned
 * flag.
 */
package app.ui.actions;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import billing.BillingManager;

import com.example.emj.view.activities.PackActivity;
import com.example.emj.view.activities.PremiumActivity;

import emoji.keyboard.stickers.R;

import androidx.appcompat.app.AlertDialog;

public final class DownloadClickListener implements View.OnClickListener {

    public final PackActivity activity;

    public final String androidId;

    public DownloadClickListener(final PackActivity _activity, final String _androidId) {
        activity = _activity;
        androidId = _androidId;
    }

    @Override
    public void onClick(final View view) {
        // The builder and the dialog views are prepared before the branch, but only the pro 2 case
        // shows the dialog.
        final AlertDialog.Builder aBuilder = new AlertDialog.Builder(activity);
        final View dialogView = activity.getLayoutInflater().inflate(R.layout.download_dialog, null);
        aBuilder.setView(dialogView);
        final TextView goPremiumTextView = dialogView.findViewById(R.id.go_premium_text_view);
        final TextView watchVideoTextView = dialogView.findViewById(R.id.watch_video_text_view);
        final TextView cancelTextView = dialogView.findViewById(R.id.cancel_text_view);

        // Premium skips the tier check entirely.
        if (BillingManager.isPremium) {
            activity.startDownload(androidId);
        } else {
            // 0: free, 1: premium only, 2: unlocked by watching a rewarded video
            switch (activity.pack.pro) {
                case 0:
                    activity.startDownload(androidId);
                    break;
                // Pro values outside 0 to 2 match no case, so nothing happens.
                case 1: {
                    final Intent i = new Intent(activity, PremiumActivity.class);
                    i.putExtra("FROM_SPLASH", i.getBooleanExtra("FROM_SPLASH", false));
                    activity.startActivity(i);
                    break;
                }
                case 2: {
                    // Clears any earlier reward so only an ad watched from this dialog can start
                    // the download.
                    activity.rewardEarned = false;
                    final AlertDialog dialog = aBuilder.create();
                    // The video listener gets a fresh ANDROID_ID read from settings, not the
                    // androidId field.
                    final String androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
                    cancelTextView.setOnClickListener(new DismissDialogListener(activity, dialog));
                    watchVideoTextView.setOnClickListener(new WatchVideoListener(activity, androidId, dialog, aBuilder));
                    goPremiumTextView.setOnClickListener(new GoPremiumListener(activity));
                    dialog.show();
                    // Lightens the dim behind the dialog to 0.2. The window exists once the dialog
                    // is created.
                    final WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                    lp.dimAmount = 0.2F;
                    dialog.getWindow().setAttributes(lp);
                    break;
                }
            }
        }

    }

}

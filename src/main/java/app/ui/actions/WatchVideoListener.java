/*
 * Shows a rewarded video so that a pro 2 pack can be downloaded. A loaded Google rewarded ad is
 * tried first, then a ready AppLovin incentivized ad. With neither, an error dialog is shown. Both
 * ad paths work in two steps: the reward callback only sets the activity's rewardEarned flag, and
 * the download starts when the ad closes and the flag is set. That flag is reset by
 * DownloadClickListener before this listener is attached.
 */
package app.ui.actions;

import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.example.emj.view.activities.PackActivity;

import emoji.keyboard.stickers.R;

import java.util.Map;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

public class WatchVideoListener implements View.OnClickListener {
    public final PackActivity activity;
    public final AlertDialog dialog;
    /**
     * The ID that startDownload receives once a reward is earned.
     */
    public final String androidId;
    /**
     * Builder of the download dialog, reused to create the error dialog.
     */
    public final AlertDialog.Builder dialogBuilder;

    public WatchVideoListener(final PackActivity _activity, final String _androidId, final AlertDialog _dialog, final AlertDialog.Builder _dialogBuilder) {
        activity = _activity;
        androidId = _androidId;
        dialog = _dialog;
        dialogBuilder = _dialogBuilder;
    }

    @Override
    public void onClick(final View view) {
        // Google takes priority whenever its rewarded ad is loaded.
        if (activity.rewardedAd != null) {
            // Set before show so that the dismissal of this showing is reported.
            activity.rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // rewardEarned is true only if onUserEarnedReward ran. Closing the ad without a reward
                    // skips both the download and the reload.
                    if (activity.rewardEarned) {
                        activity.startDownload(androidId);
                        dialog.dismiss();
                        // Requests a new rewarded ad after this one has been used.
                        activity.loadRewardedAd();
                    }
                }
            });
            activity.rewardedAd.show(activity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(final RewardItem rewardItem) {
                    // Only records the reward. The download waits for the dismissal.
                    activity.rewardEarned = true;
                    dialog.dismiss();
                }
            });
        } else if (activity.incentivizedAd.isAdReadyToDisplay()) {
            // userRewardVerified is the only callback here that marks the reward as earned.
            final AppLovinAdRewardListener rewardListener = new AppLovinAdRewardListener() {
                @Override
                public void userRewardVerified(final AppLovinAd ad, final Map<String, String> response) {
                    dialog.dismiss();
                    activity.rewardEarned = true;
                }

                // These outcomes leave rewardEarned false, so adHidden starts nothing.
                @Override
                public void userOverQuota(final AppLovinAd ad, final Map<String, String> response) {
                }

                @Override
                public void userRewardRejected(final AppLovinAd ad, final Map<String, String> response) {
                }

                @Override
                public void validationRequestFailed(final AppLovinAd ad, final int responseCode) {
                }

                @Override
                public void userDeclinedToViewAd(final AppLovinAd ad) {
                }
            };
            // adHidden plays the same part here as the Google dismissal callback.
            final AppLovinAdDisplayListener listener = new AppLovinAdDisplayListener() {
                @Override
                public void adDisplayed(final AppLovinAd ad) {
                }

                @Override
                public void adHidden(final AppLovinAd ad) {
                    // Starts the download only if the reward listener already set rewardEarned.
                    if (activity.rewardEarned) {
                        activity.startDownload(androidId);
                        dialog.dismiss();
                    }
                }
            };
            // The third argument, null, supplies no listener for that slot.
            activity.incentivizedAd.show(activity,
                    rewardListener,
                    null,
                    listener);
        } else if (activity.rewardedAd == null && !activity.incentivizedAd.isAdReadyToDisplay()) {
            // Neither network can show an ad, so the download dialog closes and is replaced by an
            // error dialog.
            dialog.dismiss();
            // This local shadows the field, so the close listener below dismisses the error
            // dialog, not the download one.
            final AlertDialog dialog = dialogBuilder.create();
            final View dialogView2nd = activity.getLayoutInflater().inflate(R.layout.error_dialog, null);
            dialog.setView(dialogView2nd);
            final TextView closeErrorTextView = dialogView2nd.findViewById(R.id.close_error_text_view);
            closeErrorTextView.setOnClickListener(new CloseErrorListener(activity, dialog));
            dialog.show();
            // Same 0.2 dim as the download dialog.
            final WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.dimAmount = 0.2F;
            dialog.getWindow().setAttributes(lp);
        }

    }

}

/*
 * Opens the premium screen from the pack activity with a FROM_SPLASH extra. The download dialog
 * uses it for its go-premium text, so users can buy access instead of watching a video.
 */
package app.ui.actions;

import android.content.Intent;
import android.view.View;

import com.example.emj.view.activities.PackActivity;
import com.example.emj.view.activities.PremiumActivity;

public class GoPremiumListener implements View.OnClickListener {
    public final PackActivity activity;

    public GoPremiumListener(final PackActivity _activity) {
        activity = _activity;
    }

    @Override
    public void onClick(final View view) {
        final Intent i = new Intent(activity, PremiumActivity.class);
        i.putExtra("FROM_SPLASH", i.getBooleanExtra("FROM_SPLASH", false));
        activity.startActivity(i);
    }
}

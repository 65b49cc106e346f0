package billing;

import android.content.Intent;

import com.example.emj.view.activities.MainActivity;
import com.example.emj.view.activities.PremiumActivity;
import com.example.emj.view.activities.SplashActivity;

/** Leaves the splash: the premium offer first, or straight to the main screen for a premium user. */
public class SplashDelayTask implements Runnable {
    public final SplashActivity activity;

    public SplashDelayTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent;
        if (BillingManager.isPremium) {
            intent = new Intent(activity, MainActivity.class);
        } else {
            intent = new Intent(activity, PremiumActivity.class);
            intent.putExtra("FROM_SPLASH", true);
        }
        activity.startActivity(intent);
        activity.finish();
    }
}

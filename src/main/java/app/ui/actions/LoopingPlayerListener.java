/*
 * Sets a prepared MediaPlayer to loop, so playback restarts at the end instead of stopping.
 */
package app.ui.actions;

import android.media.MediaPlayer;

import com.example.emj.view.activities.PremiumActivity;

public class LoopingPlayerListener implements MediaPlayer.OnPreparedListener {

    public LoopingPlayerListener(final PremiumActivity _activity) {
    }

    @Override
    public void onPrepared(final MediaPlayer mp) {
        mp.setLooping(true);
    }

}

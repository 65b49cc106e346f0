/*
 * Forwards a tap on any preview image to the owning adapter's ImageSelectListener, without saying
 * which image was tapped.
 */
package app.stickers.ui;

import android.view.View;

public class ImageClickListener implements View.OnClickListener {

    public final HorizontalImageAdapter adapter;

    public ImageClickListener(HorizontalImageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onSelect();
    }

}

/*
 * Passes a preview tap straight to the adapter's ImageSelectListener; the position of the tapped
 * image is not passed along.
 */
package app.stickers.ui;

import android.view.View;

public class PopularImageClickListener implements View.OnClickListener {

    public final PopularImageAdapter adapter;

    public PopularImageClickListener(PopularImageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onSelect();
    }

}

/*
 * One step of the home carousel's auto-scroll loop: run moves the row through
 * HomeAdapter.autoScroll, which posts a fresh instance to keep the loop going.
 */
package app.stickers.ui;

import androidx.recyclerview.widget.RecyclerView;

public class BannerAutoScroller implements Runnable {
    public final HomeAdapter adapter;
    public final RecyclerView recycler;

    public BannerAutoScroller(HomeAdapter adapter, RecyclerView recycler) {
        this.adapter = adapter;
        this.recycler = recycler;
    }

    @Override
    public void run() {
        HomeAdapter.autoScroll(adapter, recycler);
    }
}

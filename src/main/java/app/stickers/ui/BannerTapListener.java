/*
 * Handles a tap on a recommended row by looking up the pack at the holder's current position and
 * passing it through the owning HomeAdapter to its ClickDispatcher.
 */
package app.stickers.ui;

import android.view.View;

import app.model.EmojiPack;
import app.ui.actions.ClickDispatcher;

public class BannerTapListener implements View.OnClickListener {
    public final RecommendedAdapter adapter;
    public final RecommendedAdapter.RecommendedViewHolder holder;

    public BannerTapListener(RecommendedAdapter adapter, RecommendedAdapter.RecommendedViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Both casts below need the chain RecommendedItemClickListener, then a HomeAdapter whose
        // listener is a ClickDispatcher; any other type throws ClassCastException.
        RecommendedAdapter.ItemListener itemListener = adapter.listener;
        // Reading the position at click time keeps the pack correct after rows shift.
        EmojiPack pack = adapter.items.get(holder.getAdapterPosition());
        ((ClickDispatcher) ((HomeAdapter.RecommendedItemClickListener) itemListener).getAdapter().listener).openPack(pack);
    }
}

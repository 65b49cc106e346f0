package app.fragments;

import app.model.EmojiPack;
import app.stickers.ui.PopularAdapter;

/** A tap on a pack of the Popular list. */
public interface PopularPackListener extends PopularAdapter.PopularItemListener {
    void onPackSelected(EmojiPack pack);
}

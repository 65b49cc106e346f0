/*
 * Click handler for one pack preview: it reads the grid adapter and pack list from the strip
 * adapter's PackSelectionListener, replaces the grid's items with the pack at this position and
 * redraws the grid.
 */
package com.example.emj.service.keyboard;

import android.view.View;

public class PackClickListener implements View.OnClickListener {
  public final HorizontalPackAdapter adapter;
  public final int position;

  public PackClickListener(HorizontalPackAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public void onClick(View view) {
    PackSelectionListener selectionListener = (PackSelectionListener) adapter.listener;
    EmojiPackAdapter emojiAdapter = selectionListener.adapter;
    emojiAdapter.items = selectionListener.packs.get(position);
    emojiAdapter.notifyDataSetChanged();
  }
}

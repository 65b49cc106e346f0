/*
 * Holds the emoji grid adapter and the full pack list, in preview order, that PackClickListener
 * reads to switch the grid.
 */
package com.example.emj.service.keyboard;

import java.util.List;

public class PackSelectionListener
        implements HorizontalPackAdapter.OnPackSelectedListener {
  public final EmojiPackAdapter adapter;
  public final List<List<String>> packs;

  public PackSelectionListener(
          EmjKeyboardService service, EmojiPackAdapter adapter, List<List<String>> packs) {
    this.adapter = adapter;
    this.packs = packs;
  }
}

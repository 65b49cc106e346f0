/*
 * RecyclerView adapter for the emoji panel's pack strip. Each item is one pack's preview image,
 * which Glide loads from a file path in paths. Tapping an item lets PackClickListener swap the
 * emoji grid to that pack. The listener is stored only so that PackClickListener can read it
 * through the adapter.
 */
package com.example.emj.service.keyboard;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import emoji.keyboard.stickers.R;

import java.util.List;

import com.bumptech.glide.Glide;

import views.ViewInflater;

public class HorizontalPackAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  public OnPackSelectedListener listener;
  public List<String> paths;
  public Context context;

  public HorizontalPackAdapter(List<String> paths, Context context, OnPackSelectedListener listener) {

    this.listener = listener;
    this.paths = paths;
    this.context = context;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = ViewInflater.inflate(parent, R.layout.keyboard_horizontal_pack_item, parent, false);

    return new ImageViewHolder(view);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    ImageViewHolder holder = (ImageViewHolder) viewHolder;
    // Each bind attaches a new click listener carrying the current position, so a recycled holder
    // always reports the pack it now shows.
    Glide.with(context).load(paths.get(position)).into(holder.imageView);
    holder.imageView.setOnClickListener(new PackClickListener(this, position));
  }

  @Override
  public int getItemCount() {
    return paths.size();
  }

  public class ImageViewHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;

    public ImageViewHolder(View view) {
      super(view);
      imageView = view.findViewById(R.id.keyboard_horizontal_emoji_image_holder);
    }
  }

  public interface OnPackSelectedListener {}
}

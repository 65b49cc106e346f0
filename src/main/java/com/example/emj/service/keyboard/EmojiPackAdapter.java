/*
 * Binds a list of image paths to a RecyclerView: each row inflates one item layout, loads its path
 * into the ImageView with Glide and gets a click listener carrying this adapter and the row
 * position. The listener reads items and listener back from this adapter when tapped, so those
 * public fields are shared state that must still match the bound rows.
 */
package com.example.emj.service.keyboard;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import emoji.keyboard.stickers.R;

import java.util.List;

import views.ViewInflater;

public class EmojiPackAdapter extends RecyclerView.Adapter<EmojiPackAdapter.PackItemViewHolder> {

    /**
     * Must be non-null; its size is the row count and each entry is handed to Glide as a load
     * path.
     */
    public List<String> items;
    public Context context;
    /**
     * EmojiCommitListener casts this to EmojiSelectionListener, so taps only work when that
     * type is passed in.
     */
    public PackSelectionListener listener;

    @NonNull
    @Override
    public PackItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PackItemViewHolder(ViewInflater.inflate(parent, R.layout.keyboard_vertical_pack_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PackItemViewHolder holder, int position) {
        Glide.with(context).load(items.get(position)).into(holder.imageView);
        // A new listener is set on every bind, replacing the one a recycled holder carried, so its
        // position matches the row now shown.
        holder.imageView.setOnClickListener(new EmojiCommitListener(this, position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public EmojiPackAdapter(List<String> items, Context context, PackSelectionListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }


    public class PackItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public PackItemViewHolder(@NonNull View itemView) {
            super(itemView);
            // If the layout lacks this id, imageView is null and onBindViewHolder fails when
            // loading into it.
            imageView = itemView.findViewById(R.id.keyboard_emoji_image_holder);
        }
    }


    //listens to emoji selection events to be committed to text input
    public interface PackSelectionListener {
    }
}

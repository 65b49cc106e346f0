/*
 * Displays a pack's emoji images, one pack_item cell per emoji. Each image is loaded through Glide
 * from the ApiClient.address result followed by the emoji's imageUrl, and the hourglass
 * placeholder shows until Glide finishes. The cells have no click handling.
 */
package app.stickers.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import emoji.keyboard.stickers.R;

import java.util.List;

import app.model.Emoji;
import views.ViewInflater;

import api.ApiClient;

import com.bumptech.glide.Glide;

public class PackImageAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<Emoji> items;

    public PackImageAdapter(List<Emoji> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // The list is kept by reference from the constructor, so the count is its current size.
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PackImageViewHolder h = (PackImageViewHolder) holder;
        String url = ApiClient.address("https://content.example/") + items.get(position).imageUrl;
        // When a recycled cell is bound again, Glide's into replaces the earlier request on the
        // same ImageView, so an old image does not land in the new cell.
        Glide.with(context).load(url).placeholder(R.drawable.ic_hourglass_empty_black_24dp).into(h.imageView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.pack_item, parent, false);
        return new PackImageViewHolder(view);
    }

    public class PackImageViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;

        public PackImageViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.pack_emoji_image_holder);
        }

    }

}

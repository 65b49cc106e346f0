/*
 * Fills the sideways preview strip on a popular pack card. Each bind loads one emoji image through
 * Glide from the ApiClient.address result plus its imageUrl, with an hourglass placeholder shown
 * meanwhile. It also sets a PopularImageClickListener that fires the adapter's one
 * ImageSelectListener.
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

public class PopularImageAdapter extends RecyclerView.Adapter {

    public ImageSelectListener listener;
    public Context context;
    public List<Emoji> items;

    public PopularImageAdapter(List<Emoji> items, Context context, ImageSelectListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // The count is the size of the emoji list passed to the constructor, which is held by
        // reference.
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PopularImageViewHolder h = (PopularImageViewHolder) holder;

        String url = ApiClient.address("https://content.example/") + items.get(position).imageUrl;
        Glide.with(context).load(url).placeholder(R.drawable.ic_hourglass_empty_black_24dp).into(h.imageView);
        // Each bind sets a new listener, replacing the one left from the holder's previous item;
        // no listener carries a position.
        h.imageView.setOnClickListener(new PopularImageClickListener(PopularImageAdapter.this));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.popular_horizontal_recycler_image, parent, false);
        return new PopularImageViewHolder(view);
    }

    /**
     * Wraps the single image view of each strip cell.
     */
    public class PopularImageViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;

        public PopularImageViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.popular_banner_emoji_holder);
        }

    }

}

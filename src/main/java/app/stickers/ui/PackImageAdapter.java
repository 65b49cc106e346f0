package app.stickers.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import emoji.keyboard.stickers.R;

import java.util.List;

import app.model.Emoji;
import imageloader.GlideLoader;
import views.ViewInflater;

/**
 * Image list for a single pack. Unlike the home and popular strips, its images take no clicks.
 */
public class PackImageAdapter extends RecyclerView.e_2 {

    public Context context;
    public List<Emoji> items;

    public PackImageAdapter(List<Emoji> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int a() {
        return items.size();
    }

    @Override
    public void d(RecyclerView.a0_2 holder, int position) {
        PackImageViewHolder h = (PackImageViewHolder) holder;
        // imageUrl is appended to the same fixed base as the other strips. A null imageUrl becomes
        // the text "null".
        String url = new StringBuilder().append("https://content.example/").append(items.get(position).imageUrl).toString();
        GlideLoader.with(context).m(url).h(R.drawable.ic_hourglass_empty_black_24dp).x(h.imageView);
    }

    @Override
    public RecyclerView.a0_2 e(ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.pack_item, parent, false);
        return new PackImageViewHolder(view);
    }

    public class PackImageViewHolder extends RecyclerView.a0_2 {

        public ImageView imageView;

        public PackImageViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.pack_emoji_image_holder);
        }

    }

}

/*
 * Binds a fixed list of EmojiPack to the cards of the recommended row. Each card's title comes
 * from the pack name, and its image is loaded with Glide from the content host joined with the
 * pack's imageUrl. Taps go to a BannerClickListener, which is given this adapter and the holder.
 */
package app.stickers.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import api.ApiClient;
import app.model.EmojiPack;
import emoji.keyboard.stickers.R;
import views.ViewInflater;

/** The recommended row of Home: one card per recommended pack, a tap opens it. */
public class RecommendedAdapter extends RecyclerView.Adapter<RecommendedAdapter.RecommendedViewHolder> {

    public final List<EmojiPack> items;
    public final Context context;
    public final ItemListener listener;

    public RecommendedAdapter(List<EmojiPack> items, Context context, ItemListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecommendedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecommendedViewHolder(ViewInflater.inflate(parent, R.layout.recommended_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecommendedViewHolder holder, int position) {
        EmojiPack pack = items.get(position);
        holder.title.setText(pack.name);
        Glide.with(context).load(ApiClient.address("https://content.example/") + pack.imageUrl)
                .placeholder(R.drawable.ic_hourglass_empty_black_24dp).into(holder.image);
        // A new listener is made on each bind and is given the holder rather than the pack.
        holder.itemView.setOnClickListener(new BannerClickListener(this, holder));
    }

    public interface ItemListener {
    }

    public static class RecommendedViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView title;

        public RecommendedViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder, so recommended_item must contain both ids.
            image = itemView.findViewById(R.id.recommended_image);
            title = itemView.findViewById(R.id.recommended_title);
        }
    }
}

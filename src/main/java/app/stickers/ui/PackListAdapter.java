/*
 * Lists the TextArt entries of one category; the root of each row is a TextView showing the
 * entry's textArt. The list is given at construction, and whoever holds it must notify the adapter
 * after changing it.
 */
package app.stickers.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.model.TextArt;
import emoji.keyboard.stickers.R;
import views.ViewInflater;

/** The arts of one text-art category, each text selectable so that it can be copied. */
public class PackListAdapter extends RecyclerView.Adapter<PackListAdapter.ArtViewHolder> {

    /**
     * The same list object the caller passed in; entries added to it later appear once the adapter
     * is notified.
     */
    public final List<TextArt> items;
    public final Context context;
    public final PackItemCallback listener;

    public PackListAdapter(List<TextArt> items, Context context, PackItemCallback listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ArtViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ArtViewHolder(ViewInflater.inflate(parent, R.layout.art_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ArtViewHolder holder, int position) {
        holder.text.setText(items.get(position).textArt);
    }

    public static class ArtViewHolder extends RecyclerView.ViewHolder {
        public final TextView text;

        public ArtViewHolder(View itemView) {
            super(itemView);
            // The root of art_item must be a TextView, since it is cast directly. The holder keeps
            // it so binding needs no lookup.
            text = (TextView) itemView;
        }
    }
}

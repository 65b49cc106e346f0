/*
 * Shows a mixed list of Category objects and native ads in one RecyclerView. getItemViewType picks
 * the row type from each item's class. onCreateViewHolder inflates the matching layout and, for
 * ads, registers the headline and body views with the NativeAdView; onBindViewHolder then fills
 * those views. items is replaced from outside by the fragment, which must notify the adapter
 * afterwards.
 */
package app.stickers.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.emj.view.activities.ArtActivity;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.ArrayList;
import java.util.List;

import app.model.Category;
import emoji.keyboard.stickers.R;
import views.ViewInflater;

/** The text-art categories, with native ads between them; a tap opens the category's arts. */
public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    /**
     * Must hold only Category or NativeAd objects, because anything that is not a Category gets
     * type 2 and is cast to NativeAd when bound.
     */
    public List<Object> items = new ArrayList<>();

    public CategoryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** 1 for a Category, 2 for a native ad. */
    @Override
    public int getItemViewType(int position) {
        return items.get(position) instanceof Category ? 1 : 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, viewType == 1 ? R.layout.category_item : R.layout.category_native_ad_item, parent, false);
        if (viewType != 1) {
            // The ad layout's root must be a NativeAdView. The headline and body views are
            // registered so the ad SDK knows which view shows which asset.
            NativeAdView adView = (NativeAdView) view;
            adView.setHeadlineView(view.findViewById(R.id.category_ad_headline));
            adView.setBodyView(view.findViewById(R.id.category_ad_body));
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The root view of a type 1 row is a TextView. The click listener is set again on each
        // bind so it opens the category now bound at this position.
        if (holder.getItemViewType() == 1) {
            Category category = (Category) items.get(position);
            ((TextView) holder.itemView).setText(category.name);
            holder.itemView.setOnClickListener(v -> context.startActivity(
                    new Intent(context, ArtActivity.class).putExtra("categoryExtras", category)));
        } else {
            NativeAd nativeAd = (NativeAd) items.get(position);
            NativeAdView adView = (NativeAdView) holder.itemView;
            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            // Registers the ad with its view after the texts are filled in.
            adView.setNativeAd(nativeAd);
        }
    }
}

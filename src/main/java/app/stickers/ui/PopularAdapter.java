/*
 * Drives the popular packs list, which mixes pack cards and native ads and has no header row.
 * getItemViewType sends EmojiPack entries to code 1 and all others to code 2. onCreateViewHolder
 * inflates the banner layout only for code 1, and onBindViewHolder fills either a card with a
 * one-row sideways emoji strip or an ad. Taps on a card or its previews look up the pack at click
 * time and report it to the listener as a PopularPackListener.
 */
package app.stickers.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import app.fragments.PopularPackListener;

import emoji.keyboard.stickers.R;

import java.util.ArrayList;
import java.util.List;

import app.model.Emoji;
import app.model.EmojiPack;
import views.ViewInflater;

import com.bumptech.glide.Glide;

public class PopularAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    /**
     * Must also implement PopularPackListener, because taps cast it to that type;
     * PopularItemListener declares nothing.
     */
    public PopularItemListener listener;

    public PopularAdapter(Context context, PopularItemListener listener, boolean hideIcons) {
        this.hideIcons = hideIcons;
        this.context = context;
        this.listener = listener;
    }

    /**
     * Packs and ad objects in display order; any entry that is not an EmojiPack is bound as a
     * NativeAd.
     */
    public List<Object> items = new ArrayList<>();
    /**
     * Set once in the constructor; when it is true, every card hides its price icon.
     */
    public boolean hideIcons;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns code 1 for EmojiPack entries and 2 for everything else.
        if (items.get(position) instanceof EmojiPack) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Cases follow the codes from getItemViewType, with no position offset.
        switch (holder.getItemViewType()) {
            case 1: {
                PopularBannerViewHolder h = (PopularBannerViewHolder) holder;
                EmojiPack pack = (EmojiPack) items.get(position);

                h.title.setText(pack.name);
                h.downloadsView.setText(String.valueOf(pack.popular));
                List<Emoji> emojis = pack.wowEmojis;
                // A pro value of 0, 2 or 1 maps to the free, video or premium icon; any other
                // value loads no icon.
                if (!hideIcons) {
                    if (pack.pro == 0)
                        Glide.with(context).load(R.drawable.icon_free).into(h.priceIcon);
                    else if (pack.pro == 2)
                        Glide.with(context).load(R.drawable.icon_video).into(h.priceIcon);
                    else if (pack.pro == 1)
                        Glide.with(context).load(R.drawable.icon_premium).into(h.priceIcon);
                } else {
                    h.priceIcon.setVisibility(View.GONE);
                }

                // The gradient cycles by raw position: 0 is red, 1 is blue, and 5 is blue again
                // because 5 % 4 is 1.
                switch (position % 4) {
                    case 0: {
                        h.title.setBackgroundResource(R.drawable.gradient_red);
                        break;
                    }
                    case 1: {
                        h.title.setBackgroundResource(R.drawable.gradient_blue);
                        break;
                    }
                    case 2: {
                        h.title.setBackgroundResource(R.drawable.gradient_pink);
                        break;
                    }
                    case 3: {
                        h.title.setBackgroundResource(R.drawable.gradient_green);
                        break;
                    }
                }

                // A new strip adapter is built on each bind, and a tap on any preview selects the
                // whole pack.
                PopularImageAdapter adapter = new PopularImageAdapter(emojis, context, new ImageSelectListener() {
                    @Override
                    public void onSelect() {
                        ((PopularPackListener) listener).onPackSelected((EmojiPack) items.get(h.getAdapterPosition()));
                    }
                });

                // The pack is looked up from the holder's position at click time, so a row that
                // has shifted still reports the right pack.
                h.card.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((PopularPackListener) listener).onPackSelected((EmojiPack) items.get(h.getAdapterPosition()));
                    }
                });

                RecyclerView recycler = h.itemView.findViewById(R.id.popular_horizontal_content_recycler);
                // A single horizontal row of previews.
                LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                recycler.setLayoutManager(layoutManager);
                recycler.setAdapter(adapter);
                recycler.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
                break;
            }
            case 2: {
                PopularNativeAdViewHolder h = (PopularNativeAdViewHolder) holder;
                // Any entry that is not a pack must be a NativeAd, or this cast throws.
                NativeAd nativeAd = (NativeAd) items.get(position);

                NativeAdView adView = h.adView;
                ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
                ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
                ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

                NativeAd.Image icon = nativeAd.getIcon();

                // A missing optional asset becomes INVISIBLE so the card keeps its size. A present
                // asset is set VISIBLE again because holders are reused.
                if (icon == null) {
                    adView.getIconView().setVisibility(View.INVISIBLE);
                } else {
                    ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
                    adView.getIconView().setVisibility(View.VISIBLE);
                }

                if (nativeAd.getPrice() == null) {
                    adView.getPriceView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getPriceView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
                }

                if (nativeAd.getStarRating() == null) {
                    adView.getStarRatingView().setVisibility(View.INVISIBLE);
                } else {
                    ((RatingBar) adView.getStarRatingView())
                            .setRating(nativeAd.getStarRating().floatValue());
                    adView.getStarRatingView().setVisibility(View.VISIBLE);
                }

                if (nativeAd.getAdvertiser() == null) {
                    adView.getAdvertiserView().setVisibility(View.INVISIBLE);
                } else {
                    ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                    adView.getAdvertiserView().setVisibility(View.VISIBLE);
                }

                // The ad is passed to its view only after each asset view is filled.
                adView.setNativeAd(nativeAd);
                break;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every code other than 1 gets the ad layout, which matches the fallback code 2 in
        // getItemViewType.
        if (viewType != 1) {
            View view = ViewInflater.inflate(parent, R.layout.popular_native_ad_item, parent, false);
            return new PopularNativeAdViewHolder(view);
        } else {
            View view = ViewInflater.inflate(parent, R.layout.popular_banner_item, parent, false);
            return new PopularBannerViewHolder(view);
        }
    }

    /**
     * Declares no methods; it only types the listener passed in.
     */
    public interface PopularItemListener {
    }

    public class PopularBannerViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public CardView card;
        public TextView downloadsView;
        public ImageView priceIcon;

        public PopularBannerViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.popular_banner_title);
            card = itemView.findViewById(R.id.popular_banner_card_view);
            downloadsView = itemView.findViewById(R.id.popular_banner_number_downloads);
            priceIcon = itemView.findViewById(R.id.popular_price_state_icon);
        }
    }

    public class PopularNativeAdViewHolder extends RecyclerView.ViewHolder {
        public NativeAdView adView;

        /**
         * Registers each asset view so the getters used during binding return it. No store view is
         * registered, and binding never reads one.
         */
        public PopularNativeAdViewHolder(View itemView) {
            super(itemView);
            adView = itemView.findViewById(R.id.popular_native_ad_view);

            adView.setMediaView(adView.findViewById(R.id.popular_ad_media));

            // Register the view used for each individual asset.
            adView.setHeadlineView(adView.findViewById(R.id.popular_ad_headline));
            adView.setBodyView(adView.findViewById(R.id.popular_ad_body));
            adView.setCallToActionView(adView.findViewById(R.id.popular_ad_open_button));
            adView.setIconView(adView.findViewById(R.id.popular_ad_app_icon));
            adView.setPriceView(adView.findViewById(R.id.popular_ad_price));
            adView.setStarRatingView(adView.findViewById(R.id.popular_ad_rating));
            adView.setAdvertiserView(adView.findViewById(R.id.popular_advertiser));
        }
    }

}

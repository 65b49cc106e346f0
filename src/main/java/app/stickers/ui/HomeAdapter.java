/*
 * Drives the home screen list: row 0 is a recommended carousel, and each later row shows an entry
 * from items, with emoji packs as banner cards and every other entry as a native ad.
 * getItemViewType picks a code, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills it. Attaching row 0 starts a main-thread timer that calls autoScroll
 * every 3.5 seconds, and each step reposts itself. Detaching row 0 clears the handler. Taps on a
 * card or its previews look up the pack at click time and send it to the listener as a
 * ClickDispatcher.
 */
package app.stickers.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import emoji.keyboard.stickers.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.model.Emoji;
import app.model.EmojiPack;
import app.ui.actions.ClickDispatcher;
import views.ViewInflater;

import com.bumptech.glide.Glide;

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    /**
     * Must also implement ClickDispatcher, because banner and preview taps cast it to that type;
     * HomeItemListener itself declares nothing.
     */
    public HomeItemListener listener;

    public HomeAdapter(Context context, HomeItemListener listener, boolean hideIcons) {
        this.hideIcons = hideIcons;
        this.context = context;
        this.listener = listener;
    }

    /**
     * Moves the carousel on by one pack and reschedules itself. currentPosition walks from 0 to
     * packs.size()-1 and then wraps, so with 3 packs it goes 0, 1, 2, 0. With no packs the test 0
     * < -1 fails, so it stays at 0. Each call posts a new BannerAutoScroller 3500 ms later, so the
     * loop runs until the handler's callbacks are removed.
     */
    public static void autoScroll(HomeAdapter adapter, RecyclerView recycler) {
        if (adapter.currentPosition < adapter.packs.size() - 1) {
            int currentPosition = adapter.currentPosition + 1;
            adapter.currentPosition = currentPosition;
            recycler.smoothScrollToPosition(currentPosition);
        } else {
            adapter.currentPosition = 0;
            recycler.smoothScrollToPosition(adapter.currentPosition);
        }
        adapter.handler.postDelayed(new BannerAutoScroller(adapter, recycler), 3500);
    }

    /**
     * Rows after the header, in display order; entries that are not EmojiPack are cast to NativeAd
     * when bound.
     */
    public List<Object> items = new ArrayList<>();
    /**
     * Packs shown in the header carousel; their count also sets where autoScroll wraps.
     */
    public List<EmojiPack> packs = new ArrayList<>();
    /**
     * In this class the handler carries only auto-scroll posts, so clearing all of its callbacks
     * stops the loop.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Shared by autoScroll and onViewAttachedToWindow, so a header that is reattached resumes
     * where scrolling stopped.
     */
    public int currentPosition = 0;
    /**
     * Set once in the constructor; when it is true, every banner hides its price icon.
     */
    public boolean hideIcons;

    @Override
    public int getItemCount() {
        // The first row is the recommended banner
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 0 for the header, 1 for an EmojiPack entry and 2 for any other entry.
        if (position == 0) return 0;
        else if (items.get(position - 1) instanceof EmojiPack) {
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * Cases follow the codes from getItemViewType. Positions above 0 index items with a one-row
     * offset.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case 1: {
                HomeBannerViewHolder h = (HomeBannerViewHolder) holder;
                EmojiPack pack = (EmojiPack) items.get(position - 1);

                // Stays empty if publishedAt does not match the pattern, so the date view is left
                // blank.
                String date = "";
                // The quoted 'Z' is matched as a literal character, so the timestamp is read in
                // the formatter's default time zone. The date is then written again as a two-digit
                // day, a short English month name and a four-digit year.
                SimpleDateFormat sdf = new SimpleDateFormat(
                        "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
                try {
                    Date d = sdf.parse(pack.publishedAt);
                    System.out.println(d);
                    sdf = new SimpleDateFormat("dd MMM yyyy", Locale.US);
                    date = sdf.format(d);
                    System.out.println(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                h.dateView.setText(date);


                h.title.setText(pack.name);
                h.downloadsView.setText(String.valueOf(pack.popular));
                List<Emoji> emojis = pack.wowEmojis;
                // A pro value of 0, 2 or 1 loads the free, video or premium icon; any other value
                // loads nothing into the icon view.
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

                // Cycles through four title gradients by item index. Position 5 gives (5-1)%4 = 0,
                // which is red, and position 7 gives 2, which is pink.
                switch ((position - 1) % 4) {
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

                // A new preview adapter is built on each bind. A tap on any preview opens the
                // whole pack, found from the holder's current position minus the header row.
                HorizontalImageAdapter adapter = new HorizontalImageAdapter(emojis, context, new ImageSelectListener() {
                    @Override
                    public void onSelect() {
                        ((ClickDispatcher) listener).openPack((EmojiPack) items.get(h.getAdapterPosition() - 1));
                    }
                });

                // The card tap does the same lookup at click time, so the pack still matches the
                // row after items shift.
                h.card.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((ClickDispatcher) listener).openPack((EmojiPack) items.get(h.getAdapterPosition() - 1));
                    }
                });

                RecyclerView recycler = holder.itemView.findViewById(R.id.home_horizontal_content_recycler);
                // Lays the previews out in two rows that scroll sideways.
                GridLayoutManager layoutManager = new GridLayoutManager(context, 2, GridLayoutManager.HORIZONTAL, false);
                recycler.setLayoutManager(layoutManager);
                recycler.setAdapter(adapter);
                recycler.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
                break;
            }
            case 2: {
                HomeNativeAdViewHolder h = (HomeNativeAdViewHolder) holder;
                // Each entry that is not a pack reaches this case and must be a NativeAd, or this
                // cast throws.
                NativeAd nativeAd = (NativeAd) items.get(position - 1);

                // The getters return the views registered in HomeNativeAdViewHolder and are cast
                // to TextView, Button, ImageView and RatingBar, so the layout must use those
                // widget types.
                NativeAdView adView = h.adView;
                ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
                ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
                ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

                NativeAd.Image icon = nativeAd.getIcon();

                // An optional asset that the ad lacks is made INVISIBLE rather than GONE, so the
                // card keeps its size. An asset that is present is set VISIBLE again because
                // holders are reused.
                if (icon == null) {
                    adView.getIconView().setVisibility(View.INVISIBLE);
                } else {
                    ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
                    adView.getIconView().setVisibility(View.VISIBLE);
                }

                if (nativeAd.getStore() == null) {
                    adView.getStoreView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getStoreView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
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

                // Hands the ad to its view only after every asset view has been filled.
                adView.setNativeAd(nativeAd);
                break;
            }
            case 0: {
                HomeRecommendedViewHolder h = (HomeRecommendedViewHolder) holder;
                // Builds a new carousel adapter over packs on each bind. The
                // RecommendedItemClickListener gives that adapter's click handlers a path back to
                // this adapter.
                RecommendedAdapter adapter = new RecommendedAdapter(packs, context, new RecommendedItemClickListener());
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                h.recycler.setLayoutManager(linearLayoutManager);
                h.recycler.setAdapter(adapter);
                break;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 2 gets the ad layout, any code other than 0 gets the banner layout, and 0 gets the
        // header carousel.
        if (viewType == 2) {
            View view = ViewInflater.inflate(parent, R.layout.home_native_ad_item, parent, false);
            return new HomeNativeAdViewHolder(view);
        } else if (viewType != 0) {
            View view = ViewInflater.inflate(parent, R.layout.home_banner_item, parent, false);
            return new HomeBannerViewHolder(view);
        } else {
            View view = ViewInflater.inflate(parent, R.layout.home_recommended_banner_item, parent, false);
            return new HomeRecommendedViewHolder(view);
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // Only the header row drives auto-scroll. It jumps back to the stored index and clears any
        // pending steps so that only one loop runs, then starts the first step after 3500 ms.
        if (holder.getAdapterPosition() == 0) {
            HomeRecommendedViewHolder h = (HomeRecommendedViewHolder) holder;
            h.recycler.scrollToPosition(currentPosition);
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    autoScroll(HomeAdapter.this, h.recycler);
                }
            }, 3500);
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        // Stops the loop when the header leaves the window; this removes every pending post on the
        // handler.
        if (holder.getAdapterPosition() == 0) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    public interface HomeItemListener {
    }

    public static class HomeBannerViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public CardView card;
        public TextView dateView;
        public TextView downloadsView;
        public ImageView priceIcon;

        public HomeBannerViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.home_banner_title);
            card = itemView.findViewById(R.id.home_banner_card_view);
            dateView = itemView.findViewById(R.id.home_banner_date_added);
            downloadsView = itemView.findViewById(R.id.home_banner_number_downloads);
            priceIcon = itemView.findViewById(R.id.home_price_state_icon);
        }
    }

    /**
     * Holds the horizontal recycler that shows the carousel and that autoScroll moves.
     */
    public static class HomeRecommendedViewHolder extends RecyclerView.ViewHolder {
        public final RecyclerView recycler;

        public HomeRecommendedViewHolder(View itemView) {
            super(itemView);
            recycler = itemView.findViewById(R.id.home_horizontal_recommended_recycler);
        }
    }

    /**
     * Registers each asset view with the NativeAdView once, at creation, so binding only fills the
     * views in.
     */
    public static class HomeNativeAdViewHolder extends RecyclerView.ViewHolder {
        public final NativeAdView adView;

        public HomeNativeAdViewHolder(View view) {
            super(view);
            adView = view.findViewById(R.id.home_native_ad_view);

            adView.setMediaView(adView.findViewById(R.id.home_ad_media));

            // Register the view used for each individual asset.
            adView.setHeadlineView(adView.findViewById(R.id.home_ad_headline));
            adView.setBodyView(adView.findViewById(R.id.home_ad_body));
            adView.setCallToActionView(adView.findViewById(R.id.home_ad_open_button));
            adView.setIconView(adView.findViewById(R.id.home_ad_app_icon));
            adView.setStarRatingView(adView.findViewById(R.id.home_ad_rating));
            adView.setAdvertiserView(adView.findViewById(R.id.home_advertiser));
            adView.setStoreView(adView.findViewById(R.id.home_ad_store));
            adView.setPriceView(adView.findViewById(R.id.home_ad_price));
        }
    }

    public class RecommendedItemClickListener implements RecommendedAdapter.ItemListener {
        // Lets click handlers of the recommended row reach this adapter's listener
        public HomeAdapter getAdapter() {
            return HomeAdapter.this;
        }
    }
}

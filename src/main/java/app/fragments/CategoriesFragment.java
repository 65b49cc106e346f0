/*
 * Builds the Text art list and fills it from EmojiViewModel: each value of resultLiveData replaces
 * the adapter's items and redraws the whole list. The device's Android ID is the tag for loading.
 * A premium user's list is requested at once. Otherwise an AdLoader asks for up to maxRequests
 * native ads, and both of its listeners are given the view model and the tag.
 */
package app.fragments;

import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;

import app.stickers.ui.CategoryAdapter;
import app.viewmodel.EmojiAdListener;
import app.viewmodel.EmojiLoadListener;
import app.viewmodel.EmojiViewModel;
import billing.BillingManager;
import emoji.keyboard.stickers.R;

/** The Text art tab: the text-art categories, with native ads between them. */
public class CategoriesFragment extends Fragment {

    public EmojiViewModel viewModel;
    public CategoryAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_categories, container, false);
        adapter = new CategoryAdapter(getContext());
        RecyclerView recycler = view.findViewById(R.id.categories_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler.setAdapter(adapter);

        viewModel = new ViewModelProvider(this).get(EmojiViewModel.class);
        // Observed with the view's lifecycle, so updates stop when the view is destroyed even if
        // the fragment lives on.
        viewModel.resultLiveData.observe(getViewLifecycleOwner(), items -> {
            adapter.items = items;
            adapter.notifyDataSetChanged();
        });
        String tag = Settings.Secure.getString(requireContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        // isPremium is read once here, so a purchase made later changes nothing in this list until
        // the view is created again.
        if (BillingManager.isPremium) {
            viewModel.loadEmojis(true, tag);
        } else {
            new AdLoader.Builder(requireContext(), getString(R.string.admob_native))
                    .forNativeAd(new EmojiLoadListener(viewModel, tag))
                    .withAdListener(new EmojiAdListener(viewModel, tag))
                    .build().loadAds(new AdRequest.Builder().build(), viewModel.maxRequests);
        }
        return view;
    }
}

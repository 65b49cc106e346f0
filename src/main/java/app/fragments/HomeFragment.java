/*
 * Builds the Home list from PairViewModel: each pair value gives the adapter its rows (first) and
 * the packs of its second part, then redraws everything. Whether ads are shown is read once from
 * BillingManager.isPremium and passed to the adapter as well. When a result with a category id
 * returns, the activity is told of it and the list redraws, so the activity must implement
 * ToggleListener.
 */
package app.fragments;

import android.content.Intent;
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

import app.stickers.ui.HomeAdapter;
import app.ui.actions.ClickDispatcher;
import app.ui.actions.ToggleListener;
import app.viewmodel.PairAdListener;
import app.viewmodel.PairLoadListener;
import app.viewmodel.PairViewModel;
import billing.BillingManager;
import emoji.keyboard.stickers.R;

/** The Home tab: the recommended row, then the pack banners with native ads between them. */
public class HomeFragment extends Fragment {

    public PairViewModel viewModel;
    public HomeAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Read once at creation, and the same flag decides both how the adapter is built and
        // whether ads are requested, so the two always agree.
        boolean noAds = BillingManager.isPremium;
        adapter = new HomeAdapter(getContext(), new ClickDispatcher(this), noAds);
        RecyclerView recycler = view.findViewById(R.id.home_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler.setAdapter(adapter);

        viewModel = new ViewModelProvider(this).get(PairViewModel.class);
        // pair.second must not be null, since its packs are read without a check.
        viewModel.pairLiveData.observe(getViewLifecycleOwner(), pair -> {
            adapter.items = pair.first;
            adapter.packs = pair.second.packs;
            adapter.notifyDataSetChanged();
        });
        String tag = Settings.Secure.getString(requireContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        if (noAds) {
            viewModel.loadPairs(true, tag);
        } else {
            // The list loads once the listeners have counted enough ads or failures.
            new AdLoader.Builder(requireContext(), getString(R.string.admob_native))
                    .forNativeAd(new PairLoadListener(viewModel, tag))
                    .withAdListener(new PairAdListener(viewModel, tag))
                    .build().loadAds(new AdRequest.Builder().build(), viewModel.maxRequests);
        }
        return view;
    }

    /** A pack downloaded from the pack screen counts one more download in this list. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 1998 that carry a Category ID extra are handled, and any
        // other result is ignored. The second argument to onToggle is false here and true in
        // PopularFragment.
        if (requestCode == 1998 && data != null && data.hasExtra("Category ID")) {
            ((ToggleListener) requireActivity()).onToggle(data.getIntExtra("Category ID", 0), false);
            // A full redraw, since no position for the changed pack is known here.
            adapter.notifyDataSetChanged();
        }
    }
}

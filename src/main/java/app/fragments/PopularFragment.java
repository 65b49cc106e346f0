/*
 * Runs the Popular list: resultLiveData from SingleViewModel feeds the adapter, and the device's
 * Android ID is the tag for loading. Loading starts at once for premium users, and native ads are
 * requested first otherwise. The fragment is the adapter's click listener. A tap on a pro pack by
 * a non-premium user shows PremiumDialog, and any other tap opens PackActivity with the pack under
 * request code 1998. If that result carries a Category ID, it is passed to the activity's
 * ToggleListener with true and the list redraws.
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

import com.example.emj.view.activities.PackActivity;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;

import app.model.EmojiPack;
import app.stickers.ui.PopularAdapter;
import app.stickers.ui.PremiumDialog;
import app.ui.actions.ToggleListener;
import app.viewmodel.SingleAdListener;
import app.viewmodel.SingleLoadListener;
import app.viewmodel.SingleViewModel;
import billing.BillingManager;
import emoji.keyboard.stickers.R;

/** The Popular tab: the packs by download count, with native ads between them. */
public class PopularFragment extends Fragment implements PopularPackListener {

    public SingleViewModel viewModel;
    public PopularAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_popular, container, false);
        boolean noAds = BillingManager.isPremium;
        // The fragment itself is the listener, so taps on packs come back to onPackSelected.
        adapter = new PopularAdapter(getContext(), this, noAds);
        RecyclerView recycler = view.findViewById(R.id.popular_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler.setAdapter(adapter);

        viewModel = new ViewModelProvider(this).get(SingleViewModel.class);
        viewModel.resultLiveData.observe(getViewLifecycleOwner(), items -> {
            adapter.items = items;
            adapter.notifyDataSetChanged();
        });
        String tag = Settings.Secure.getString(requireContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        if (noAds) {
            viewModel.loadSingle(true, tag);
        } else {
            new AdLoader.Builder(requireContext(), getString(R.string.admob_native))
                    .forNativeAd(new SingleLoadListener(viewModel, tag))
                    .withAdListener(new SingleAdListener(viewModel, tag))
                    .build().loadAds(new AdRequest.Builder().build(), viewModel.maxRequests);
        }
        return view;
    }

    @Override
    public void onPackSelected(EmojiPack pack) {
        // pro == 1 marks a premium pack, and any other value opens freely. isPremium is read at
        // the moment of the tap, so a purchase made after the list was built already counts here.
        if (pack.pro == 1 && !BillingManager.isPremium) {
            new PremiumDialog(requireContext()).show();
        } else {
            Intent intent = new Intent(getContext(), PackActivity.class);
            // The pack travels as an Intent extra, so EmojiPack must be Parcelable or
            // Serializable.
            intent.putExtra("categoryExtras", pack);
            // Started for a result so that onActivityResult below can match it by code 1998.
            startActivityForResult(intent, 1998);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1998 && data != null && data.hasExtra("Category ID")) {
            ((ToggleListener) requireActivity()).onToggle(data.getIntExtra("Category ID", 0), true);
            adapter.notifyDataSetChanged();
        }
    }
}

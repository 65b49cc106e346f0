/*
 * Puts several callback interfaces on one object that holds a delegate and a kind code. Each
 * callback casts target to the type it needs, so an instance serves only the callbacks that match
 * its constructor, and the others throw ClassCastException. Home list clicks open either the
 * premium screen or a pack screen. Premium changes hand the outer premium activity to
 * finishOrOpenMain. Bottom-navigation picks swap the main activity's fragment and record the tab
 * history.
 */
package app.ui.actions;

import android.content.Intent;
import android.view.MenuItem;

import app.fragments.CategoriesFragment;
import app.stickers.ui.HomeAdapter;
import billing.BillingManager;
import app.fragments.HomeFragment;
import app.fragments.PopularFragment;
import app.model.EmojiPack;

import com.example.emj.view.activities.MainActivity;
import com.example.emj.view.activities.PackActivity;
import com.example.emj.view.activities.PremiumActivity;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationBarView;

import emoji.keyboard.stickers.R;

public final class ClickDispatcher implements HomeAdapter.HomeItemListener, NavigationBarView.OnItemSelectedListener, BillingManager.PremiumListener {

    /**
     * Records which constructor ran: 0 MainActivity, 1 purchase listener, 2 subscribe listener, 3
     * HomeFragment.
     */
    public final int kind;

    /**
     * The delegate that each callback casts back to the type its kind implies.
     */
    public final Object target;

    public ClickDispatcher(final PremiumActivity.PurchaseClickListener _delegate) {
        kind = 1;
        target = _delegate;
    }

    public ClickDispatcher(final PremiumActivity.SubscribeClickListener _delegate) {
        kind = 2;
        target = _delegate;
    }

    public ClickDispatcher(final MainActivity _delegate) {
        kind = 0;
        target = _delegate;
    }

    public ClickDispatcher(final HomeFragment _delegate) {
        kind = 3;
        target = _delegate;
    }

    /**
     * Needs kind 1 or 2, since kinds 0 and 3 fall to the default cast and fail. A false value does
     * nothing.
     */
    public void onPremiumToggle(final boolean value) {
        // Every kind other than 1 is treated as the subscribe listener.
        switch (kind) {
            case 1: {
                final PremiumActivity.PurchaseClickListener delegate = (PremiumActivity.PurchaseClickListener) this.target;
                if (value) {
                    PremiumActivity.finishOrOpenMain(delegate.outer);
                }
                break;
            }
            default: {
                final PremiumActivity.SubscribeClickListener delegate = (PremiumActivity.SubscribeClickListener) this.target;
                if (value) {
                    PremiumActivity.finishOrOpenMain(delegate.outer);
                }
                break;
            }
        }
    }

    /**
     * Needs kind 3. A pack with pro 1 opens the premium screen unless the user is premium. Any
     * other pack, pro 2 included, opens PackActivity with the pack as categoryExtras.
     */
    public void openPack(final EmojiPack pack) {
        final HomeFragment fragment = (HomeFragment) this.target;
        if (pack.pro == 1 && !BillingManager.isPremium) {
            final Intent intent = new Intent(fragment.getActivity(), PremiumActivity.class);
            intent.putExtra("FROM_SPLASH", intent.getBooleanExtra("FROM_SPLASH", false));
            fragment.startActivity(intent);
        } else {
            final Intent intent = new Intent(fragment.getContext(), PackActivity.class);
            intent.putExtra("categoryExtras", pack);
            // Request code 1998 lets the fragment's onActivityResult recognise the reply from the
            // pack screen.
            fragment.startActivityForResult(intent, 1998);
        }
    }

    /**
     * Needs the MainActivity constructor (kind 0). Shows the tab's fragment under its item id,
     * sets the title and keeps the tab in the history that back returns through.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        final MainActivity activity = (MainActivity) this.target;
        final int id = item.getItemId();
        Fragment fragment;
        if (id == R.id.navigation_home) {
            fragment = new HomeFragment();
        } else if (id == R.id.navigation_popular) {
            fragment = new PopularFragment();
        } else if (id == R.id.navigation_categories) {
            fragment = new CategoriesFragment();
        } else {
            // Ids other than the three tabs return false and leave the selection, the title and
            // the history as they were.
            return false;
        }
        activity.selectedItemId = id;
        // The toolbar title comes from the menu item's own title.
        activity.titleView.setText(item.getTitle());
        // Back selects the previous tab again, which is then already on top.
        if (activity.tabStack.isEmpty() || activity.tabStack.peek() != id) {
            activity.tabStack.push(id);
        }
        // The tab id, as a string, is the fragment tag.
        activity.showFragment(fragment, String.valueOf(id));
        return true;
    }

}

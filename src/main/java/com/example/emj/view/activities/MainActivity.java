/*
 * Hosts the main screen: a toolbar with a title and a premium button, a bottom navigation bar
 * whose selections are handled by a ClickDispatcher, and a fragment container filled through
 * showFragment. The selected tab id survives recreation through the saved instance state, and
 * tabStack drives back navigation between tabs. onToggle takes a pack id and raises the popularity
 * of the matching EmojiPack in the data of either the Popular or the Home fragment, which it finds
 * by the tag equal to its navigation item id. The toolbar menu opens the keyboard setup screen or
 * the privacy policy document.
 */
package com.example.emj.view.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ui.actions.ClickDispatcher;
import app.ui.actions.ToggleListener;

import billing.BillingManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;

import emoji.keyboard.stickers.R;

import app.fragments.HomeFragment;
import app.fragments.PopularFragment;

import java.util.ArrayDeque;
import java.util.List;

import app.model.EmojiPack;

import app.viewmodel.PairViewModel;
import app.viewmodel.SingleViewModel;

public class MainActivity extends AppCompatActivity implements ToggleListener {

    /**
     * The head is treated as the current tab: onBackPressed pops it and reselects the new head.
     */
    public ArrayDeque<Integer> tabStack = new ArrayDeque<>();
    public BottomNavigationView bottomNav;
    /**
     * Starts on the home tab; replaced by the saved "selected" value when the activity is
     * recreated.
     */
    public int selectedItemId = R.id.navigation_home;
    public TextView titleView;
    public ImageView premiumButton;
    public BillingManager billing;


    @Override
    public void onToggle(int packId, boolean popular) {
        if (popular) {
            // Depends on fragments being added with the tag String.valueOf of their navigation
            // item id, as showFragment allows; a different fragment type under this tag would fail
            // the cast.
            PopularFragment fragment = (PopularFragment) getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.navigation_popular));
            if (fragment != null) {
                SingleViewModel viewModel = fragment.viewModel;
                if (viewModel.resultLiveData.getValue() != null) {
                    List<Object> dataList = viewModel.resultLiveData.getValue();
                    for (int i = 0; i < dataList.size(); i++) {
                        // Only the first matching pack is changed, in place, without posting a new
                        // LiveData value; with no fragment, no data or no match, nothing happens.
                        if (dataList.get(i) instanceof EmojiPack && packId == ((EmojiPack) dataList.get(i)).packId) {
                            ((EmojiPack) dataList.get(i)).incrementPopular();
                            return;
                        }
                    }
                }
            }
        } else {
            HomeFragment fragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.navigation_home));
            if (fragment != null) {
                PairViewModel viewModel = fragment.viewModel;
                if (viewModel.pairLiveData.getValue() != null) {
                    // Home data lives in the first element of the pair.
                    List<Object> dataList = viewModel.pairLiveData.getValue().first;
                    for (int i = 0; i < dataList.size(); i++) {
                        if (dataList.get(i) instanceof EmojiPack && packId == ((EmojiPack) dataList.get(i)).packId) {
                            ((EmojiPack) dataList.get(i)).incrementPopular();
                            return;
                        }
                    }
                }
            }
        }
    }


    @Override
    public void onBackPressed() {
        // Example: stack [popular, home] with popular at the head; back pops popular and reselects
        // home. With one entry or none, the activity finishes.
        if (tabStack.size() > 1) {
            tabStack.pop();
            if (tabStack.peek() != null) {
                bottomNav.setSelectedItemId(tabStack.peek());
            }
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        billing = new BillingManager(this);
        if (savedInstanceState != null) {
            selectedItemId = savedInstanceState.getInt("selected");
        }

        titleView = findViewById(R.id.fragment_bar_title);
        premiumButton = findViewById(R.id.buy_premium);
        Toolbar toolbar = findViewById(R.id.fragments_toolbar);
        setSupportActionBar(toolbar);

        bottomNav = findViewById(R.id.nav_view);
        // The listener is registered before the selection below, so the initial tab is delivered
        // to it.
        bottomNav.setOnItemSelectedListener(navItemListener);
        bottomNav.setSelectedItemId(selectedItemId);

        boolean noAds = BillingManager.isPremium;
        if (noAds) {
            premiumButton.setVisibility(View.GONE);
        } else {
            premiumButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MainActivity.this, PremiumActivity.class);
                    // Passes on whether this screen was reached from the splash, defaulting to
                    // false.
                    intent.putExtra("FROM_SPLASH", getIntent().getBooleanExtra("FROM_SPLASH", false));
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    /** The toolbar menu: the keyboard set-up, and the privacy policy under its title. */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_keyboard_setup) {
            startActivity(new Intent(this, KeyboardSetupActivity.class));
        } else if (item.getItemId() == R.id.menu_privacy_policy) {
            // Passes resource ids, not text: DocumentationActivity loads the title string and the
            // raw file itself.
            startActivity(new Intent(this, DocumentationActivity.class)
                    .putExtra("title", R.string.privacy_policy)
                    .putExtra("documentation", R.raw.privacy_policy));
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("selected", selectedItemId);
    }

    /**
     * Swaps the fragment in the container; the tag names both the fragment and its back stack
     * entry, and a null tag adds no back stack entry.
     */
    public void showFragment(Fragment fragment, @Nullable String tag) {
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frame_container, fragment, tag);
        if (tag != null) fragmentTransaction.addToBackStack(tag);
        fragmentTransaction.commit();
    }

    /**
     * A field initializer runs at construction, before onCreate, so this listener already exists
     * when onCreate registers it.
     */
    public final NavigationBarView.OnItemSelectedListener navItemListener = new ClickDispatcher(this);
}

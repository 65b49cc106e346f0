/*
 * Follows the main screen beyond the pack tabs: the text-art tab, which opens an ArtActivity for
 * the tapped category, and the menu entries that open the keyboard set-up pager and the
 * documentation screen. Each screen is built from the intent its launcher actually started, which
 * next checks and returns. That way the extras each screen reads are the ones the app sent.
 */
package com.example.emj.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.nativead.NativeAd;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import app.fragments.CategoriesFragment;
import app.model.Category;
import emoji.keyboard.stickers.R;
import server.StandInServer;

/** The text-art tab and its art screen; the keyboard set-up and documentation screens. */
@RunWith(RobolectricTestRunner.class)
public class TextArtAndHelpTest {
    /**
     * Fresh server per test, with io work run on the calling thread so loads finish during idle().
     */
    @Rule
    public final StandInServer server = new StandInServer();

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Pops the next started activity and fails unless it targets the expected class; the intent is
     * returned so the test can build that screen from it.
     */
    private static Intent next(android.app.Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void theTextArtTabOpensAnArtScreenListingItsArts() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.bottomNav.setSelectedItemId(R.id.navigation_categories);
        idle();
        assertEquals("Text art", main.titleView.getText().toString());
        CategoriesFragment tab = (CategoriesFragment) main.getSupportFragmentManager()
                .findFragmentByTag(String.valueOf(R.id.navigation_categories));
        // As in the pack lists, a native ad sits at index 3.
        assertTrue(tab.adapter.items.get(3) instanceof NativeAd);
        RecyclerView list = tab.requireView().findViewById(R.id.categories_recycler);
        // Position 1 is already bound without scrolling, and its category is Love.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();

        Intent art = next(main, ArtActivity.class);
        Category category = art.getParcelableExtra("categoryExtras");
        assertEquals("Love", category.name);
        // Built from the started intent, so the screen reads the same parcelable category that was
        // sent.
        ArtActivity screen = Robolectric.buildActivity(ArtActivity.class, art).setup().get();
        idle();
        assertEquals("Love", ((TextView) screen.findViewById(R.id.art_action_bar_title)).getText().toString());
        RecyclerView arts = screen.findViewById(R.id.art_content_recycler_view);
        // There is one row per art in the category, and each row is a selectable TextView holding
        // that art's text.
        assertEquals(category.wowArts.size(), arts.getAdapter().getItemCount());
        TextView first = (TextView) arts.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(category.wowArts.get(0).textArt, first.getText().toString());
        assertTrue(first.isTextSelectable());
    }

    @Test
    public void theSetUpPagesAndTheirDots() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // clickMenuItem fires the options item directly, without opening the menu.
        shadowOf(main).clickMenuItem(R.id.menu_keyboard_setup);
        KeyboardSetupActivity setup = Robolectric.buildActivity(KeyboardSetupActivity.class,
                next(main, KeyboardSetupActivity.class)).setup().get();
        ViewPager pager = setup.findViewById(R.id.keyboard_view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        // Moving to the third of the three pages moves the filled dot from the first position to
        // the third.
        pager.setCurrentItem(2);
        idle();
        assertEquals(R.drawable.ic_circle_indicator_deselected, dot(setup, R.id.first_dot));
        assertEquals(R.drawable.ic_circle_indicator, dot(setup, R.id.third_dot));
        // The test takes the pager's last child as the third page's view.
        String page = ((TextView) pager.getChildAt(pager.getChildCount() - 1)).getText().toString();
        assertTrue(page, page.startsWith("3. Open the emoji panel"));

        setup.findViewById(R.id.close_dialog).performClick();
        assertTrue(setup.isFinishing());
    }

    /**
     * Returns the resource id the dot's drawable was created from, which tells the selected and
     * deselected dots apart.
     */
    private static int dot(KeyboardSetupActivity setup, int id) {
        return shadowOf(((ImageView) setup.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theDocumentationShowsThePrivacyPolicyUnderItsTitle() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.menu_privacy_policy);
        DocumentationActivity doc = Robolectric.buildActivity(DocumentationActivity.class,
                next(main, DocumentationActivity.class)).setup().get();
        // The documentation screen reuses the art screen's title view id.
        assertEquals("Privacy policy", ((TextView) doc.findViewById(R.id.art_action_bar_title)).getText().toString());
        String text = ((TextView) doc.findViewById(R.id.documentation_content)).getText().toString();
        assertTrue(text.startsWith("Privacy policy\n\nEmoji Keyboard sends nothing you type"));
    }
}

/*
 * Provides a fixed count of three set-up pages. getItem makes a new SetupPage and puts its
 * position in the page's arguments under "page". The page reads that position back to pick its
 * text from the setup_pages string array.
 */
package pager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import emoji.keyboard.stickers.R;

/**
 * The three keyboard set-up pages: enable the keyboard, choose it, open the emoji panel.
 */
public class FragmentPageAdapter extends FragmentPagerAdapter {

    public FragmentPageAdapter(FragmentManager fragmentManager) {
        // Only the visible page is resumed; the other pages stay started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle arguments = new Bundle();
        // The position goes into the arguments rather than a constructor, so a page that the
        // system recreates still knows its position.
        arguments.putInt("page", position);
        Fragment page = new SetupPage();
        page.setArguments(arguments);
        return page;
    }

    /** One page: its step of the set-up, from the setup_pages strings. */
    public static class SetupPage extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView page = (TextView) inflater.inflate(R.layout.setup_page, container, false);
            // setup_pages must hold at least three entries, one for each position from 0 to 2.
            page.setText(getResources().getStringArray(R.array.setup_pages)[requireArguments().getInt("page")]);
            return page;
        }
    }
}

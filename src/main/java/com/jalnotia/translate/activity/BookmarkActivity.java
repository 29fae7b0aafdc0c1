/*
 * Hosts two pages in a pager, history at position 0 and favourites at 1, and drives their
 * selection mode from one Edit/Done menu item. initViews creates both fragments with this activity
 * as their OnChangeTitle, and bind installs the adapter, which swaps in whichever page instances
 * the fragment manager actually attaches. isEdit is the shared state: the menu title is built from
 * it, the Edit handler flips it, and setTitleDoneEdit switches it on.
 */
package com.jalnotia.translate.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.jalnotia.translate.R;
import com.jalnotia.translate.base.BaseActivity;
import com.jalnotia.translate.fragment.FragmentFavorite;
import com.jalnotia.translate.fragment.FragmentHistory;
import com.jalnotia.translate.inf.OnChangeTitle;

/**
 * Bookmarks: the history and favourite pages. Edit puts the shown page into selection mode and
 * reads Done until it is pressed again.
 */
public class BookmarkActivity extends BaseActivity implements OnChangeTitle {

    private ViewPager viewPager;
    private FragmentHistory fragmentHistory;
    private FragmentFavorite fragmentFavorite;
    /**
     * False in normal mode. onCreateOptionsMenu reads it for the item's label, so every change is
     * followed by supportInvalidateOptionsMenu.
     */
    private boolean isEdit;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_bookmark);
    }

    @Override
    protected void initViews() {
        viewPager = findViewById(R.id.view_pager_bookmark);
        // These are fresh instances that instantiateItem may replace with restored ones.
        fragmentHistory = FragmentHistory.newInstance(this);
        fragmentFavorite = FragmentFavorite.newInstance(this);
    }

    @Override
    protected AdView setAdModView() {
        return null;
    }

    @Override
    protected void setListeners(@Nullable Bundle savedInstanceState) {
    }

    @Override
    protected void bind() {
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Any position other than 0 gives favourites. getItem is only asked for pages the
                // fragment manager does not already hold.
                return position == 0 ? fragmentHistory : fragmentFavorite;
            }

            /**
             * Pages the system restored replace the new ones, so Edit reaches the shown page.
             */
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Object page = super.instantiateItem(container, position);
                if (position == 0) fragmentHistory = (FragmentHistory) page;
                else fragmentFavorite = (FragmentFavorite) page;
                return page;
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(position == 0 ? R.string.history : R.string.favorite);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_bookmark, menu);
        menu.findItem(R.id.itemEdit).setTitle(isEdit ? R.string.done : R.string.edit);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.itemEdit)
            return super.onOptionsItemSelected(item);
        if (isEdit) {
            // Both pages leave selection mode, since a long press may have entered it on either.
            fragmentHistory.toInitListHistory();
            fragmentHistory.hideViewDelete();
            fragmentFavorite.toInitListHistory();
            fragmentFavorite.hideViewDelete();
        } else if (viewPager.getCurrentItem() == 0) {
            fragmentHistory.refresh();
            fragmentHistory.showViewDelete();
        } else {
            fragmentFavorite.refresh();
            fragmentFavorite.showViewDelete();
        }
        // The flag is flipped after either branch, so the next press takes the other branch. The
        // menu is then rebuilt to show the new title.
        isEdit = !isEdit;
        supportInvalidateOptionsMenu();
        return true;
    }

    @Override
    public void setTitleDoneEdit() {
        // This sets the flag rather than flipping it, so a repeated call leaves the item on Done.
        // The next Edit press then takes the leaving branch.
        isEdit = true;
        supportInvalidateOptionsMenu();
    }
}

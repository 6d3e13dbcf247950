package com.selralix.widget.lazyViewPager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Pager adapter of pages that load their content lazily; a page fragment marks itself with
 * Laziable.
 */
public abstract class LazyFragmentPagerAdapter extends FragmentPagerAdapter {

    /** Marks a page fragment that loads its content only when it is shown. */
    public interface Laziable {
    }

    public LazyFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }
}

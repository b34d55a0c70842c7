/*
 * Feeds ViewPager2 pages from a list given at construction. Page i is fragments.get(i), and the
 * page count is the list's size.
 */
package com.cb.base.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * ViewPager2 adapter over a fixed list of fragments, one page each.
 */
public class FragmentPagerAdapter extends FragmentStateAdapter {

    private final List<? extends Fragment> fragments;

    public FragmentPagerAdapter(@NonNull FragmentActivity activity, @NonNull List<? extends Fragment> fragments) {
        super(activity);
        // The list is stored as given, not copied. An index beyond its size makes createFragment
        // throw.
        this.fragments = fragments;
    }

    public FragmentPagerAdapter(@NonNull Fragment fragment, @NonNull List<? extends Fragment> fragments) {
        super(fragment);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}

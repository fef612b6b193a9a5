/*
 * Feeds pages from a caller-supplied list of MusicFragment to a ViewPager, reporting zero pages
 * until setFragments has been given a list.
 */
package com.zalnenia.client.tv.widget.audio.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.zalnenia.client.tv.widget.audio.MusicFragment;

import java.util.List;

public class UltraPagerAdapter extends FragmentStatePagerAdapter {
    List<MusicFragment> fragments;

    public UltraPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    public void setFragments(List<MusicFragment> fragments) {
        // Keeps the given list reference itself, so the pager picks up a new list only after
        // notifyDataSetChanged.
        this.fragments = fragments;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged, so a
        // replaced list is shown.
        return POSITION_NONE;
    }
}

/*
 * Serves XTMusicFragment pages from a list handed in after construction to a ViewPager, with a
 * null list counted as empty.
 */
package com.zalnenia.client.tv.widget.audio.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.zalnenia.client.tv.widget.audio.XTMusicFragment;

import java.util.List;

public class XTUltraPagerAdapter extends FragmentStatePagerAdapter {
    List<XTMusicFragment> fragments;

    public XTUltraPagerAdapter(FragmentManager fm) {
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

    public void setFragments(List<XTMusicFragment> fragments) {
        // The list is held by reference, so later edits to it reach the pager once
        // notifyDataSetChanged is called.
        this.fragments = fragments;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone on each data change forces the pager to ask getItem again
        // for all pages.
        return POSITION_NONE;
    }
}

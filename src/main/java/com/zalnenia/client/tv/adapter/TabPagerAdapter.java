/*
 * Pages a fixed list of ModelTabEightView views in a ViewPager, using each page's view as its own
 * key object.
 */
package com.zalnenia.client.tv.adapter;

import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.zalnenia.client.tv.widget.home.ModelTabEightView;

import java.util.ArrayList;

public class TabPagerAdapter extends PagerAdapter {
    private ArrayList<ModelTabEightView> views;

    public TabPagerAdapter() {
    }

    public TabPagerAdapter(ArrayList<ModelTabEightView> views) {
        this.views = views;
    }


    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the page view itself as the
        // key.
        return view == object;
    }
}

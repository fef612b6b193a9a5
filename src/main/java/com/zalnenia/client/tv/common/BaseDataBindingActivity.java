/*
 * For screens built on a ViewBinding: after BaseActivity's setup, onCreate gets the subclass's
 * binding and sets its root as content when it is not null. It then overlays a loading view on the
 * content root and calls initData before initViews.
 */
package com.zalnenia.client.tv.common;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalnenia.client.tv.widget.ActivityLoadingView;

public abstract class BaseDataBindingActivity<T extends ViewBinding> extends BaseActivity {
    protected T binding;
    private ActivityLoadingView loadingView;

    public void hideLoading() {
        if (loadingView != null) {
            loadingView.hiddenLoadingView();
        }
    }

    public void showLoading() {
        if (loadingView != null) {
            loadingView.showLoadingView();
        }
    }

    protected void addLoadingView() {
        loadingView = new ActivityLoadingView(this);
        ((ViewGroup) findViewById(android.R.id.content)).addView(loadingView);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = createBinding();
        if (binding != null) {
            setContentView(binding.getRoot());
        }
        // Added after setContentView so the overlay sits above the binding's views; showLoading
        // and hideLoading do nothing until it exists.
        addLoadingView();
        initData();
        initViews();
    }

    protected abstract T createBinding();

    protected abstract void initViews();

    protected abstract void initData();
}

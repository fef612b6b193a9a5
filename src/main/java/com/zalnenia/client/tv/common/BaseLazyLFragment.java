/*
 * Defers a subclass's one-time load until its view exists and the fragment is marked visible, and
 * reuses one inflated root view across view recreations. onCreateView and setUserVisibleHint each
 * set their flag, then call tryLazyLoad, so the second of the two triggers the load.
 */
package com.zalnenia.client.tv.common;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseLazyLFragment extends Fragment {

    protected View rootView;
    private boolean viewCreated = false;
    private boolean visibleToUser = false;
    private boolean lazyLoadPending = true;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // A root view kept from an earlier call is detached from its old parent, since a view with
        // a parent can't be attached to the new container; initViews still runs on every call.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            // Passes false because the fragment manager attaches the returned view itself.
            rootView = inflater.inflate(getLayoutId(), container, false);
        }
        initViews();
        viewCreated = true;
        tryLazyLoad();
        return rootView;
    }

    private void tryLazyLoad() {
        // Loads only when both visible and created, so whichever happens last triggers it.
        // lazyLoadPending is never set back to true, so lazyLoad runs at most once per fragment
        // instance.
        if (visibleToUser && lazyLoadPending && viewCreated) {
            lazyLoad();
            lazyLoadPending = false;
        }
    }

    protected abstract void lazyLoad();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            visibleToUser = true;
            tryLazyLoad();
        } else {
            // Hiding only clears the flag; a finished load is never repeated.
            visibleToUser = false;
        }
    }

    public abstract int getLayoutId();

    protected abstract void initViews();
}

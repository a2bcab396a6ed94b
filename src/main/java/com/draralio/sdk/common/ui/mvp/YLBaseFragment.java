/*
 * Builds a fragment's presenter by reflection from its generic argument and attaches the fragment
 * to it. While the view is created it calls the presenter's and subclass's setup hooks in a fixed
 * order. If useEvent() is true, the fragment registers with YLEventEngine for its whole lifetime.
 */
package com.draralio.sdk.common.ui.mvp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.draralio.sdk.common.event.YLEventEngine;

import java.lang.reflect.ParameterizedType;

/** A fragment with a presenter made from its type argument P; subscribes to YLEventEngine when useEvent(). */
public abstract class YLBaseFragment<P extends YLPresenter> extends Fragment {
    protected P presenter;

    protected boolean useEvent() {
        return false;
    }

    public abstract View onCreateContentView(LayoutInflater inflater);

    public abstract void initView(View view);

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // This only works when the concrete class directly extends YLBaseFragment with a
            // concrete presenter class that has a no-argument constructor; a deeper subclass or an
            // abstract presenter ends in the IllegalStateException.
            presenter = ((Class<P>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0]).newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("no presenter for " + getClass().getName(), e);
        }
        presenter.attach(this);
        if (useEvent()) YLEventEngine.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order: intent data first, then the subclass inflates and binds its views, then initData
        // runs once those views exist.
        presenter.initIntentData();
        View view = onCreateContentView(inflater);
        initView(view);
        presenter.initData();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // useEvent() must return the same value here as in onCreate, or registration and
        // unregistration will not pair up.
        if (useEvent()) YLEventEngine.getDefault().unregister(this);
    }
}

package com.common.control.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorvono.rxlibui.component.recycleviewhelp.ListAllDataFooterView;
import com.dorvono.rxlibui.control.mvpbase.fragment.DialogBaseFragment;

/**
 * 所有fragment的父类 (twin of CBaseActivity). Besides the base's template: {@link #lazyLoad()} runs the
 * first time the fragment is shown, {@link #retryLoad()} each later time it is shown again; the list
 * footer {@link #allDataFooterView} comes from {@link #getAllDataFooterView()} before initView.
 */
public abstract class CBaseFragment extends DialogBaseFragment {

    protected LayoutInflater inflater;
    /**
     * Footer telling that a list has shown all its data.
     */
    protected ListAllDataFooterView allDataFooterView;
    /**
     * Whether lazyLoad has run for the present view.
     */
    private boolean loadedOnce;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        this.inflater = inflater;
        allDataFooterView = getAllDataFooterView();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Makes the footer of {@link #allDataFooterView}.
     */
    protected ListAllDataFooterView getAllDataFooterView() {
        return new ListAllDataFooterView(getActivity());
    }

    @Override
    protected void onVisible() {
        if (!isPrepared) {
            return;
        }
        if (loadedOnce) {
            retryLoad();
        } else {
            loadedOnce = true;
            super.onVisible();
        }
    }

    /**
     * Called each time the fragment is shown again after its first {@link #lazyLoad()} (subclasses
     * overriding it call super first).
     */
    protected void retryLoad() {
    }

    @Override
    public void onDestroyView() {
        loadedOnce = false;
        super.onDestroyView();
    }
}

/*
 * Base fragment that shows the React Native component named by a subclass inside a ReactRootView,
 * using the app's shared ReactInstanceManager. onCreateView builds a new root view, replacing any
 * earlier one, may fix its height from the "contanierHeight" argument, and picks up the instance
 * manager. onActivityCreated then starts the component with getBundle as its props. When
 * getMainComponentName is empty, no view is returned and nothing starts. onDetach and onDestroy
 * unmount the view and drop it.
 */
package com.alvevan.loop.rn;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;

public abstract class ReactFragment extends Fragment {
    protected ReactRootView mReactRootView;
    private ReactInstanceManager mReactInstanceManager;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public ReactRootView onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // When the fragment's view is recreated, the previous root view would otherwise stay
        // mounted next to the new one.
        if (mReactRootView != null) {
            mReactRootView.unmountReactApplication();
        }
        mReactRootView = new ReactRootView(getActivity());
        if(getArguments() != null){
            int contanierHeight = getArguments().getInt("contanierHeight", 0);
            // A missing or zero value keeps default layout params; a positive value such as 600
            // fixes the height at 600 pixels while the width still matches the parent.
            if(contanierHeight > 0){
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                params.height = contanierHeight;
                mReactRootView.setLayoutParams(params);
            }

        }
        // The hosting Application must implement ReactApplication, or this cast throws
        // ClassCastException.
        mReactInstanceManager = ((ReactApplication) getActivity().getApplication()).getReactNativeHost().getReactInstanceManager();
        // Returning null leaves the fragment without a view.
        return TextUtils.isEmpty(getMainComponentName())?null:mReactRootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mReactRootView != null) {
            mReactRootView.unmountReactApplication();
            // Clearing the reference lets the later null checks in onCreateView and onDestroy skip
            // a second unmount.
            mReactRootView = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mReactRootView != null) {
            mReactRootView.unmountReactApplication();
            mReactRootView = null;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView has set both mReactRootView and mReactInstanceManager, and
        // repeats its emptiness check so the component starts only when a view was returned.
        if(!TextUtils.isEmpty(getMainComponentName())){
            mReactRootView.startReactApplication(
                    mReactInstanceManager,
                    getMainComponentName(),
                    getBundle());
        }

    }

    @Nullable
    public abstract Bundle getBundle();
    @Nullable
    public abstract String getMainComponentName();
}

/*
 * Fragment form of the "AgencyProject" React Native screen. newInstance stores the container
 * height in the arguments, and getBundle returns those arguments unchanged.
 */
package com.alvevan.loop.rn.daily;

import android.os.Bundle;

import com.alvevan.loop.rn.ReactFragment;

public class DistributeBuildingFragment extends ReactFragment {


    public static DistributeBuildingFragment newInstance(int contanierHeight) {
        DistributeBuildingFragment fragment = new DistributeBuildingFragment();
        Bundle bundle = new Bundle();
        // The key keeps this exact spelling, so anything reading the bundle has to use it as
        // written.
        bundle.putInt("contanierHeight",contanierHeight);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }

    @Override
    public void onResume() {
        super.onResume();

    }


    @Override
    public Bundle getBundle() {
        return getArguments();
    }

    @Override
    public String getMainComponentName() {
        return "AgencyProject";
    }



}

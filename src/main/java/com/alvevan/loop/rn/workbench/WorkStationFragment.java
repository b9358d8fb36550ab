/*
 * Hosts the WorkStation React component in a fragment, whose arguments bundle carries the
 * container height passed to newInstance. Each resume after the first sends
 * refresh_work_station_todo to the React side unless the fragment is hidden.
 */
package com.alvevan.loop.rn.workbench;

import android.os.Bundle;

import com.alvevan.loop.rn.ReactFragment;
import com.jalraren.rn.EventEmitter;

/**
 * 工作台
 */
public class WorkStationFragment extends ReactFragment {

    public static WorkStationFragment newInstance(int contanierHeight) {
        WorkStationFragment fragment = new WorkStationFragment();
        Bundle args = new Bundle();
        args.putInt("contanierHeight", contanierHeight);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Bundle getBundle() {
        return getArguments();
    }

    @Override
    public String getMainComponentName() {
        return "WorkStation";
    }

    private boolean hidden;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
    }

    private boolean isFirstResume = true;

    @Override
    public void onResume() {
        super.onResume();
        refreshTodo();
    }

    /**
     * The first resume only clears the flag. For example, the first onResume sends nothing, a
     * later onResume while shown sends the event, and one while hidden sends none.
     */
    private void refreshTodo() {
        if (!isFirstResume && !hidden) {
            EventEmitter.sendEventToRn("refresh_work_station_todo", null);
        }
        isFirstResume = false;
    }
}

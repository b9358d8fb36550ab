/*
 * Shows the brokers who joined a note as a horizontal row from NoteJoinPeopleAdapter with a count
 * label, or an empty-state text when there are none. setRootView binds the views and the adapter.
 * It also makes the whole root view clickable to open ParticipatingBrokerActivity with the
 * adapter's current list, so the list given to setNoteBrokerVOS is also what that screen receives.
 */
package com.alvevan.loop.widget.ownview;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvono.dorvono.customview.baseviewhold.BaseHolderView;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.alvevan.loop.R;
import com.alvevan.loop.activity.ParticipatingBrokerActivity;
import com.alvevan.loop.adapter.NoteJoinPeopleAdapter;
import com.alvevan.loop.bean.get.NoteBrokerVO;

import java.util.List;

public class NoteScanPeopleViewLayout extends BaseHolderView {
    private TextView tv_join_broker;
    private RecyclerView rv_headers;
    private NoteJoinPeopleAdapter mNoteJoinPeopleAdapter;
    private TextView tv_join_broker_empty;

    @Override
    public View createView(Context context) {
        View rootView = View.inflate(context, R.layout.note_scan_people_layout, null);
        setRootView(rootView);
        return rootView;
    }

    @Override
    public void setRootView(View rootView) {
        super.setRootView(rootView);
        tv_join_broker = AbViewUtil.findView(rootView, R.id.tv_join_broker);
        rv_headers = AbViewUtil.findView(rootView, R.id.rv_headers);
        tv_join_broker_empty=AbViewUtil.findView(rootView,R.id.tv_join_broker_empty);
        mNoteJoinPeopleAdapter = new NoteJoinPeopleAdapter(rootView.getContext());
        new RecyclerBuild(rv_headers)
                .bindAdapter(mNoteJoinPeopleAdapter, false)
                .setHorizontalLinearLayouNoScroll();

        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Reads getDatas at click time rather than at setup, so the opened screen gets the
                // items from the latest setNoteBrokerVOS call.
                ParticipatingBrokerActivity.start(view.getContext(),mNoteJoinPeopleAdapter.getDatas());
            }
        });
    }

    /**
     * Replaces the adapter's items, then sets the UI from the adapter's own count. With 3 brokers
     * the label reads 3 followed by the fixed suffix and the row shows. With none, the label is
     * cleared, the row is hidden and the empty text is shown.
     */
    public void setNoteBrokerVOS(List<NoteBrokerVO> mNoteBrokerVOS) {
        mNoteJoinPeopleAdapter.replaceAll(mNoteBrokerVOS);
        if (mNoteJoinPeopleAdapter.getDatas().size() > 0) {
            tv_join_broker_empty.setVisibility(View.GONE);
            tv_join_broker.setText(mNoteJoinPeopleAdapter.getDatas().size() + "位经纪人");
            rv_headers.setVisibility(View.VISIBLE);
        } else {
            tv_join_broker.setText("");
            tv_join_broker_empty.setVisibility(View.VISIBLE);
            rv_headers.setVisibility(View.GONE);
        }

    }
}

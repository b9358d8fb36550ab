/*
 * Holder view that shows recording progress as a row of ProgressBars, one per segment added.
 * createView inflates the layout and passes it to setRootView, which finds the container.
 * addProgressBar appends a bar whose max is the segment length, refreshUi moves the last bar, and
 * endRecoderUi fills it.
 */
package com.kakao.club.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.kakao.topbroker.R;
import com.dorvono.dorvono.customview.baseviewhold.BaseHolderView;
import com.dorvono.dorvono.utils.AbViewUtil;

public class RecoderProgressBase extends BaseHolderView {

    /** Progress进度父控件*/
    private LinearLayout ll_progress_parent;


    @Override
    public View createView(Context context) {
        View view = View.inflate(context,R.layout.item_progressbar_parent,null);
        setRootView(view);
        return view;
    }

    @Override
    public void setRootView(View rootView) {
        super.setRootView(rootView);
        ll_progress_parent = (LinearLayout) AbViewUtil.findView(rootView,R.id.ll_progress_parent);
    }

    /**
     * 创建ProgressBar
     * @param duration
     */
    public void addProgressBar(int duration) {
        // A zero or negative duration adds no bar, so the previous bar stays the one that gets
        // refreshed.
        if (duration > 0) {
            ProgressBar progressBar = createProgressBar();
            progressBar.setMax(duration);
            ll_progress_parent.addView(progressBar);
        }
    }

    /**
     * 尾部progress显示满
     * @param duration
     */
    public void endRecoderUi(int duration){
        if (ll_progress_parent.getChildCount() > 0) {
            // Setting max and progress to the same value fills the last bar, even if this duration
            // differs from the max the bar was created with.
            ProgressBar progressBar = (ProgressBar) ll_progress_parent.getChildAt(ll_progress_parent.getChildCount() - 1);
            progressBar.setMax(duration);
            progressBar.setProgress(duration);
        }
    }

    /**
     * 更新Ui
     *
     * @param duration
     * @param currentTime
     */
    public void refreshUi(int duration, int currentTime) {

        // Progress is measured against the max set in addProgressBar: with a max of 10000, a
        // currentTime of 4000 draws 40 percent. duration is not used here.
        if (ll_progress_parent.getChildCount() > 0) {
            ProgressBar progressBar = (ProgressBar) ll_progress_parent.getChildAt(ll_progress_parent.getChildCount() - 1);
            progressBar.setProgress(currentTime);
        }
    }

    private ProgressBar createProgressBar() {
        return (ProgressBar) View.inflate(rootView.getContext(), R.layout.item_progressbar, null);
    }

}

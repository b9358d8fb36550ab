/*
 * Empty-state header holder: it inflates its own layout, keeps the one text view it changes, and
 * lets callers pick the owner's or a visitor's no-data message and show or collapse the whole
 * header.
 */
package com.kakao.club.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.kakao.topbroker.R;
import com.dorvono.dorvono.customview.baseviewhold.BaseViewHoldModle;
import com.dorvono.dorvono.utils.AbViewUtil;

public class BrokerHeaderEmptyView extends BaseViewHoldModle<String>
{
    private TextView tv_hasdata_txt;



    @Override
    public View createView(Context context)
    {
        View rootView = View.inflate(context, R.layout.header_brokerinfo_emptyview,
                null);
        setRootView(rootView);
        return rootView;
    }

    @Override
    public void setRootView(View rootView)
    {
        super.setRootView(rootView);
        // Cached once here so setTextData reuses it; calling setTextData before the view is
        // created would hit a null field.
        tv_hasdata_txt = AbViewUtil.findView(rootView, R.id.tv_hasdata_txt);
    }
    public void setTextData(boolean isMine) {
        tv_hasdata_txt.setText(isMine?(R.string.club_broker_nodata_my):(R.string.club_broker_nodata_other));
    }
    public void setVisiable(boolean visiable) {
        // GONE rather than INVISIBLE also removes the header's space from the layout.
        rootView.setVisibility(visiable?View.VISIBLE:View.GONE);
    }
}

/*
 * Binds one customer row: an avatar with a male default icon, the last visit time, and the
 * nickname highlighted against the current search key. Each entry in the item's visit types
 * becomes one small title-and-count view inside a FlexboxLayout, and the box is hidden when there
 * are none.
 */
package com.alvevan.loop.wechat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.support.utils.AbImageDisplay;
import com.google.android.flexbox.FlexboxLayout;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.alvevan.loop.R;
import com.alvevan.loop.bean.wechat.VisitTypeDTO;
import com.alvevan.loop.bean.wechat.WeixinCustomerDetailDTOListBean;
import com.alvevan.loop.utils.TextHighLight;

import java.util.List;

public class VisitorCustomerListAdapter extends CommonRecyclerviewAdapter<WeixinCustomerDetailDTOListBean> {

    /**
     * Search text used for highlighting. It is read only while rows bind, so a change shows on
     * rows bound after it is set.
     */
    private String key;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public VisitorCustomerListAdapter(Context context) {
        super(context, R.layout.item_visitor_customer_list);
    }

    @Override
    protected void convert(ViewRecycleHolder holder, WeixinCustomerDetailDTOListBean item, int position) {
        AbImageDisplay.displayImageWithDefault((ImageView) holder.getView(R.id.img_head), item.getHeadImgUrl(), R.drawable.ico_people_male);

        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        TextView tvTime = (TextView) holder.getView(R.id.tv_time);
        FlexboxLayout visitType = (FlexboxLayout) holder.getView(R.id.visit_type);

        tvTime.setText("最后访问  " + item.getLastVisitTime());
        tvName.setText(TextHighLight.matcherSearchContent(item.getNickName(), key));
        List<VisitTypeDTO> visitTypes = item.getVisitTypes();
        // A null or empty visit list hides the whole box instead of leaving an empty area.
        if (visitTypes != null && visitTypes.size() > 0) {
            visitType.setVisibility(View.VISIBLE);
            // Recycled rows still hold the tag views of their previous item, so they are cleared
            // before the new ones are added.
            visitType.removeAllViews();
            for (int i = 0; i < visitTypes.size(); i++) {
                visitType.addView(getView(visitTypes.get(i)));
            }
        } else {
            visitType.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates a fresh view with no parent on every call, so each visit type gets its own view.
     * The count becomes text by appending an empty string, for example 3 becomes "3".
     */
    private View getView(VisitTypeDTO dto) {
        View itemTypeView = LayoutInflater.from(mContext).inflate(R.layout.item_visitor_customer_list_num, null);
        TextView tvTitle = (TextView) itemTypeView.findViewById(R.id.tv_title);
        TextView tvNum = (TextView) itemTypeView.findViewById(R.id.tv_num);

        tvTitle.setText("访问" + dto.getHouseTypeName());
        tvNum.setText(dto.getVisitCount() + "");
        return itemTypeView;
    }

}

/*
 * Lists village search results with the search keyword colored in each title and address, and ends
 * the list with an add-village row. Two item delegates split rows by position: every position
 * except the last uses the village info layout, and the last uses the add layout. The keyword is
 * held in keyStr and read on every bind. Taps on the add button go to the adapter listener along
 * with the holder.
 */
package com.kakao.secretary.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.secretary.R;
import com.kakao.secretary.model.VillageBean;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ItemViewDelegate;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VillageAdapter extends MultiItemTypeRecyclerAdapter<VillageBean> {
    /**
     * Search text to highlight; null or empty turns highlighting off.
     */
    private String keyStr;

    public VillageAdapter(Context context) {
        super(context);
        addItemViewDelegate(new ItemViewDelegate<VillageBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_village_info;
            }

            @Override
            public boolean isForViewType(VillageBean item, int position) {
                // The choice depends only on position, so the item at the last adapter position is
                // never shown as a village, whatever its data.
                return position != (getItemCount() - 1);
            }

            @Override
            public void convert(ViewRecycleHolder holder, VillageBean villageInfoBean, int position) {
                // Highlighting needs both a non-empty keyword and a non-empty title. Otherwise the
                // plain title is set, which also drops spans left from a previous bind.
                if (!TextUtils.isEmpty(keyStr) && !TextUtils.isEmpty(villageInfoBean.getTitle())) {
                    SpannableStringBuilder s = new SpannableStringBuilder((villageInfoBean.getTitle()));
                    // Pattern.quote makes the keyword match literally, so characters such as "."
                    // or "(" are not read as regex syntax; matching is case-sensitive.
                    Matcher matcher1 = Pattern.compile(Pattern.quote(keyStr)).matcher(villageInfoBean.getTitle());                            //选中字符颜色
                    // Every occurrence is colored: keyword "ab" in "abxab" gets spans 0–2 and 3–5.
                    while (matcher1.find()) {
                        s.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.sys_blue)), matcher1.start(), matcher1.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    ((TextView) holder.getView(R.id.tv_village_name)).setText(s);
                } else {
                    holder.setText(R.id.tv_village_name, villageInfoBean.getTitle());
                }
                // The address follows the same rule as the title and is highlighted only when both
                // the keyword and the address are non-empty.
                if (!TextUtils.isEmpty(keyStr) && !TextUtils.isEmpty(villageInfoBean.getAddress())) {
                    SpannableStringBuilder s = new SpannableStringBuilder((villageInfoBean.getAddress()));
                    Matcher matcher1 = Pattern.compile(Pattern.quote(keyStr)).matcher(villageInfoBean.getAddress());
                    //选中字符颜色
                    while (matcher1.find()) {
                        s.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.sys_blue)), matcher1.start(), matcher1.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    ((TextView) holder.getView(R.id.tv_village_location)).setText(s);
                } else {
                    holder.setText(R.id.tv_village_location, villageInfoBean.getAddress());
                }
            }
        });

        addItemViewDelegate(new ItemViewDelegate<VillageBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_add_village;
            }

            @Override
            public boolean isForViewType(VillageBean item, int position) {
                // This is the exact complement of the first delegate's test, so exactly one
                // delegate claims each position.
                return position == (getItemCount() - 1);
            }

            @Override
            public void convert(ViewRecycleHolder holder, VillageBean villageInfoBean, int position) {
                // Position 0 here means the add row is the only row, so it fills the parent and
                // its label sits 160dp from the top. Otherwise it is a 68dp row with the label
                // centered vertically. Layout params are reset on every bind because a recycled
                // holder can move between these two cases.
                if (position == 0) {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    holder.getConvertView().setLayoutParams(params);
                    params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.topMargin = AbScreenUtil.dip2px(160);
                    holder.getView(R.id.tv_label_village).setLayoutParams(params);
                } else {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AbScreenUtil.dip2px(68));
                    holder.getConvertView().setLayoutParams(params);
                    params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.CENTER_VERTICAL);
                    holder.getView(R.id.tv_label_village).setLayoutParams(params);
                }
                // The add tap passes tv_add_village and the holder to the adapter listener, and is
                // ignored when no listener is registered.
                AbViewUtil.setOnclickLis(holder.getView(R.id.tv_add_village), new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        if (getAdapterListener() != null) {
                            getAdapterListener().onclick(R.id.tv_add_village, holder);
                        }
                    }
                });
            }
        });
    }

    public String getKeyStr() {
        return keyStr;
    }

    /**
     * Only stores the keyword. Rows use it on their next bind, so rows already shown keep their
     * old highlighting until they are rebound.
     */
    public void setKeyStr(String keyStr) {
        this.keyStr = keyStr;
    }
}

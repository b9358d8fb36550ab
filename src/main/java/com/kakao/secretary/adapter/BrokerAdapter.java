/*
 * Renders each broker search result row, putting name and phone into their TextViews and coloring
 * every literal occurrence of the current search keyword in them. The keyword lives in the keyStr
 * field and is only read while a row binds, so it must be set before the list is refreshed. Rows
 * bound earlier keep their old coloring until they are bound again.
 */
package com.kakao.secretary.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.kakao.secretary.R;
import com.kakao.secretary.model.BrokerInfoBean;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BrokerAdapter extends CommonRecyclerviewAdapter<BrokerInfoBean> {

    /**
     * Search keyword to highlight. When it is null or empty (as AbStringUtils.isNull judges it),
     * name and phone are shown as plain text.
     */
    private String keyStr;

    public BrokerAdapter(Context context) {
        super(context,R.layout.item_search_broker);
    }

    @Override
    protected void convert(ViewRecycleHolder holder, BrokerInfoBean item, int position) {
        if (!AbStringUtils.isNull(keyStr) && !AbStringUtils.isNull(item.getBrokerName())){
            SpannableString s = new SpannableString(item.getBrokerName());
            // Pattern.quote makes the keyword match literally. For example, "1.3" matches only
            // that exact text and never "123".
            Pattern p= Pattern.compile(Pattern.quote(keyStr));
            Matcher m = p.matcher(item.getBrokerName());
            // find() returns non-overlapping matches from left to right. For example, keyword "13"
            // in phone "13813" colors the spans [0,2) and [3,5).
            while(m.find()){
                int start = m.start();
                int end = m.end();
                s.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.c_5391de)), start, end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            ((TextView)holder.getView(R.id.tv_name)).setText(s);
        }else {
            // Plain path, taken when there is no keyword or no name. nullOrString supplies the
            // text when the name is missing.
            holder.setText(R.id.tv_name, AbStringUtils.nullOrString(item.getBrokerName()));
        }

        if (!AbStringUtils.isNull(keyStr) && !AbStringUtils.isNull(item.getBrokerPhone())){
            SpannableString s = new SpannableString(item.getBrokerPhone());
            Pattern p= Pattern.compile(Pattern.quote(keyStr));
            Matcher m = p.matcher(item.getBrokerPhone());
            while(m.find()){
                int start = m.start();
                int end = m.end();
                s.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.c_5391de)), start, end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            ((TextView)holder.getView(R.id.tv_tel)).setText(s);
        }else {
            holder.setText(R.id.tv_tel, AbStringUtils.nullOrString(item.getBrokerPhone()));
        }
        // The company short name is wrapped in 【】 brackets, or blanked when it is missing, so a
        // recycled row never keeps an earlier broker's company.
        holder.setText(R.id.tv_company, AbStringUtils.isNull(item.getBrokerCompanyShortName())?"":"【"+item.getBrokerCompanyShortName()+"】");
    }

    public String getKeyStr() {
        return keyStr;
    }

    /**
     * Takes effect only for rows bound after this call, because convert reads the field each time
     * it binds a row.
     */
    public void setKeyStr(String keyStr) {
        this.keyStr = keyStr;
    }
}

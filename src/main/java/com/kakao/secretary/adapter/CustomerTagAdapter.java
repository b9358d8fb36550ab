/*
 * Renders a customer's labels as one row of tag texts joined by " | ", with no separator after the
 * last item. The text for each item depends on its customType. A null or empty list passed to
 * replaceAll is swapped for a single placeholder label, so the view always has at least one item.
 */
package com.kakao.secretary.adapter;

import android.content.Context;
import android.widget.TextView;

import com.kakao.secretary.R;
import com.kakao.secretary.model.CustomerLabelItem;
import com.dorvono.rxlibui.component.superadapter.baseadapter.CommonBaseAdapter;
import com.dorvono.rxlibui.component.superadapter.baseadapter.ViewBaseHolder;
import com.telnono.main.baseplatform.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class CustomerTagAdapter extends CommonBaseAdapter<CustomerLabelItem> {
    public CustomerTagAdapter(Context context) {
        super(context, R.layout.customer_tag_item);
    }

    @Override
    protected void convert(ViewBaseHolder holder, CustomerLabelItem item, int position) {
        TextView tvTag = (TextView) holder.getView(R.id.tv_tag);
        // Items with a missing name return before any text is set, leaving the TextView as it was.
        if (StringUtil.isNull(item.getName())) {
            return;
        }
        // The last position gets no separator. For example, three named plain labels render as "a
        // | ", "b | ", "c".
        if (position == getCount() - 1) {
            if ("INPUT_TEXT".equals(item.getCustomType())) {
                tvTag.setText(item.getValue() + item.getName());
            } else if ("SELECT_ADDRESS".equals(item.getCustomType())) {
                tvTag.setText(item.getValue());
            } else {
                tvTag.setText(item.getName());
            }
        } else {
            // INPUT_TEXT shows the value followed by the name, for example value "3" and name
            // "rooms" give "3rooms | ". SELECT_ADDRESS shows only the value. Anything else shows
            // only the name.
            if ("INPUT_TEXT".equals(item.getCustomType())) {
                tvTag.setText(item.getValue() + item.getName() + " | ");
            } else if ("SELECT_ADDRESS".equals(item.getCustomType())) {
                tvTag.setText(item.getValue() + " | ");
            } else {
                tvTag.setText(item.getName() + " | ");
            }
        }
    }

    @Override
    public void replaceAll(List<CustomerLabelItem> tagList) {
        // The placeholder "暂无标签" (no tags yet) has no customType, so it renders its name alone,
        // without a separator, as the only item.
        if (tagList == null || tagList.size() == 0) {
            tagList = new ArrayList<>();
            CustomerLabelItem item = new CustomerLabelItem();
            item.setName("暂无标签");
            tagList.add(item);
        }
        super.replaceAll(tagList);
    }
}

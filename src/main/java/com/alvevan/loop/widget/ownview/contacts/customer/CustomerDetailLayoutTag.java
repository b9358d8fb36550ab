/*
 * Fills a customer-detail section from three values. createView inflates the layout and passes it
 * to setRootView, which looks up the rows and text views. setDatas then shows or hides the
 * birthday and tag rows and sets the add-time text. Because setDatas uses the views found in
 * setRootView, it must be called after it.
 */
package com.alvevan.loop.widget.ownview.contacts.customer;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dorvono.dorvono.customview.baseviewhold.BaseHolderView;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.alvevan.loop.R;
import com.alvevan.loop.bean.get.CustomerTagVO;

/**
 * Section of the customer detail with the birthday, the customer tag and when the customer was
 * added. A row whose value is empty is hidden.
 */
public class CustomerDetailLayoutTag extends BaseHolderView {
    private View rl_birthday;
    private TextView tv_birthday;
    private View rl_customer_tag;
    private TextView tv_customer_tag;
    private TextView tv_add_time;

    @Override
    public View createView(Context context) {
        View rootView = View.inflate(context, R.layout.view_customer_detail_tag, null);
        setRootView(rootView);
        return rootView;
    }

    @Override
    public void setRootView(View rootView) {
        super.setRootView(rootView);
        rl_birthday = AbViewUtil.findView(rootView, R.id.rl_birthday);
        tv_birthday = AbViewUtil.findView(rootView, R.id.tv_birthday);
        rl_customer_tag = AbViewUtil.findView(rootView, R.id.rl_customer_tag);
        tv_customer_tag = AbViewUtil.findView(rootView, R.id.tv_customer_tag);
        tv_add_time = AbViewUtil.findView(rootView, R.id.tv_add_time);
    }

    /**
     * @param birthday    生日
     * @param customerTag 客户标签，可为 null
     * @param addTimeText 添加时间的说明文字
     */
    public void setDatas(String birthday, CustomerTagVO customerTag, String addTimeText) {
        // Each branch sets the visibility either way, so a row that showed earlier data is hidden
        // again when the new value is empty.
        if (TextUtils.isEmpty(birthday)) {
            rl_birthday.setVisibility(View.GONE);
        } else {
            rl_birthday.setVisibility(View.VISIBLE);
            tv_birthday.setText(birthday);
        }
        // A null tag and a tag with an empty name are treated alike.
        if (customerTag == null || TextUtils.isEmpty(customerTag.getCustomerTagName())) {
            rl_customer_tag.setVisibility(View.GONE);
        } else {
            rl_customer_tag.setVisibility(View.VISIBLE);
            tv_customer_tag.setText(customerTag.getCustomerTagName());
        }
        // The add-time text has no row to hide, so it is set even when empty.
        tv_add_time.setText(addTimeText);
    }
}

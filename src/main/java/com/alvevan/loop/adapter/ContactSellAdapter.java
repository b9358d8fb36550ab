/*
 * Binds customer records to contact rows with name, latest position, a sex icon, an alphabetical
 * index header and an optional grade tag. In edit mode a row click flips its check box and adds or
 * removes the customer's phone number in phoneNunbers. getPhoneStr joins those numbers and
 * setEdit(false) clears them. Outside edit mode the click opens the customer detail screen with
 * the customer id.
 */
package com.alvevan.loop.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.common.support.utils.AbUserCenter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.util.StringUtil;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.dorvono.rxlibui.support.helper.KJActivityManager;
import com.alvevan.loop.R;
import com.alvevan.loop.activity.ActCustomerDetailNew;
import com.alvevan.loop.bean.get.CustomerCompanyVO;
import com.alvevan.loop.bean.get.SocialNetworkVO;

import java.util.ArrayList;
import java.util.List;

public class ContactSellAdapter extends CommonRecyclerviewAdapter<SocialNetworkVO> {

    private boolean isEdit;
    private boolean isSearch;
    /**
     * Numbers of checked rows in click order; it may hold duplicates when customers share a
     * number.
     */
    private List<String> phoneNunbers = new ArrayList<>();

    public ContactSellAdapter(Context context) {
        super(context, R.layout.item_contactsell_list);
    }

    public String getPhoneStr() {
        // Joins with a trailing separator after every number; an empty list yields an empty
        // string.
        StringBuilder sb = new StringBuilder();
        for (String number : phoneNunbers) {
            sb.append(number);
            sb.append("; ");
        }
        return sb.toString();
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
        // Switching edit off clears the numbers and refreshes, so every box disappears and none
        // stays checked.
        if (!isEdit) {
            phoneNunbers.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * No refresh here; the header rule in convert applies to rows bound afterwards.
     */
    public void setSearch(boolean search) { isSearch = search; }

    @Override
    protected void convert(ViewRecycleHolder holder, final SocialNetworkVO customer, int position) {
        ImageView mImageView = holder.getView(R.id.iv_sex);
        holder.setText(R.id.tv_name, customer.getName());
        List<CustomerCompanyVO> list = customer.getCustomerCompanyVOList();
        // The last company entry supplies the position text; otherwise the text is blanked so a
        // recycled row shows no stale position.
        if (AbPreconditions.checkNotEmptyList(list)) {
            holder.setText(R.id.tv_position,
                    list.get(list.size() - 1).getPositionDesc());
        } else {
            holder.setText(R.id.tv_position, "");
        }
        // The icon is cleared first so sex 0 or any unlisted value leaves it empty instead of
        // showing the recycled row's icon.
        mImageView.setImageDrawable(null);
        //1男 2女
        if (customer.getSex() == 0) {
        } else if (customer.getSex() == 1) {
            mImageView.setImageResource(R.drawable.male_contacts_sell);
        } else if (customer.getSex() == 2) {
            mImageView.setImageResource(R.drawable.female_contacts_sell);
        }
        holder.setText(R.id.tv_first_char, StringUtil.getFirstChar(customer.getName()));
        holder.setVisible(R.id.rl_index, !isSearch && customer.isFirst());
        holder.setVisible(R.id.divider_middle, !customer.isLast());

        ImageButton checkView = holder.getView(R.id.ib_check);
        // Follows the collected numbers, so all rows show unchecked once edit mode ends.
        checkView.setSelected(isEdit && !TextUtils.isEmpty(customer.getPhone())
                && phoneNunbers.contains(customer.getPhone()));
        holder.setVisible(R.id.ib_check, isEdit);

        // The tag needs both a grade value and the current user's grade-edit flag from
        // AbUserCenter.
        holder.setVisible(R.id.tv_tag, !TextUtils.isEmpty(customer.getGradeNum()) && AbUserCenter.getUser().isGradeNumEdit());
        holder.setText(R.id.tv_tag, customer.getGradeNum());
        holder.setOnClickListener(R.id.rl_content, new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                //edit
                if (isEdit) {
                    View checkView = view.findViewById(R.id.ib_check);
                    if (checkView != null) {
                        // Flipped directly on the view; without a phone number the mark changes
                        // but nothing is recorded, so the next rebind shows it unchecked.
                        checkView.setSelected(!checkView.isSelected());
                        if (!TextUtils.isEmpty(customer.getPhone())) {
                            if (checkView.isSelected()) {
                                phoneNunbers.add(customer.getPhone());
                            } else {
                                // remove drops only the first matching copy.
                                phoneNunbers.remove(customer.getPhone());
                            }
                        }
                    }

                } else {
                    Intent intent = new Intent();
                    intent.setClass(mContext, ActCustomerDetailNew.class);
                    intent.putExtra("CustomerId", customer.getId());
                    // Casts mContext to Activity, so the cast throws if the adapter was built with
                    // another kind of context.
                    KJActivityManager.create().goTo((Activity) mContext, intent);
                }
            }
        });

    }
}

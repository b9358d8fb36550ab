/*
 * Binds broker records to contact rows, showing each broker's binding state as an icon and a
 * countdown text, plus name, outlet, role and an alphabetical index header. One click handler on
 * the row content picks its action from the adapter's mode. In selection mode it returns the
 * broker to the calling Activity as a result, and in edit mode it toggles a check mark and
 * collects the broker's phone number. Otherwise it either shows a no-access dialog or opens the
 * broker detail screen. The collected numbers live in phoneNumbers, are read back through
 * getPhoneStr and are cleared when edit mode is switched off.
 */
package com.alvevan.loop.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.util.StringUtil;
import com.dorvono.rxlibui.component.dialog.MaterialDialog;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.alvevan.loop.R;
import com.alvevan.loop.bean.get.UserBrokerVO;
import com.alvevan.loop.rn.broker.BrokerDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class ContactAdapter extends CommonRecyclerviewAdapter<UserBrokerVO> {

    /**
     * Extra key under which the picked broker is put into the result Intent in selection mode.
     */
    public static String RESULT_KEY = "broker";
    private boolean isEdit;
    private boolean isSearch;
    private boolean selectAble;
    /**
     * Phone numbers of the rows checked in edit mode, in click order; convert reads it to restore
     * check marks when rows are rebound.
     */
    private List<String> phoneNumbers = new ArrayList<>();

    public ContactAdapter(Context context) {
        super(context, R.layout.item_contact_list);
    }

    public String getPhoneStr() {
        // Each number is followed by a separator, so two numbers give "a; b; " with a trailing
        // separator, and an empty list gives an empty string.
        StringBuilder sb = new StringBuilder();
        for (String number : phoneNumbers) {
            sb.append(number);
            sb.append("; ");
        }
        return sb.toString();
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
        // Leaving edit mode drops every collected number, and the full refresh hides all check
        // boxes; turning it on keeps the list as it is.
        if (!isEdit) {
            phoneNumbers.clear();
        }
        notifyDataSetChanged();
    }

    public void setSelectAble(boolean selectAble) {
        // Read only when a row is clicked, so it applies at once without a refresh.
        this.selectAble = selectAble;
    }

    public void setSearch(boolean search) {
        // No refresh is triggered, so the index header visibility changes only for rows bound
        // afterwards.
        isSearch = search;
    }

    @Override
    protected void convert(ViewRecycleHolder holder, UserBrokerVO userBrokerVO, int position) {
        // 剩余保护期占比
        double percent = 0.0d;
        // A total of zero or less leaves the ratio at 0 and avoids dividing by zero, so a bound
        // broker then gets the expired icon.
        if (userBrokerVO.getProtectTotalDay() > 0) {
            percent = userBrokerVO.getRemainDay() * 1D / userBrokerVO.getProtectTotalDay();
        }

        // bindFlag picks the state: 0 is expired, 1 is bound with a day countdown, and 2 and 3
        // show scan-related text with the expired icon; any other value sets neither the icon nor
        // the countdown text.
        if (userBrokerVO.getBindFlag() == 0) {
            holder.setImageResource(R.id.iv_effective, R.drawable.loseeffective);
            holder.setText(R.id.tv_lefttime, "客户已失效");
        } else if (userBrokerVO.getBindFlag() == 1) {
            holder.setText(R.id.tv_lefttime, userBrokerVO.getRemainDay() + "天后失效");
            // Thirds of the protection period pick the icon: 25 of 30 days left (0.83) gives
            // effective1, 20 of 30 gives exactly 2/3, which is not above it, so effective2, and 5
            // of 30 gives effective3.
            if (percent > 2 / 3.0d) {
                holder.setImageResource(R.id.iv_effective, R.drawable.effective1);
            } else if (percent > 1 / 3.0d) {
                holder.setImageResource(R.id.iv_effective, R.drawable.effective2);
            } else if (percent > 0) {
                holder.setImageResource(R.id.iv_effective, R.drawable.effective3);
            } else {
                holder.setImageResource(R.id.iv_effective, R.drawable.loseeffective);
            }
        } else if (userBrokerVO.getBindFlag() == 2) {
            holder.setImageResource(R.id.iv_effective, R.drawable.loseeffective);
            holder.setText(R.id.tv_lefttime, userBrokerVO.getRemainDay() + "天后可扫码");
        } else if (userBrokerVO.getBindFlag() == 3) {
            holder.setImageResource(R.id.iv_effective, R.drawable.loseeffective);
            holder.setText(R.id.tv_lefttime, "待扫码");
        }
        holder.setText(R.id.tv_name, userBrokerVO.getBrokerName());
        holder.setText(R.id.tv_position, userBrokerVO.getBrokerOutletName());
        holder.setText(R.id.tv_first_char, StringUtil.getFirstChar(userBrokerVO.getBrokerName()));
        // The letter header shows only on the first row of its group, and never while search mode
        // is on.
        holder.setVisible(R.id.rl_index, !isSearch && userBrokerVO.isFirst());
        holder.setVisible(R.id.divider_middle, !userBrokerVO.isLast());
        holder.setVisible(R.id.ib_check, isEdit);
        // The check state comes from phoneNumbers rather than the recycled view, so a reused row
        // does not keep another broker's mark.
        holder.getView(R.id.ib_check).setSelected(isEdit && phoneNumbers.contains(userBrokerVO.getBrokerPhone()));
        ((TextView) holder.getView(R.id.tv_broker_role)).setText(userBrokerVO.getBrokerRoleValue());
        holder.setOnClickListener(R.id.rl_content, view -> {
            VdsAgent.lambdaOnClick(view);
            // The branches are tried in order, so selection mode wins over edit mode, and the
            // bindFlag check runs only when neither is on.
            if (selectAble) {// 选择模式返回数据
                // With a non-Activity context the click does nothing in selection mode.
                if (mContext instanceof Activity) {
                    Intent intent = new Intent();
                    intent.putExtra(RESULT_KEY, userBrokerVO);
                    ((Activity) mContext).setResult(Activity.RESULT_OK, intent);
                    ((Activity) mContext).finish();
                }
            } else if (isEdit) {// 编辑模式
                View checkView = view.findViewById(R.id.ib_check);
                if (checkView != null) {
                    // The box is flipped on the view itself without a refresh; a broker with no
                    // phone number still flips but adds nothing, so a later rebind shows it
                    // unchecked.
                    checkView.setSelected(!checkView.isSelected());
                    if (!TextUtils.isEmpty(userBrokerVO.getBrokerPhone())) {
                        if (checkView.isSelected()) {
                            // Two brokers sharing a number each add it, and List.remove drops only
                            // one copy per uncheck.
                            phoneNumbers.add(userBrokerVO.getBrokerPhone());
                        } else {
                            phoneNumbers.remove(userBrokerVO.getBrokerPhone());
                        }
                    }
                }
            } else if (userBrokerVO.getBindFlag() == 2) {// 不是自己的经纪人
                MaterialDialog dialog = new MaterialDialog(mContext);
                dialog.setMessage("经纪人当前归属于其他同事，您暂时无权查看！")
                        .setPositiveButton("我知道了", new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                dialog.dismiss();
                            }
                        }).show();
            } else { // 是自己的经纪人
                // Casts mContext to Activity; the cast throws for any other context.
                BrokerDetailActivity.launch((Activity) mContext, userBrokerVO.getBrokerId());
            }
        });
    }
}

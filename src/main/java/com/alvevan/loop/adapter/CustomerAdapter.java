/*
 * Binds customer records to a list with optional letter section headers, a highlighted name, the
 * first company's position and name, and a checkbox image in multiple-choice mode. Section headers
 * compare the first letters of neighbouring items through getSectionForPosition and
 * isFirstSection. getPositionForSection maps a letter back to its first row. The selection list
 * and keyword are supplied by the caller and only read here.
 */
package com.alvevan.loop.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.telnono.main.baseplatform.util.StringUtil;
import com.alvevan.loop.R;
import com.alvevan.loop.bean.get.CustomerCompanyVO;
import com.alvevan.loop.bean.get.SocialNetworkVO;

import java.util.List;

public class CustomerAdapter extends CommonRecyclerviewAdapter<SocialNetworkVO> {

    private boolean showFirstSection = false;
    private boolean isMultipleChoice = false;
    private String keyWords;
    /**
     * Caller-owned list of chosen customers; rows are matched with equals through contains.
     */
    private List<SocialNetworkVO> selectCustomer;

    public CustomerAdapter(Context context) {
        super(context, R.layout.item_customer_layout);
    }

    @Override
    protected void convert(ViewRecycleHolder holder, final SocialNetworkVO dataBean, int position) {
        // The row index comes from indexOf, which uses equals and returns the first match, so two
        // equal items both resolve to the first one's index.
        if (showFirstSection && isFirstSection(getDatas().indexOf(dataBean))) {
            holder.setText(R.id.tv_character, dataBean.getFirstLetter());
            holder.setVisible(R.id.tv_character, true);
            holder.setVisible(R.id.tv_line, false);
        } else {
            holder.setVisible(R.id.tv_character, false);
            holder.setVisible(R.id.tv_line, true);
        }
        holder.setText(R.id.tvUserName, StringUtil.highLightString(dataBean.getName(), keyWords, Color.parseColor("#ff801a")));
        // Only the first company entry is shown; the separator line appears only when both its
        // company name and position are non-empty.
        if (AbPreconditions.checkNotEmptyList(dataBean.getCustomerCompanyVOList())){
            holder.setText(R.id.tvPosition, dataBean.getCustomerCompanyVOList().get(0).getPosition());
            holder.setText(R.id.tvCompany, dataBean.getCustomerCompanyVOList().get(0).getCompanyName());
            holder.setVisible(R.id.tvPosition, true);
            holder.setVisible(R.id.tvCompany, true);
            if (TextUtils.isEmpty(dataBean.getCustomerCompanyVOList().get(0).getCompanyName())
                    || TextUtils.isEmpty(dataBean.getCustomerCompanyVOList().get(0).getPosition())) {
                holder.setVisible(R.id.line, false);
            } else {
                holder.setVisible(R.id.line, true);
            }
        }else {
            holder.setVisible(R.id.tvPosition, false);
            holder.setVisible(R.id.line, false);
            holder.setVisible(R.id.tvCompany, false);
        }

        if (isMultipleChoice) {
            holder.setVisible(R.id.ivSelect, true);
            // An empty selection shows every row unchecked.
            if (AbPreconditions.checkNotEmptyList(selectCustomer) && selectCustomer.contains(dataBean)) {
                holder.setImageResource(R.id.ivSelect, R.drawable.checkbox_contacts);
            } else {
                holder.setImageResource(R.id.ivSelect, R.drawable.emptycheckbox_contacts);
            }
        } else {
            holder.setVisible(R.id.ivSelect, false);
        }

        // Runs after the section block: the first row never shows tv_line, and a row under a
        // section header keeps it hidden.
        if (getDatas().indexOf(dataBean) == 0) {
            holder.setVisible(R.id.tv_line, false);
        } else if (!(showFirstSection && isFirstSection(getDatas().indexOf(dataBean)))) {
            holder.setVisible(R.id.tv_line, true);
        }
    }

    public int getSectionForPosition(int position) {
        // Returns the character code of the first letter, case unchanged; an empty first letter
        // makes charAt throw.
        return getDatas().get(position).getFirstLetter().charAt(0);
    }

    public boolean isFirstSection(int position) {
        // Example with letters A, A, B: position 1 compares A with A and is not first, position 2
        // compares B with A and is first; position 0 is always first.
        return position == 0 || getSectionForPosition(position) != getSectionForPosition(position - 1);
    }

    public int getPositionForSection(int section) {
        for (int i = 0; i < getDatas().size(); i++) {
            // Upper-cases each first letter before comparing, so section 66 ('B') matches rows
            // starting with b or B; returns -1 when no row matches.
            if (getDatas().get(i).getFirstLetter().toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    public void setSelectCustomer(List<SocialNetworkVO> selectCustomer) {
        this.selectCustomer = selectCustomer;
        // The refresh is skipped while the list is empty.
        if (getItemCount() > 0) {
            notifyDataSetChanged();
        }
    }

    public void setShowFirstSection(boolean showFirstSection) {
        // No refresh; headers change on the next bind.
        this.showFirstSection = showFirstSection;
    }

    public void setMultipleChoice(boolean multipleChoice) {
        isMultipleChoice = multipleChoice;
        // The refresh is skipped while the list is empty.
        if (getItemCount() > 0) {
            notifyDataSetChanged();
        }
    }

    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
        // Unlike the other setters this refreshes even when the list is empty.
        notifyDataSetChanged();
    }
}

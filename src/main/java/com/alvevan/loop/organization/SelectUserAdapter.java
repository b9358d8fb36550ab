/*
 * A RecyclerView adapter that binds LinkOrgUserVO rows: avatar, name with the search keyword
 * highlighted in orange, a department-position line, an optional letter section header and an
 * optional checkbox. Section headers compare the first character of each row's first letter with
 * the row before it. Setters for the keyword, selection list and choice mode rebind the rows so
 * that changes appear at once.
 */
package com.alvevan.loop.organization;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.kakao.club.vo.LinkOrgUserVO;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.telnono.main.baseplatform.util.StringUtil;
import com.alvevan.loop.R;
import com.alvevan.loop.widget.UserHeadImageView;

import java.util.List;

public class SelectUserAdapter extends CommonRecyclerviewAdapter<LinkOrgUserVO> {

    /**
     * The text highlighted in each name. It is set through setKeyWords.
     */
    private String keyWords;
    /**
     * When true, the first row of each letter group shows its letter instead of a divider.
     */
    private boolean showFirstSection = false;
    /**
     * Users shown as checked. They are matched with contains, so the check relies on LinkOrgUserVO
     * equality.
     */
    private List<LinkOrgUserVO> selectCustomer;

    public void setSelectCustomer(List<LinkOrgUserVO> selectCustomer) {
        this.selectCustomer = selectCustomer;
        // Rebinds only when rows exist, since an empty list has nothing to refresh.
        if (getItemCount() > 0) {
            notifyDataSetChanged();
        }
    }

    public void setShowFirstSection(boolean showFirstSection) {
        this.showFirstSection = showFirstSection;
    }

    private boolean isMultipleChoice = false;

    public void setMultipleChoice(boolean multipleChoice) {
        isMultipleChoice = multipleChoice;
        if (getItemCount() > 0) {
            notifyDataSetChanged();
        }
    }

    public SelectUserAdapter(Context context) {
        super(context, R.layout.item_select_user_layout);
    }

    @Override
    protected void convert(ViewRecycleHolder holder, LinkOrgUserVO tBean, int position) {
        // The row index comes from indexOf(tBean), which returns the first equal element rather
        // than the bound position.
        if (showFirstSection && isFirstSection(getDatas().indexOf(tBean))) {
            holder.setText(R.id.tv_character, tBean.getFirstLetter());
            holder.setVisible(R.id.tv_character, true);
            holder.setVisible(R.id.tv_line, false);
        } else {
            holder.setVisible(R.id.tv_character, false);
            holder.setVisible(R.id.tv_line, true);
        }

        UserHeadImageView userHeadImageView = holder.getView(R.id.ivUserHead);
        userHeadImageView.setUrl(tBean.getUserAvatar(), tBean.getRealName());
        //高亮搜索关键字
        holder.setText(R.id.tvUserName, StringUtil.highLightString
                (tBean.getRealName(), keyWords, Color.parseColor("#ff801a")));

        // For example, department "Sales" and position "Manager" give "Sales-Manager". If only one
        // is set, it appears alone. If neither is set, the line is empty.
        String tvOrganization = "";
        if (!TextUtils.isEmpty(tBean.getDepartment())) {
            tvOrganization = tBean.getDepartment();
        }

        if (!TextUtils.isEmpty(tBean.getPosition())) {
            if (!TextUtils.isEmpty(tvOrganization)) {
                tvOrganization += "-";
            }
            tvOrganization += tBean.getPosition();
        }
        holder.setText(R.id.tvPosition, tvOrganization);

        if (isMultipleChoice) {
            holder.setVisible(R.id.ivSelect, true);
            // The empty-list check guards against a null or empty selection before contains is
            // called.
            if (AbPreconditions.checkNotEmptyList(selectCustomer) && selectCustomer.contains(tBean)) {
                holder.setImageResource(R.id.ivSelect, R.drawable.checkbox_contacts);
            } else {
                holder.setImageResource(R.id.ivSelect, R.drawable.emptycheckbox_contacts);
            }
        } else {
            holder.setVisible(R.id.ivSelect, false);
        }

        // This runs last: the first row never shows the divider, and a row under a section header
        // keeps it hidden.
        if ((getDatas().indexOf(tBean)) == 0) {
            holder.setVisible(R.id.tv_line, false);
        } else if (!(showFirstSection && isFirstSection(getDatas().indexOf(tBean)))) {
            holder.setVisible(R.id.tv_line, true);
        }
    }

    /**
     * 获取索引
     */
    public int getSectionForPosition(int position) {
        // Returns the character code of the first character of getFirstLetter, with no case
        // change.
        return (getDatas().get(position).getFirstLetter().charAt(0));
    }

    /**
     * 判断当前是否是第一个字母
     */
    public boolean isFirstSection(int position) {
        // Row 0 always starts a section. With first letters A, A, B, rows 0 and 2 start sections.
        if (position == 0 || getSectionForPosition(position) != getSectionForPosition(position - 1))
            return true;
        else
            return false;
    }

    /**
     * 获取字母首次出现的下标位置
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getDatas().size(); i++) {
            // Upper-cases before comparing and returns the first matching index, or -1 when no row
            // matches.
            int sectionCode = getDatas().get(i).getFirstLetter().toUpperCase().charAt(0);
            if (sectionCode == section) {
                return i;
            }
        }
        return -1;
    }

    public void setKeyWords(String keyWords) {
        // Rebinds every row so the highlight follows the new keyword.
        this.keyWords = keyWords;
        notifyDataSetChanged();
    }
}

/*
 * Shows a popup for picking an organisation from a tree of LinkOrgVO nodes, with a breadcrumb row
 * (titleRecycler) above the list for the current level (orgListrecycler). Tapping an org that has
 * sub-orgs moves down a level: its children replace the list and it is appended to the breadcrumb
 * path in titleOrgList. Tapping an earlier crumb trims the path back to that crumb. selectOrg
 * holds the current choice and is shared by both click handlers, the confirm button and the list
 * adapter's highlighting. setTitleListData must run before any tap, since both click handlers work
 * on titleOrgList.
 */
package com.alvevan.loop.widget.popwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.pop.BasePopWindow;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ItemViewDelegate;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.alvevan.loop.R;
import com.alvevan.loop.organization.bean.LinkOrgVO;
import com.alvevan.loop.widget.MaxHeightRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class TeamPopWindow extends BasePopWindow implements View.OnClickListener {

    private Button cancelBtn;

    private Button confirmBtn;

    private RecyclerView titleRecycler;

    private MaxHeightRecyclerView orgListrecycler;

    private TitleListAdapter titleListAdapter;

    private OrgListAdapter orgListAdapter;

    /**
     * Breadcrumb path from the top level to the level shown in the list; its last entry is the
     * current level.
     */
    private List<LinkOrgVO> titleOrgList;

    /**
     * Copy of the first title list ever passed in; later calls to setTitleListData leave it
     * unchanged.
     */
    private List<LinkOrgVO> selectTitleOrgList;

    /**
     * Current choice; null means nothing is chosen yet, and an orgId of 0 means the "全部" entry of
     * the shown level.
     */
    private LinkOrgVO selectOrg;

    /**
     * Top-level list, shown again when a crumb with orgId 0 is tapped.
     */
    private List<LinkOrgVO> firstOrgList;

    private CallBack callBack;

    public interface CallBack {
        void callBack(LinkOrgVO linkOrgVO);
    }

    public TeamPopWindow(Context context) {
        super(context);
    }

    @Override
    protected View getConView(Context context) {

        View view = LayoutInflater.from(context).inflate(R.layout.team_choose_pop, null);

        cancelBtn = view.findViewById(R.id.btn_cancel);

        confirmBtn = view.findViewById(R.id.btn_confirm);

        titleRecycler = view.findViewById(R.id.titleRecycler);

        orgListrecycler = view.findViewById(R.id.orgListrecycler);

        titleListAdapter = new TitleListAdapter(context);

        new RecyclerBuild(titleRecycler).setLinerLayout(false).bindAdapter(titleListAdapter, false);

        orgListAdapter = new OrgListAdapter(context);

        new RecyclerBuild(orgListrecycler).setLinerLayout(true).bindAdapter(orgListAdapter, false);

        titleListAdapter.setOnItemClickListener(new MultiItemTypeRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {

                // The last crumb is the level already shown, so tapping it does nothing.
                if (position == titleListAdapter.getItemCount() - 1) {
                    return;
                }

                // Keeps the crumbs up to and including the tapped one: for a path [A, B, C], a tap
                // on B (position 1) leaves [A, B]; copying detaches the result from the old list's
                // subList view.
                titleOrgList = new ArrayList<>(titleOrgList.subList(0, position + 1));

                onTitleListDataChanged();

                // A crumb with orgId 0 is treated as the root, so the choice is cleared and the
                // top-level list returns with nothing preselected. Any other crumb shows its own
                // sub-orgs, with "全部" prepended and preselected.
                if(titleOrgList.get(position).getOrgId() == 0L){
                    selectOrg = null;
                    setOrgListData(firstOrgList, false);
                }else{
                    setOrgListData(titleOrgList.get(position).getSubOrg(),true);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                return false;
            }
        });

        orgListAdapter.setOnItemClickListener(new MultiItemTypeRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {

                LinkOrgVO item = orgListAdapter.getDatas().get(position);

                // An org with children is opened rather than chosen; a null or empty sub-org list
                // makes the item a leaf that can be chosen.
                if(item.getSubOrg() != null && !(item.getSubOrg().size() == 0)){

                    // The list is replaced before the crumb is appended, and selectOrg becomes the
                    // new level's "全部" entry.
                    setOrgListData(item.getSubOrg(),true);

                    titleOrgList.add(item);

                    onTitleListDataChanged();
                }else {
                    // Choosing a leaf only redraws the list so the highlight moves; the popup
                    // stays open until confirm.
                    selectOrg = item;
                    orgListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                return false;
            }
        });

        cancelBtn.setOnClickListener(this);

        confirmBtn.setOnClickListener(this);

        return view;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        if (view == cancelBtn) {
            dismiss();
        } else if (view == confirmBtn) {

            // Confirming without a choice shows a toast and keeps the popup open.
            if(selectOrg == null){
                AbToast.show("请选择团队");
                return;
            }

            if(callBack != null){

                // A real org is returned as it is. The "全部" entry (orgId 0) stands for the whole
                // current level, so the last crumb is returned instead; after moving down a level,
                // that crumb is the org whose children are listed. With an empty path nothing is
                // returned, but the popup still closes.
                if(selectOrg.getOrgId() != 0L){
                    callBack.callBack(selectOrg);
                }else{
                    if(titleOrgList != null && titleOrgList.size() > 0){
                        callBack.callBack(titleOrgList.get(titleOrgList.size() - 1));
                    }
                }
            }
            // Closes even when no callback is registered.
            dismiss();
        }
    }

    private void onTitleListDataChanged() {

        // Rebinds the crumbs and scrolls to the last one, so the current level stays in view after
        // the path grows or shrinks.
        titleListAdapter.replaceAll(titleOrgList);

        titleRecycler.scrollToPosition(titleListAdapter.getItemCount() - 1);
    }

    /**
     * Copies the given path so later trimming and appending do not change the caller's list.
     */
    public void setTitleListData(List<LinkOrgVO> datas) {
        titleOrgList = new ArrayList<>(datas);
        titleListAdapter.replaceAll(titleOrgList);
        if (selectTitleOrgList == null) {
            selectTitleOrgList = new ArrayList<>(titleOrgList);
        }
    }

    /**
     * Replaces the list only when datas has entries; null or empty input leaves both the rows and
     * selectOrg as they were. When isTitleClick is true, a "全部" entry is inserted at index 0 of
     * the caller's own list, with orgId 0 and the first child's parent id, and that entry is
     * preselected. The orgId check stops a second insert when the same sub-org list is shown
     * again. When isTitleClick is false, nothing is preselected.
     */
    public void setOrgListData(List<LinkOrgVO> datas, boolean isTitleClick) {

        if(datas != null && datas.size() > 0){

            if(isTitleClick){

                if(datas.get(0).getOrgId() != 0L){
                    datas.add(0,new LinkOrgVO(0L,datas.get(0).getParentOrgId(),"全部"));
                }

                selectOrg = datas.get(0);
            }else{
                selectOrg = null;
            }
            orgListAdapter.replaceAll(datas);
        }
    }

    public void setFirstOrgList(List<LinkOrgVO> firstOrgList) {
        this.firstOrgList = firstOrgList;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    private class OrgListAdapter extends MultiItemTypeRecyclerAdapter<LinkOrgVO> {

        OrgListAdapter(Context context) {
            super(context);

            addItemViewDelegate(new ItemViewDelegate<LinkOrgVO>() {
                @Override
                public int getItemViewLayoutId() {
                    return R.layout.item_filter_list_layout;
                }

                @Override
                public boolean isForViewType(LinkOrgVO item, int position) {
                    return true;
                }

                @Override
                public void convert(ViewRecycleHolder holder, LinkOrgVO linkOrgVO, int position) {

                    // Matches on both orgId and parentOrgId, so "全部" entries, which all have orgId
                    // 0, are told apart by their parent; the chosen row uses the select colour and
                    // the others are grey.
                    if (selectOrg != null &&
                            selectOrg.getOrgId() == linkOrgVO.getOrgId()
                            && selectOrg.getParentOrgId() == linkOrgVO.getParentOrgId()) {
                        holder.setTextColor(R.id.tvText, mContext.getResources().getColor(R.color.option_select_text_color));
                    } else {
                        holder.setTextColor(R.id.tvText, mContext.getResources().getColor(R.color.color_666666));
                    }

                    holder.setText(R.id.tvText, linkOrgVO.getOrgName());
                }
            });
        }
    }

    private class TitleListAdapter extends MultiItemTypeRecyclerAdapter<LinkOrgVO> {

        TitleListAdapter(Context context) {
            super(context);

            addItemViewDelegate(new ItemViewDelegate<LinkOrgVO>() {
                @Override
                public int getItemViewLayoutId() {
                    return R.layout.item_team_title_layout;
                }

                @Override
                public boolean isForViewType(LinkOrgVO item, int position) {
                    return true;
                }

                @Override
                public void convert(ViewRecycleHolder holder, LinkOrgVO linkOrgVO, int position) {

                    holder.setText(R.id.tvText, linkOrgVO.getOrgName());

                    // The last crumb, which is the current level, is grey with no arrow; earlier
                    // crumbs are blue with an arrow, matching the click guard that ignores the
                    // last one.
                    if (position == getDatas().size() - 1) {
                        holder.setTextColor(R.id.tvText, mContext.getResources().getColor(R.color.c_999999));
                        holder.setVisible(R.id.ivArrow, false);
                    } else {
                        holder.setTextColor(R.id.tvText, mContext.getResources().getColor(R.color.cl_5291de));
                        holder.setVisible(R.id.ivArrow, true);
                    }
                }
            });
        }
    }
}

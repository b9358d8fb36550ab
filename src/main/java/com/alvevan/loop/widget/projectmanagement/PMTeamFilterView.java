/*
 * An organization-tree filter panel. A horizontal breadcrumb shows the path to the level being
 * browsed, and a vertical list shows that level's organizations, headed by an inserted "全部" row
 * with orgId 0. Tapping a real org requests its children and either descends into them or, if
 * there are none, commits it; tapping "全部" commits the level's parent, and tapping a breadcrumb
 * climbs back to that level. The browsed path (titleOrgList) is kept apart from the path saved at
 * the last commit (selectTitleOrgList) and selectOrg, so onHidden can roll back a cancelled
 * browse. setFirstOrgList and setTitleListData must be called before the user interacts.
 */
package com.alvevan.loop.widget.projectmanagement;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.common.control.activity.CBaseActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ItemViewDelegate;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.alvevan.loop.R;
import com.alvevan.loop.httpapi.LinkHttpApi;
import com.alvevan.loop.organization.bean.LinkOrgVO;
import com.alvevan.loop.widget.MaxHeightRecyclerView;

import java.util.ArrayList;
import java.util.List;

/*
* 项目管理-组织架构筛选
 */
public class PMTeamFilterView extends LinearLayout {

    protected LinearLayout llContanier;
    private LinearLayout llListContanier;
    /**
     * The top-level organizations, shown whenever the breadcrumb returns to its orgId-0 root.
     */
    private List<LinkOrgVO> firstOrgList;
    private TitleListAdater titleListAdater;
    private OrgListAdapter orgListAdapter;

    private CallBack callBack;

    /**
     * The last committed org, or else the first row of the first list shown; the org adapter
     * dereferences it for every row it binds.
     */
    private LinkOrgVO selectOrg;
    /**
     * A copy of the breadcrumb taken at the last commit; onHidden restores it.
     */
    private List<LinkOrgVO> selectTitleOrgList;
    private List<LinkOrgVO> titleOrgList;
    private RecyclerView titleRecycler;
    private MaxHeightRecyclerView orgListrecycler;

    public PMTeamFilterView(Context context) {
        super(context);
        initView();
    }

    public PMTeamFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    protected void initView() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.pm_team_filter_view, this);
        llContanier = rootView.findViewById(R.id.llContanier);
        llListContanier = rootView.findViewById(R.id.llListContanier);
        titleRecycler = rootView.findViewById(R.id.titleRecycler);
        orgListrecycler = rootView.findViewById(R.id.orgListrecycler);
        llContanier.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                setVisibility(GONE);
                if (callBack != null) {
                    // A cancel reports the parent id of the committed org (0 when none) with an
                    // empty name, and onHidden then discards any uncommitted browsing.
                    callBack.callBack(selectOrg == null ? 0L :selectOrg.getParentOrgId(),"",false);
                }
                onHidden();
            }
        });
        titleListAdater = new TitleListAdater(getContext());
        new RecyclerBuild(titleRecycler)
                .setLinerLayout(false)
                .bindAdapter(titleListAdater, false);
        orgListAdapter = new OrgListAdapter(getContext());
        new RecyclerBuild(orgListrecycler)
                .setLinerLayout(true)
                .bindAdapter(orgListAdapter,false);

        titleListAdater.setOnItemClickListener(new MultiItemTypeRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The breadcrumb is cut after the tapped crumb, so tapping index 1 of [root, A, B]
                // leaves [root, A]. A copy is needed because subList is only a view of the old
                // list. The tapped crumb is now last.
                titleOrgList = new ArrayList<>(titleOrgList.subList(0, position + 1));
                onTitleListDataChanged();
                // The root crumb (orgId 0) goes back to firstOrgList with no request. Any other
                // crumb refetches its children, with false so the breadcrumb is not extended
                // again.
                if (titleOrgList.get(position).getOrgId() == 0){
                    setOrgListDatas(firstOrgList);
                }else{
                    getOrgList(titleListAdater.getDatas().get(position),false);
                }
            }
            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        orgListAdapter.setOnItemClickListener(new MultiItemTypeRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                LinkOrgVO linkOrgVO = orgListAdapter.getDatas().get(position);
                // The orgId-0 row is the level's "全部" entry and commits at once; a real org goes
                // to getOrgList, which decides whether to descend or commit.
                if (linkOrgVO.getOrgId() == 0L){
                    doFilter(linkOrgVO);
                }else{
                    getOrgList(linkOrgVO, true);
                }
            }
            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    private void getOrgList(LinkOrgVO ordVO, boolean isClickOrgListItem){
        // The host context must be a CBaseActivity; the cast supplies the lifecycle binding that
        // ends the request when that activity is destroyed.
        AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().getOrgList(ordVO.getOrgId()), ((CBaseActivity) getContext()).bindToLifecycleDestroy(), new NetSubscriber<ArrayList<LinkOrgVO>>() {
            @Override
            public void onNext(KKHttpResult<ArrayList<LinkOrgVO>> result) {
                // No children means a leaf. A list tap commits it; a breadcrumb or onHidden reload
                // changes nothing, so the list already shown stays.
                if (result == null || result.getData() == null || result.getData().size() <= 0) {
                    if (isClickOrgListItem){
                        doFilter(ordVO);
                    }
                    return;
                }
                setOrgListDatas(result.getData());
                // Only list taps push the org onto the breadcrumb; breadcrumb taps already cut the
                // path to the right level.
                if (isClickOrgListItem){
                    titleOrgList.add(ordVO);
                    onTitleListDataChanged();
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
            }
        });
    }

    private void doFilter(LinkOrgVO org){
        // Committing saves selectOrg and a breadcrumb copy as the state that onHidden returns to.
        selectOrg = org;
        selectTitleOrgList = new ArrayList<>(titleOrgList);
        if (callBack != null) {
            if (org.getOrgId() == 0){
                // "全部" reports the last crumb, the parent of the listed orgs. With the breadcrumb
                // [root, A(id 5)], it reports 5 and A's name; at the top level it reports the root
                // crumb's id, 0.
                callBack.callBack(titleOrgList.get(titleOrgList.size() - 1).getOrgId(),titleOrgList.get(titleOrgList.size() - 1).getOrgName(),true);
            }else{
                callBack.callBack(selectOrg.getOrgId(), selectOrg.getOrgName(),true);
            }
        }
        setVisibility(GONE);
        // Rebinding makes convert run again, so the highlight moves to the new selectOrg.
        orgListAdapter.notifyDataSetChanged();
    }

    private void onTitleListDataChanged(){
        titleListAdater.replaceAll(titleOrgList);
        titleRecycler.scrollToPosition(titleListAdater.getItemCount() - 1);
    }

    /**
     * 注意每次关闭时，需要调用该方法，
     * 将界面的列表数据修改为最后一个选项的
     */
    public void onHidden(){
        // selectTitleOrgList must be non-empty here. Its last crumb decides between firstOrgList
        // (orgId 0) and a refetch of that org's children.
        setTitleListData(selectTitleOrgList);
        if (selectTitleOrgList.get(selectTitleOrgList.size() - 1).getOrgId() == 0){
            setOrgListDatas(firstOrgList);
        }else{
            getOrgList(selectTitleOrgList.get(selectTitleOrgList.size() - 1), false);
        }
    }

    public void setTitleListData(List<LinkOrgVO> orgList){
        titleOrgList = new ArrayList<>(orgList);
        titleListAdater.replaceAll(titleOrgList);
        if (selectTitleOrgList == null){
            // Only the first call seeds the committed path, so onHidden has a state to restore
            // before any commit.
            selectTitleOrgList = new ArrayList<>(titleOrgList);
        }
    }

    public void setOrgListDatas(List<LinkOrgVO> orgList){
        if (orgList != null && orgList.size() > 0) {
            // The "全部" row is inserted into the caller's own list, so that list must be mutable.
            // The orgId check prevents a second insert when the same list, such as firstOrgList,
            // is shown again. The row takes its parent id from the first child.
            if (orgList.get(0).getOrgId() != 0L){
                LinkOrgVO itemTmp = new LinkOrgVO(0L,orgList.get(0).getParentOrgId(),"全部");
                orgList.add(0,itemTmp);
            }
            if (selectOrg == null){
                // A default to the first row keeps convert from dereferencing null, and an
                // existing selection is kept across levels.
                selectOrg = orgList.get(0);
            }
            orgListAdapter.replaceAll(orgList);
        }
    }

    public void setFirstOrgList(List<LinkOrgVO> firstOrgList
                               ) {
        this.firstOrgList = firstOrgList;
    }

    class TitleListAdater extends MultiItemTypeRecyclerAdapter<LinkOrgVO> {

        public TitleListAdater(Context context) {
            super(context);
            addItemViewDelegate(new ItemViewDelegate<LinkOrgVO>() {
                @Override
                public void convert(ViewRecycleHolder holder, final LinkOrgVO titleItem, int position) {
                    holder.setText(R.id.tvText, titleItem.getOrgName());
                    // The last crumb is the current level, so it gets a different text color and
                    // no arrow; earlier crumbs show an arrow.
                    if (position == getDatas().size() - 1) {
                        holder.setTextColor(R.id.tvText, mContext.getResources().getColor(R.color.c_999999));
                        holder.setVisible(R.id.ivArrow, false);
                    }else{
                        holder.setTextColor(R.id.tvText, mContext.getResources().getColor(R.color.cl_5291de));
                        holder.setVisible(R.id.ivArrow, true);
                    }
                }

                @Override
                public int getItemViewLayoutId() {
                    return R.layout.item_team_title_layout;
                }

                @Override
                public boolean isForViewType(LinkOrgVO item, int position) {
                    return true;
                }
            });
        }
    }

    class OrgListAdapter extends MultiItemTypeRecyclerAdapter<LinkOrgVO> {

        public OrgListAdapter(Context context) {
            super(context);
            addItemViewDelegate(new ItemViewDelegate<LinkOrgVO>() {
                @Override
                public void convert(ViewRecycleHolder holder, final LinkOrgVO orgItem, int position) {

                    // Both ids must match because every "全部" row has orgId 0, and only the parent
                    // id tells which level's "全部" was committed.
                    if (selectOrg.getOrgId() == orgItem.getOrgId() && selectOrg.getParentOrgId() == orgItem.getParentOrgId()){
                        holder.setTextColor(R.id.tvText, mContext.getResources().getColor(R.color.option_select_text_color));
                    }else{
                        holder.setTextColor(R.id.tvText, mContext.getResources().getColor(R.color.color_666666));
                    }
                    holder.setText(R.id.tvText, orgItem.getOrgName());
                }

                @Override
                public int getItemViewLayoutId() {
                    return R.layout.item_filter_list_layout;
                }

                @Override
                public boolean isForViewType(LinkOrgVO item, int position) {
                    return true;
                }
            });
        }
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public void setListContanierBg(int res){
        llListContanier.setBackgroundResource(res);
    }

    public interface CallBack {
        /**
         * On submit, orgId and orgName describe the chosen org. On cancel, the name is empty and
         * the id is the committed org's parent id, or 0.
         */
        void callBack(Long orgId, String orgName,boolean isSubmit);
    }
}

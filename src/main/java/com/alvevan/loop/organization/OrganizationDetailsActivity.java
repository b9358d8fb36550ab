/*
 * Shows one level of an organization tree: a breadcrumb row with the department path, and a list
 * of that department's sub-departments and members. The path lives in departments, and its last
 * entry is the department being shown. Every path change goes through onDepartmentsChanged, which
 * redraws the breadcrumb, sets the header title and reloads the list. These changes are the
 * initial server path, a breadcrumb tap, a sub-department tap, a back press and an error retry.
 * Each load first shows any cached rows for that department, then replaces them with the combined
 * result of two network calls and refreshes the cache.
 */
package com.alvevan.loop.organization;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kakao.club.vo.LinkOrgUserVO;
import com.kakao.common.xRecycleView.OnItemClickListener;
import com.kakao.secretary.base.BaseActivity;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.support.helper.KJActivityManager;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.alvevan.loop.R;
import com.alvevan.loop.dailypaper.ACache;
import com.alvevan.loop.httpapi.LinkHttpApi;
import com.alvevan.loop.organization.bean.LinkOrgVO;
import com.alvevan.loop.organization.model.OrganizationList;
import com.alvevan.loop.organization.model.OrganizationMessage;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class OrganizationDetailsActivity extends BaseActivity {
    @Override
    public void initHeaderBar() {
        // The layout set here holds every view that onCreate looks up with findView.
        setContentView(R.layout.activity_organization_details);
        headerBar = new HeaderBar(this);
        headerBar.setBackgroundColor(getResources().getColor(R.color.sys_heard_bar));
        headerBar.setLineVisibility(View.GONE);
    }

    RecyclerView recyclerViewTitle, recyclerViewList;
    /**
     * Breadcrumb path from the top organization down to the current department. A whole new list
     * replaces it when the server path arrives or a crumb is tapped. A sub-department tap appends
     * to it in place, and a back press removes its last entry.
     */
    ArrayList<LinkOrgVO> departments = new ArrayList<>();

    OrganizationTitleAdapter organizationTitleAdapter;
    OrganizationListAdapter organizationListAdapter;

    private LinearLayout rl_loading_overlay;
    private LinearLayout rl_error_overlay;
    private ImageView iv_progress;

    /**
     * Disk cache of built list rows, keyed per orgId, so a department that was opened before shows
     * rows before the network replies.
     */
    private ACache mACache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mACache = ACache.get(this);

        findView(R.id.rvSearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchOrganizationActivity.launch(OrganizationDetailsActivity.this);
            }
        });

        recyclerViewTitle = (RecyclerView) findView(R.id.recyclerViewTitle);

        organizationTitleAdapter = new OrganizationTitleAdapter(this);
        RecyclerBuild recyclerBuild = new RecyclerBuild(recyclerViewTitle);
        recyclerBuild.setLinerLayout(false).bindAdapter(organizationTitleAdapter, false);

        organizationTitleAdapter.setOnItemClickListener(new OnItemClickListener<LinkOrgVO>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, LinkOrgVO item, int position) {
                // Keeps the path up to and including the tapped crumb; for example, path [A,B,C,D]
                // with a tap at position 1 becomes [A,B]. The copy is needed because subList
                // returns a view backed by the old list, not a separate list.
                OrganizationDetailsActivity.this.departments = new ArrayList<>(OrganizationDetailsActivity.this.departments.subList(0, position+1));
                onDepartmentsChanged();
            }
        });

        recyclerViewList = (RecyclerView) findView(R.id.recyclerViewList);

        organizationListAdapter = new OrganizationListAdapter(this);
        RecyclerBuild recyclerBuild1 = new RecyclerBuild(recyclerViewList);
        recyclerBuild1.setLinerLayout(true).bindAdapter(organizationListAdapter, false);

        organizationListAdapter.setOnItemClickListener(new OnItemClickListener<OrganizationMessage>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, OrganizationMessage item, int position) {
                // 4: sub-department, 5: member
                if (item.getType() == OrganizationMessage.TYPE_ORGANIZATION_DEPARTMENT) {
                    if(OrganizationDetailsActivity.this.departments != null) {
                        // Appending the tapped sub-department makes it the current level, and a
                        // later back press removes it again.
                        OrganizationDetailsActivity.this.departments.add(item.getLinkOrgVO());
                        onDepartmentsChanged();
                    }
                } else if (item.getType() == OrganizationMessage.TYPE_ORGANIZATION_PEOPLE) {
                    LinkOrgUserVO linkOrgUserVO = item.getLinkOrgUserVO();
                    // A member tap leaves the path unchanged; BrokerMainJumpHelper may still
                    // decline on its privilege check or when the member has no account.
                    BrokerMainJumpHelper.start(OrganizationDetailsActivity.this, linkOrgUserVO);
                }
            }
        });

        rl_error_overlay = (LinearLayout) findView(R.id.rl_error_overlay);
        rl_loading_overlay = (LinearLayout) findView(R.id.rl_loading_overlay);
        iv_progress = (ImageView) findView(R.id.iv_progress);

        TextView tv_emptyerror = (TextView) findView(R.id.tv_emptyerror);
        tv_emptyerror.setText("出错了\n请点击屏幕重试");
        rl_error_overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reloads the current last path entry rather than asking for the initial
                // path again.
                onDepartmentsChanged();
            }
        });

        // The orgId extra defaults to -1 if it is absent, though start() always sets it. Until the
        // path reply arrives, departments is empty and no list load starts.
        initOwnOrgPath(getIntent().getLongExtra("orgId", -1));
    }

    private void initOwnOrgPath(long orgId) {
        // Replaces the path with the server's path to orgId. A null result or null or empty data
        // leaves the screen unchanged.
        AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().getOrgPath(orgId), bindToLifecycleDestroy(), new NetSubscriber<ArrayList<LinkOrgVO>>() {
            @Override
            public void onNext(KKHttpResult<ArrayList<LinkOrgVO>> homePageData) {
                if (homePageData == null || homePageData.getData() == null || homePageData.getData().isEmpty()) {
                    return;
                }

                ArrayList<LinkOrgVO> data = homePageData.getData();
                if(data != null) {
                    OrganizationDetailsActivity.this.departments = data;
                }
                onDepartmentsChanged();
            }

            @Override
            public void onError(final Throwable e) {
                super.onError(e);
            }
        });
    }

    private void onDepartmentsChanged() {
        // Callers only get here with at least one entry in departments. The server path is
        // accepted only when non-empty, back only removes down to one entry, and taps and retry
        // need an already loaded level.
        LinkOrgVO curOrg = departments.get(departments.size() - 1);

        organizationTitleAdapter.clearTo(departments);
        // Scrolls to the last crumb so the current department stays in view when the path is wider
        // than the screen.
        recyclerViewTitle.scrollToPosition(organizationTitleAdapter.getItemCount() - 1);

        headerBar.setTitle(curOrg.getOrgName());

        getOrganizationList(curOrg.getOrgId());
    }

    /**
     * This method and the two below switch between the loading, error and list states, so only one
     * of the three views is visible at a time. Only the loading state runs the spinner animation;
     * the other two clear it.
     */
    private void setupLoadingStatus() {
        recyclerViewList.setVisibility(View.GONE);
        rl_loading_overlay.setVisibility(View.VISIBLE);
        rl_error_overlay.setVisibility(View.GONE);

        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.common_loading_animation);
        iv_progress.startAnimation(operatingAnim);
    }

    private void setupErrorStatus() {
        recyclerViewList.setVisibility(View.GONE);
        rl_loading_overlay.setVisibility(View.GONE);
        rl_error_overlay.setVisibility(View.VISIBLE);
        iv_progress.clearAnimation();
    }

    private void setupOrganizationList() {
        recyclerViewList.setVisibility(View.VISIBLE);
        rl_loading_overlay.setVisibility(View.GONE);
        rl_error_overlay.setVisibility(View.GONE);
        iv_progress.clearAnimation();
    }

    @Override
    public void onBackPressed() {
        // Back climbs one level while the path has more than one entry, and at the root it closes
        // the screen. For example, [A,B] becomes [A] and reloads A, while [A] exits.
        if(departments != null && 1 < departments.size()) {
            this.departments.remove(departments.size() - 1);
            onDepartmentsChanged();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The list request in flight, kept so that a newer department load can cancel it.
     */
    private Subscription subscription;

    /**
     * 获取组织列表
     */
    private void getOrganizationList(final long orgId) {
        // Cancelling the earlier load first means a late reply for a department the user already
        // left cannot overwrite the current list or the loading state.
        if(subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

        setupLoadingStatus();

        // Same key format as the write in onDataChanged; the orgId suffix gives each department
        // its own cache entry.
        final String cacheKey = "OrganizationListrelease" + orgId;
        ArrayList<OrganizationMessage> organizationMessages = (ArrayList<OrganizationMessage>) mACache.getAsObject(cacheKey);
        // A non-empty cached list is shown at once in place of the loading overlay. The network
        // request below still runs and replaces it.
        if(organizationMessages != null && organizationMessages.size() > 0) {
            setupOrganizationList();
            if(organizationListAdapter != null) {
                organizationListAdapter.clearTo(organizationMessages);
            }
        }

        // zip waits for both the sub-department list and the member list of orgId and merges them
        // into one OrganizationList. A failure in either call fails the whole load, while a null
        // result from one side just leaves that half unset.
        subscription = Observable.zip(LinkHttpApi.getInstance().getOrgList(orgId), LinkHttpApi.getInstance().getOrgUserList(orgId), new Func2<KKHttpResult<ArrayList<LinkOrgVO>>, KKHttpResult<ArrayList<LinkOrgUserVO>>, OrganizationList>() {
            @Override
            public OrganizationList call(KKHttpResult<ArrayList<LinkOrgVO>> organizationListHttpResult, KKHttpResult<ArrayList<LinkOrgUserVO>> linkOrgUserVOKKHttpResult) {
                OrganizationList organizationList = new OrganizationList();
                if(organizationListHttpResult != null) {
                    organizationList.setLinkOrgVOs(organizationListHttpResult.getData());
                }
                if(linkOrgUserVOKKHttpResult != null) {
                    organizationList.setLinkOrgUserVOs(linkOrgUserVOKKHttpResult.getData());
                }

                return organizationList;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<OrganizationList>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Any failure switches to the tap-to-retry overlay and hides the list, including a
                // list that was just shown from cache.
                setupErrorStatus();
            }

            @Override
            public void onNext(OrganizationList organizationList) {
                if(organizationList == null) {
                    return;
                }

                setupOrganizationList();

                // orgId is the id this request was made for, captured when the load started, so
                // the cache entry goes to the department that was fetched.
                onDataChanged(organizationList, orgId);
            }
        });
    }

    /**
     * Builds the rows: sub-departments first, then members, with a separator row only when both
     * kinds are present. For example, 2 departments and 3 members give 6 rows, while 0 departments
     * and 3 members give 3 rows.
     */
    private void onDataChanged(OrganizationList organizationList, long orgId) {
        if(organizationList == null) {
            return;
        }

        ArrayList<OrganizationMessage> messages= new ArrayList<>();
        if (organizationList.getLinkOrgVOs() != null && organizationList.getLinkOrgVOs().size() > 0) {
            for (LinkOrgVO linkOrgVO : organizationList.getLinkOrgVOs()) {
                messages.add(new OrganizationMessage(linkOrgVO));
            }
        }

        if (organizationList.getLinkOrgUserVOs() != null && organizationList.getLinkOrgUserVOs().size() > 0) {
            if(messages.size() > 0) {
                // separator label between departments and members
                messages.add(new OrganizationMessage(3));
            }
            for (LinkOrgUserVO linkOrgUserVO : organizationList.getLinkOrgUserVOs()) {
                messages.add(new OrganizationMessage(linkOrgUserVO));
            }
        }

        // Only a non-empty result is written, so an earlier cached list for this orgId stays in
        // the cache. The adapter below is still cleared to the empty rows.
        if(messages.size() > 0) {
            final String cacheKey = "OrganizationListrelease" + orgId;
            // cached for seven days
            mACache.put(cacheKey, messages, 604800);
        }

        if(organizationListAdapter != null) {
            organizationListAdapter.clearTo(messages);
        }
    }

    /**
     * Opens this screen through the activity manager, with the starting organization id as the
     * orgId extra.
     */
    public static void start(Activity mActivity, long id) {
        Intent intent = null;
        intent = new Intent(mActivity, OrganizationDetailsActivity.class);
        intent.putExtra("orgId", id);
        KJActivityManager.create().goTo(mActivity, intent);
    }
}

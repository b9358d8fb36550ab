/*
 * Builds the organization home list from three separate requests: the user's own organizations,
 * and the sub-departments and members of the user's top organization. Each reply stores its list
 * in a field and calls onDataChanged. That call rebuilds all rows from whatever has arrived so
 * far, so the list fills in as replies come. Tapping an own organization or a department opens
 * OrganizationDetailsActivity at that id, and tapping a member goes through BrokerMainJumpHelper.
 * The error overlay appears whenever a rebuild yields no rows, and tapping it sends all three
 * requests again.
 */
package com.alvevan.loop.organization;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.support.utils.AbUserCenter;
import com.kakao.club.vo.LinkOrgUserVO;
import com.kakao.common.xRecycleView.OnItemClickListener;
import com.kakao.secretary.base.BaseFragment;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.alvevan.loop.R;
import com.alvevan.loop.httpapi.LinkHttpApi;
import com.alvevan.loop.organization.bean.LinkOrgVO;
import com.alvevan.loop.organization.bean.OwnOrgItem;
import com.alvevan.loop.organization.bean.OwnOrgVO;
import com.alvevan.loop.organization.model.OrganizationMessage;

import java.util.ArrayList;
import java.util.List;

public class OrganizationHomeFragment extends BaseFragment {
    OrganizationListAdapter adapter;
    RecyclerView recyclerView;
    /**
     * Latest usable reply of each request. Each stays null until its request returns data, and a
     * retry does not clear it, so old values remain until new ones replace them.
     */
    ArrayList<OwnOrgItem> mOwnOrgItems;
    ArrayList<LinkOrgVO> mLinkOrgVOs;
    ArrayList<LinkOrgVO> mCompanyLinkOrgVOs = LinkOrgVO.getCompanyRootOrgVO();
    ArrayList<LinkOrgUserVO> mLinkOrgUserVOs;
    private LinearLayout rl_error_overlay;

    /**
     * Creates the fragment with an empty argument bundle.
     */
    public static OrganizationHomeFragment newInstance() {
        Bundle args = new Bundle();
        OrganizationHomeFragment f = new OrganizationHomeFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_organization_home, container, false);
        rootView.findViewById(R.id.rvSearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchOrganizationActivity.launch(OrganizationHomeFragment.this.getActivity());
            }
        });
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);

        adapter = new OrganizationListAdapter(getActivity());
        RecyclerBuild recyclerBuild = new RecyclerBuild(recyclerView);
        recyclerBuild.setLinerLayout(true).bindAdapter(adapter, false);

        adapter.setOnItemClickListener(new OnItemClickListener<OrganizationMessage>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, OrganizationMessage item, int position) {
                // 1: own organization, 4: department, 5: member
                if (item.getType() == OrganizationMessage.TYPE_SELF_ORGANIZATION) {
                    // An own organization opens the detail screen at its owner organization id;
                    // the detail screen then fetches the full path to that id itself.
                    OrganizationDetailsActivity.start(OrganizationHomeFragment.this.getActivity(), item.getOwnOrgItem().getOwnerOrgId());
                } else if (item.getType() == OrganizationMessage.TYPE_ORGANIZATION_DEPARTMENT) {
                    new ArrayList<>(mCompanyLinkOrgVOs).add(item.getLinkOrgVO());
                    // A department opens the detail screen at its own org id.
                    OrganizationDetailsActivity.start(OrganizationHomeFragment.this.getActivity(), item.getLinkOrgVO().getOrgId());
                } else if (item.getType() == OrganizationMessage.TYPE_ORGANIZATION_PEOPLE) {
                    LinkOrgUserVO linkOrgUserVO = item.getLinkOrgUserVO();
                    BrokerMainJumpHelper.start(OrganizationHomeFragment.this.getActivity(), linkOrgUserVO);
                }
            }
        });

        rl_error_overlay = (LinearLayout) rootView.findViewById(R.id.rl_error_overlay);

        TextView tv_emptyerror = (TextView) rootView.findViewById(R.id.tv_emptyerror);
        tv_emptyerror.setText("出错了\n请点击屏幕重试");
        rl_error_overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry sends all three requests again; the fields already filled are kept until
                // fresh replies overwrite them.
                initOrganizationHomeData();
            }
        });

        initOrganizationHomeData();

        return rootView;
    }

    private void initOrganizationHomeData() {
        AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().getOwnerOrg(), bindToLifecycleDestroy(), new NetSubscriber<OwnOrgVO>() {
            @Override
            public void onNext(KKHttpResult<OwnOrgVO> homePageData) {
                // Ignores a reply whose data or item list is null, so the previous
                // own-organization items stay in place.
                if (homePageData == null || homePageData.getData() == null || homePageData.getData().getOwnOrgItems() == null) {
                    return;
                }

                mOwnOrgItems = homePageData.getData().getOwnOrgItems();
                onDataChanged();
            }

            @Override
            public void onError(final Throwable e) {
                super.onError(e);
            }
        });

        // Uses the logged-in user's top organization id, the same id that the member request below
        // uses.
        AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().getOrgList(AbUserCenter.getUser().getTopOrgId()), bindToLifecycleDestroy(), new NetSubscriber<ArrayList<LinkOrgVO>>() {
            @Override
            public void onNext(KKHttpResult<ArrayList<LinkOrgVO>> homePageData) {
                if (homePageData == null || homePageData.getData() == null) {
                    return;
                }

                mLinkOrgVOs = homePageData.getData();
                onDataChanged();
            }

            @Override
            public void onError(final Throwable e) {
                super.onError(e);
            }
        });

        AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().getOrgUserList(AbUserCenter.getUser().getTopOrgId()), bindToLifecycleDestroy(), new NetSubscriber<ArrayList<LinkOrgUserVO>>() {
            @Override
            public void onNext(KKHttpResult<ArrayList<LinkOrgUserVO>> homePageData) {
                if (homePageData == null || homePageData.getData() == null) {
                    return;
                }

                mLinkOrgUserVOs = homePageData.getData();
                onDataChanged();
            }

            @Override
            public void onError(final Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * Rebuilds from scratch on each reply, so the row order stays fixed whatever order the replies
     * arrive in. Own organizations come first, then a company label and the departments, then a
     * separator and the members. For example, 1 own organization, 2 departments and no members
     * give 4 rows.
     */
    private void onDataChanged() {
        List<OrganizationMessage> data = new ArrayList<>();

        if (mOwnOrgItems != null && mOwnOrgItems.size() > 0) {
            for (OwnOrgItem ownOrgItem : mOwnOrgItems) {
                data.add(new OrganizationMessage(ownOrgItem));
            }
        }

        if (mLinkOrgVOs != null && mLinkOrgVOs.size() > 0) {
            // company label
            data.add(new OrganizationMessage(2));
            for (LinkOrgVO linkOrgVO : mLinkOrgVOs) {
                data.add(new OrganizationMessage(linkOrgVO));
            }
        }

        // The separator is added whenever members exist, even if no rows come before it.
        if (mLinkOrgUserVOs != null && mLinkOrgUserVOs.size() > 0) {
            // separator label before members
            data.add(new OrganizationMessage(3));
            for (LinkOrgUserVO linkOrgUserVO : mLinkOrgUserVOs) {
                data.add(new OrganizationMessage(linkOrgUserVO));
            }
        }

        if(adapter != null) {
            adapter.clearTo(data);
        }
        // The error overlay also serves as the empty state. It shows when a rebuild yields no
        // rows, for example when every reply so far was an empty list. A failed request does not
        // call this method, so it does not change the overlay.
        if(data.size() == 0) {
            rl_error_overlay.setVisibility(View.VISIBLE);
        } else {
            rl_error_overlay.setVisibility(View.GONE);
        }
    }
}

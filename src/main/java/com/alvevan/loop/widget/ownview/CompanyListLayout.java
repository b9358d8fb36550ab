/*
 * Builds a footer that lists a customer's companies in a non-scrolling vertical RecyclerView.
 * setmSocialNetworkVO must be called before createView, because setRootView reads the stored VO's
 * tag to set the adapter's developer flag. initView later fills the list from whichever VO it is
 * given.
 */
package com.alvevan.loop.widget.ownview;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvono.dorvono.customview.baseviewhold.BaseHolderView;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.alvevan.loop.R;
import com.alvevan.loop.adapter.CustomerCompanyAdapter;
import com.alvevan.loop.bean.get.SocialNetworkVO;

public class CompanyListLayout extends BaseHolderView {


    private SocialNetworkVO mSocialNetworkVO;
    private RecyclerView rcv_company;
    private CustomerCompanyAdapter mCustomerCompanyAdapter;
    private Activity mAcivity;

    public SocialNetworkVO getmSocialNetworkVO() {
        return mSocialNetworkVO;
    }

    public void setmSocialNetworkVO(SocialNetworkVO socialNetworkVO) {
        this.mSocialNetworkVO = socialNetworkVO;
    }

    @Override
    public View createView(Context context) {
        View view = View.inflate(context,R.layout.footer_company_layout,null);
        setRootView(view);
        return view;
    }

    @Override
    public void setRootView(View rootView) {
        super.setRootView(rootView);
        this.mAcivity = (Activity)rootView.getContext();
        this.rcv_company = (RecyclerView)AbViewUtil.findView(rootView,R.id.rcv_company);
        this.mCustomerCompanyAdapter = new CustomerCompanyAdapter(rootView.getContext());
        // The developer flag is set only when a tag exists: true for tag id 1 and false for any
        // other id. With no tag, the adapter keeps its default.
        if(AbPreconditions.checkNotNullRetureBoolean(mSocialNetworkVO.getCustomerTagVO())){
            mCustomerCompanyAdapter.setDeveloper(mSocialNetworkVO.getCustomerTagVO().getCustomerTagId() == 1);
        }
        RecyclerBuild recyclerBuild = new RecyclerBuild(rcv_company);
        recyclerBuild.setLinearLayouNoScroll();
        recyclerBuild.bindAdapter(mCustomerCompanyAdapter,true);
        recyclerBuild.setItemSpace(AbScreenUtil.dip2px(10),0,AbScreenUtil.dip2px(10));
        // The header size is read after the adapter is bound, and is then handed to the adapter.
        mCustomerCompanyAdapter.setHeadCount(recyclerBuild.getHeaderSize());
    }

    /**
     * A null VO leaves the list as it was. Otherwise the whole list is replaced by that VO's
     * company list, whatever VO was stored earlier.
     */
    public void initView(SocialNetworkVO socialNetworkVO){
        if(AbPreconditions.checkNotNullRetureBoolean(socialNetworkVO)){
            mCustomerCompanyAdapter.replaceAll(socialNetworkVO.getCustomerCompanyVOList());
        }
    }

}

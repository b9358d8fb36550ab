/*
 * Profile header for a broker page: it binds the header's views and click actions once, takes an
 * optional preset avatar, name and company from the caller, then fetches the broker's detail and
 * fills in whatever the caller left empty. The fetched BrokerInfo is shared state that the chat
 * button reads later, and linkOrgUserVO decides which chat screen opens. A name or avatar URL
 * passed to setViewWithData before the response arrives wins over the server's values. The company
 * line and star styling are taken from any non-null response.
 */
package com.kakao.club.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.support.utils.AbUserCenter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.activity.ActivityBigPic;
import com.kakao.club.activity.ChatActivity;
import com.kakao.club.httpapi.ClubApi;
import com.kakao.club.util.StringUtil;
import com.kakao.club.vo.LinkOrgUserVO;
import com.kakao.club.vo.broker.BrokerInfo;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.customview.baseviewhold.BaseViewHoldModle;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;
import com.telnono.main.baseplatform.view.RoundStrokeImageView;

import java.util.ArrayList;

import rx.Observable;

public class BrokerHeaderViewModel extends BaseViewHoldModle<String>
{
    /**
     * Null unless setLinkOrgUserVO was called; when set, the chat button opens the organization
     * variant of the chat.
     */
    LinkOrgUserVO linkOrgUserVO;
    private RoundStrokeImageView ivHead;
    private ImageView ivStar;
    private TextView tvName;
    private TextView tvCommpany;
    /**
     * Stays null until getDetail gets a response, so chat taps before that do nothing.
     */
    BrokerInfo brokerInfo;
    /**
     * Set to the broker's real name when getDetail fills it, even when the alias is what tvName
     * shows.
     */
    String brokerName;
    private String imageUrl;
    private ImageView ivBg;
    private TextView tv_message_top;
    private LinearLayout ll_ImChat;


    @Override
    public View createView(Context context)
    {
        View rootView = View.inflate(context, R.layout.header_club_userinfo,
                null);
        setRootView(rootView);
        return rootView;
    }

    @Override
    public void setRootView(View rootView)
    {
        super.setRootView(rootView);
        ImageView ivBack = AbViewUtil.findView(rootView, R.id.iv_back);
        ivHead = AbViewUtil.findView(rootView,R.id.ivHead);
        ivStar = AbViewUtil.findView(rootView,R.id.ivStar);
        tvName = AbViewUtil.findView(rootView,R.id.tvName);
        ivBg = AbViewUtil.findView(rootView,R.id.iv_title_bg);
        tvCommpany = AbViewUtil.findView(rootView,R.id.tvCommpany);
        tv_message_top = AbViewUtil.findView(rootView,R.id.tv_message_top);
        ll_ImChat = AbViewUtil.findView(rootView,R.id.ll_ImChat);
        // Back closes the hosting screen; the cast needs the header to be inflated with an
        // Activity context.
        AbViewUtil.setOnclickLis(ivBack, new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                ((Activity)rootView.getContext()).finish();
            }
        });
        AbViewUtil.setOnclickLis(ivHead, new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Opens the full-size viewer with a one-item list starting at index 0, flagged as
                // an avatar; with no image URL yet the tap is ignored.
                if(!TextUtils.isEmpty(imageUrl)){
                    Intent intent = new Intent(v.getContext(),
                            ActivityBigPic.class);
                    ArrayList<String> urls = new ArrayList<>();
                    urls.add(imageUrl);
                    intent.putExtra("isAvatar", true);
                    intent.putStringArrayListExtra(
                            "imgsUrl",
                            urls);
                    intent.putExtra("whichPhoto", 0);
                    ((Activity) v.getContext())
                            .startActivity(intent);
                }

            }
        });
        AbViewUtil.setOnclickLis(ll_ImChat, new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Chat needs a loaded broker with an IM uid; otherwise the tap does nothing.
                if(AbPreconditions.checkNotNullRetureBoolean(brokerInfo)&&!TextUtils.isEmpty(brokerInfo.getImUid())){
                    if(linkOrgUserVO==null){
                        ChatActivity.start(v.getContext(),brokerInfo.getImUid(),brokerInfo.getName());
                    }else{
                        ChatActivity.startForOrganization(v.getContext(),brokerInfo.getImUid(),brokerInfo.getName(),linkOrgUserVO);
                    }
                }
            }
        });
    }
    /**
     * Stores the URL and name so getDetail keeps them instead of the server's values; an empty URL
     * leaves the current avatar in place.
     */
    public void setViewWithData(String imageUrl, String brokerName, String companyName) {
        this.imageUrl=imageUrl;
        this.brokerName = brokerName;
        if(!StringUtil.isNullOrEmpty(imageUrl)){
            ImageLoaderUtils.loadUserImage(imageUrl,ivHead);
        }
        tvName.setText(brokerName);
        tvCommpany.setText(companyName);
    }

    /**
     * The listener is attached even when the banner is hidden.
     */
    public void setMessageShow(boolean showMessage, View.OnClickListener listener) {
        tv_message_top.setVisibility(showMessage? View.VISIBLE:View.GONE);
        tv_message_top.setOnClickListener(listener);
    }

    public void setLinkOrgUserVO(LinkOrgUserVO linkOrgUserVO) {
        this.linkOrgUserVO = linkOrgUserVO;
    }

    /**
     * Switches between star and regular styling: the star icon, the background drawable and the
     * company text colour all change together.
     */
    private void  setStartState(boolean startState) {
        if(startState){
            ivStar.setVisibility(View.VISIBLE);
            ivBg.setImageResource(R.drawable.bg_info_star);
            tvCommpany.setTextColor(BaseLibConfig.getContext().getResources().getColor(R.color.cl_ff801a));
        }else{
            ivStar.setVisibility(View.GONE);
            ivBg.setImageResource(R.drawable.bg_info);
            tvCommpany.setTextColor(BaseLibConfig.getContext().getResources().getColor(R.color.cl_999999));
        }
    }
    /**
     * Requests the detail for brokerId on behalf of the logged-in broker; the given transformer is
     * handed to toSubscribe along with the request.
     */
    public void getDetail(String brokerId, Observable.Transformer transformer) {
        AbRxJavaUtils.toSubscribe(ClubApi.getInstance().getBrokerDetail(AbUserCenter.getBrokerID(), brokerId),
                transformer,
                new NetSubscriber<BrokerInfo>() {
                    @Override
                    public void onNext(KKHttpResult<BrokerInfo> result) {
                        brokerInfo=result.getData();
                        // Chat starts hidden, so a null response or the viewer's own profile
                        // leaves it hidden.
                        ll_ImChat.setVisibility(View.GONE);
                        if(brokerInfo==null){
                            AbToast.show(BaseLibConfig.getString(R.string.no_data_returned));
                            return;
                        }

                        if(TextUtils.equals(brokerInfo.getBrokerId(), AbUserCenter.getBrokerID())){
                            ll_ImChat.setVisibility(View.GONE);
                        }else{
                            ll_ImChat.setVisibility(TextUtils.isEmpty(brokerInfo.getImUid())?View.GONE:View.VISIBLE);
                        }
                        // Only status 1 counts as star; any other value gets regular styling.
                        setStartState(brokerInfo.getStarStatus() == 1);
                        // The name is filled only if the caller gave none. A non-empty alias that
                        // differs from the real name is what gets displayed; an alias equal to the
                        // name, or no alias, shows the real name.
                        if(TextUtils.isEmpty(brokerName)){
                            if(!StringUtil.isNull(brokerInfo.getAliasName())&&!brokerInfo.getAliasName().equals(brokerInfo.getName())){
                                brokerName=brokerInfo.getName();
                                tvName.setText(brokerInfo.getAliasName());
                            }else{
                                brokerName=brokerInfo.getName();
                                tvName.setText(brokerInfo.getName());
                            }
                        }
                        // The server's avatar is used only when no URL was preset; imageUrl is
                        // updated too, so the big-picture tap works afterwards.
                        if(TextUtils.isEmpty(imageUrl)){
                            imageUrl=brokerInfo.getImage();
                            ImageLoaderUtils.loadUserImage(brokerInfo.getImage(),ivHead);
                        }
                        // The company line is replaced by the server's combined company and city
                        // text whenever data arrives.
                        tvCommpany.setText(brokerInfo.getCompanyAndCity());
                    }

                });
    }
}

/*
 * Shows a customer's profile in one scrolling layout and always fetches the customer by id before
 * showing anything. initHeaderBar takes the id from the passed SocialNetworkVO or, failing that,
 * from the CustomerId extra, and initData then fetches with loading shown. On success,
 * initViewByData fills the avatar, name, sex, phones, WeChat, birthday, tag, card image, projects,
 * companies and creation time, and reveals the scroll view. A CUSTOMER_COMPLETE event triggers a
 * refetch with no loading indicator. Each phone number becomes a clickable span that opens a
 * confirm dialog, then the dialer.
 */
package com.alvevan.loop.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.common.control.activity.CBaseActivity;
import com.common.support.view.RoundImageView;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.ITranCode;
import com.dorvono.dorvono.component.flowlayout.FlowTagLayout;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.dialog.MaterialDialog;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.support.helper.KJActivityManager;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;
import com.alvevan.loop.R;
import com.alvevan.loop.adapter.CustomerCompanyListAdapter;
import com.alvevan.loop.adapter.TagsAdapter;
import com.alvevan.loop.bean.get.SocialNetworkVO;
import com.alvevan.loop.httpapi.LinkHttpApi;
import com.alvevan.loop.wechat.utils.PackageUtils;
import com.alvevan.loop.widget.FormView;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户详情
 */
public class ActCustomerDetailNew extends CBaseActivity {



    /**
     *  传入的客户实体
     */
    private SocialNetworkVO mSocialNetworkVO;
    private NestedScrollView scrollView;
    private RoundImageView imgIco;
    private TextView tvIco;
    private TextView tvName;
    private TextView tvPhone;
    private ImageView imgSex;
    private FlowTagLayout flowTagLayout;
    private FormView formWeChat;
    private FormView formBirthday;
    private RecyclerView ryCompany;
    private CustomerCompanyListAdapter customerCompanyListAdapter;
    private TextView tvAddTime;
    private RoundImageView imgCard;
    private long customerId;
    private RelativeLayout rlProject;
    private FlowTagLayout  projectFlowTagLayout;
    @Override
    public void initHeaderBar() {
        super.initHeaderBar();
        headerBar = new HeaderBar(this,true);
        headerBar.setTitle("客户详情");
        //解析注入数据
        mSocialNetworkVO = (SocialNetworkVO) getIntent().getSerializableExtra("SocialNetworkVO");

        // The passed object's id is preferred; otherwise the CustomerId extra is used, defaulting
        // to 0. The passed object itself is only a source for the id, since initData always
        // fetches.
        if (mSocialNetworkVO != null)
            customerId = mSocialNetworkVO.getId();
        else
            customerId = getIntent().getLongExtra("CustomerId", 0);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.act_customer_details_new);
    }

    protected void initView(){
        scrollView = findViewById(R.id.scroll_view);
        imgIco = findViewById(R.id.img_ico);
        tvIco = findViewById(R.id.tv_ico);
        tvName = findViewById(R.id.tv_name);
        tvPhone = findViewById(R.id.tv_phone);
        imgCard = findViewById(R.id.img_card);
        imgSex = findViewById(R.id.img_sex);
        flowTagLayout = findViewById(R.id.flow_tag_layout);
        formWeChat = findViewById(R.id.form_we_chat);
        formBirthday = findViewById(R.id.form_birthday);
        ryCompany = findViewById(R.id.ry_company);
        tvAddTime = findViewById(R.id.tv_add_time);
        imgCard = findViewById(R.id.img_card);
        rlProject = findViewById(R.id.rl_project);
        projectFlowTagLayout = findViewById(R.id.project_flow_tag_layout);
        // The company adapter is created once here; each render replaces its contents rather than
        // building a new adapter.
        customerCompanyListAdapter = new CustomerCompanyListAdapter(this);
        new RecyclerBuild(ryCompany)
                .setLinearLayouNoScroll()
                .bindAdapter(customerCompanyListAdapter,false)
                .setItemSpaceWithMargin(AbScreenUtil.dip2px(20));
    }

    protected void initData() {
        // The first load shows the loading indicator; event-driven refetches pass false.
        getContact(true);
    }
    private void initViewByData(){
        if (null == mSocialNetworkVO) {
            return;
        }
        // The scroll view is made visible only here, after data has arrived, and never hidden
        // again by this code.
        scrollView.setVisibility(View.VISIBLE);

        headerBar.setRightText("编辑");
        headerBar.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(ActCustomerDetailNew.this, AddCustomerCompleteActivity.class);
                intent.putExtra("SocialNetworkVO", mSocialNetworkVO);
                KJActivityManager.create().goTo(ActCustomerDetailNew.this, intent);
            }
        });

        // Sex 2 gets the female icon, avatar background and text colour; every other value gets
        // the male styling. Sex 0 also hides the icon further down.
        if(mSocialNetworkVO.getSex()==2){
            imgSex.setImageResource(R.drawable.female_contacts_sell);
            imgIco.setImageResource(R.drawable.bg_female);
            tvIco.setTextColor(getResources().getColor(R.color.sys_female_color));
        }else{
            imgSex.setImageResource(R.drawable.male_contacts_sell);
            imgIco.setImageResource(R.drawable.bg_male);
            tvIco.setTextColor(getResources().getColor(R.color.sys_male_color));
        }
        if(mSocialNetworkVO.getName()!=null&&mSocialNetworkVO.getName().length()>0){
            tvName.setText(mSocialNetworkVO.getName());
            // The avatar text is the first char of the name, for example "张三" gives "张". An empty
            // or null name clears both views.
            tvIco.setText(mSocialNetworkVO.getName().substring(0, 1));
        }else{
            tvName.setText("");
            tvIco.setText("");
        }
        if (TextUtils.isEmpty(mSocialNetworkVO.getPhone())) {
            tvPhone.setText("");
        }else{
            // Several numbers are stored joined by "/". For example "a/b" becomes the two
            // clickable numbers "a" and "b".
            String[] split = mSocialNetworkVO.getPhone().split("/");
            tvPhone.setText(getPhone(split));
            // A LinkMovementMethod is needed so that taps reach the ClickableSpans built by
            // getPhone.
            tvPhone.setMovementMethod(new LinkMovementMethod());

        }
        if(mSocialNetworkVO.getSex()==0){
            imgSex.setVisibility(View.GONE);
        }else{
            imgSex.setVisibility(View.VISIBLE);
        }
        formBirthday.setRightText(mSocialNetworkVO.getBirthday(),true);
        formWeChat.setRightText(mSocialNetworkVO.getWechat(),true);
        // A tap copies the WeChat id to the clipboard and shows a toast, then launches WeChat 500
        // ms later. Any exception is caught and only printed, so a clipboard failure skips the
        // launch.
        formWeChat.getTvRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ClipboardManager systemService = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData label = ClipData.newPlainText("Label", mSocialNetworkVO.getWechat());
                    if (systemService != null) {
                        systemService.setPrimaryClip(label);
                        AbToast.show("已复制微信");
                        formWeChat.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                PackageUtils.startWechat();
                            }
                        },500);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        // Only the single tag held in CustomerTagVO is shown, as a one-item list; tags are
        // display-only because checking is set to none.
        if(null!=mSocialNetworkVO.getCustomerTagVO()){
            flowTagLayout.setVisibility(View.VISIBLE);
            flowTagLayout.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_NONE);
            TagsAdapter tagsAdapter = new TagsAdapter(this);
            flowTagLayout.setAdapter(tagsAdapter);
            List<String> strings = new ArrayList<>();
            strings.add(mSocialNetworkVO.getCustomerTagVO().getCustomerTagName());

            tagsAdapter.replaceAll(strings);
        }else{
            flowTagLayout.setVisibility(View.GONE);
        }

        if (AbPreconditions.checkNotEmptyList(mSocialNetworkVO.getUploadAttachmentVOList())) {
            // Only the first attachment is used, and its URL is the domain and path concatenated.
            String urlPath  = mSocialNetworkVO.getUploadAttachmentVOList().get(0).getUrlDomain() + mSocialNetworkVO.getUploadAttachmentVOList().get(0).getUrlPath();
            if(!TextUtils.isEmpty(urlPath)){
                ImageLoaderUtils.loadImageDefault(urlPath,imgCard,R.drawable.default_gray_icon);
            }
            imgCard.setVisibility(View.VISIBLE);
        }else{
            imgCard.setVisibility(View.GONE);
        }
        if (AbPreconditions.checkNotEmptyList(mSocialNetworkVO.getCustomerProjectVOList())) {
            List<String>  projectStr = new ArrayList<>();
            TagsAdapter tagsAdapter = new TagsAdapter(this);
            // At most three projects are shown. For example, with 5 projects, indices 0 to 2 are
            // added and the rest are ignored.
            for (int i=0;i<Math.min(mSocialNetworkVO.getCustomerProjectVOList().size(),3);i++){
                projectStr.add( mSocialNetworkVO.getCustomerProjectVOList().get(i).getProjectName());
            }
            projectFlowTagLayout.setAdapter(tagsAdapter);
            tagsAdapter.replaceAll(projectStr);
            rlProject.setVisibility(View.VISIBLE);
        }else{
            rlProject.setVisibility(View.GONE);
        }


        // The agent flag is false when the customer has no tag.
        customerCompanyListAdapter.setAgent(mSocialNetworkVO.getCustomerTagVO()!=null&&mSocialNetworkVO.getCustomerTagVO().isAgent());
        customerCompanyListAdapter.replaceAll(mSocialNetworkVO.getCustomerCompanyVOList());
        tvAddTime.setText("该客户于" + mSocialNetworkVO.getCreateTime() + "添加");

    }
    @Override
    protected void setListener() {
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
    }

    @Override
    public void onReceive(BaseResponse response) {
        super.onReceive(response);
        if (response.getCmd() == ITranCode.CUSTOMER_COMPLETE) {
            getContact(false);
        }
    }


    /**
     * 获取单个联系人详情
     */
    private void getContact(boolean showLoading){
        // With showLoading false, the subscriber is given null instead of the loading indicator.
        // On error nothing beyond NetSubscriber's default runs, so the previous views stay as they
        // were.
        AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().getSocailNetworksCustomerById(customerId),
                bindToLifecycleDestroy(),
                new NetSubscriber<SocialNetworkVO>(showLoading ? netWorkLoading:null) {
                    @Override
                    public void onNext(KKHttpResult<SocialNetworkVO> object) {
                        if(null != object) {
                            if(null != object.getData()) {
                                mSocialNetworkVO = object.getData();
                                initViewByData();
                            }

                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * 拨打电话
     */
    private void callPhone(final String phone) {
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        final MaterialDialog dialog = new MaterialDialog(ActCustomerDetailNew.this);
        // Confirming sends ACTION_DIAL with a tel: URI, which opens the dialer with the number
        // filled in but does not place the call. Touching outside the dialog does not dismiss it.
        dialog.setTitle("拨打电话").setMessage(phone).setPositiveButton("确定", v -> {
            startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phone)));
            dialog.dismiss();
        }).setNegativeButton("取消", v -> dialog.dismiss()).setCanceledOnTouchOutside(false).show();
    }
    /**
     * A span bound to one phone number. A tap goes through callPhone's confirm dialog, and the
     * span is drawn in blue with no underline.
     */
    class MyClick extends ClickableSpan {
        private String phone;
        public MyClick(String str) {
            this.phone = str;
        }

        @Override
        public void onClick(@NonNull View view) {
            callPhone(phone);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.sys_blue_1));
            ds.setUnderlineText(false);
        }
    }
    /**
     * Numbers are joined with three spaces, and each span covers only its own number, not the
     * separator. For example ["a","b"] gives "a   b" with spans [0,1) and [4,5).
     * EXCLUSIVE_EXCLUSIVE keeps text inserted at a span's edges outside that span.
     */
    private SpannableStringBuilder getPhone(String[] strings ){
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (String str:strings){

            if (builder.length()>0)
                builder.append("   ");

            int start = builder.length();
            builder.append(str);
            builder.setSpan(new MyClick(str), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        return builder;
    }

}

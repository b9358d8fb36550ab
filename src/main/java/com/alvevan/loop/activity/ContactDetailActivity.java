/*
 * Shows one broker's contact card from a serialized UserBrokerVO passed in the intent. The two
 * launchers either pass an existing object or copy a NoteBrokerVO's fields into a new one under
 * the same extra key. initData, which relies on the views bound in initView, fills each row and
 * hides rows and sections whose data is missing. Tapping the phone row opens the dialer with that
 * number.
 */
package com.alvevan.loop.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvono.dorvono.component.flowlayout.FlowTagLayout;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.control.mvpbase.activity.DialogBaseActivity;
import com.alvevan.loop.R;
import com.alvevan.loop.adapter.TagsAdapter;
import com.alvevan.loop.bean.get.NoteBrokerVO;
import com.alvevan.loop.bean.get.UserBrokerVO;

import java.util.Arrays;
import java.util.List;

@Deprecated
public class ContactDetailActivity extends DialogBaseActivity {

    private TextView tv_name;
    private ImageView iv_sex;
    private RelativeLayout rl_phone;
    private TextView tv_phone;
    private RelativeLayout rl_year;
    private TextView tv_year;

    private FlowTagLayout flow_tags;

    private TextView tv_company;
    private TextView tv_address;
    private RelativeLayout rl_company;
    private RelativeLayout rl_address;
    private LinearLayout ll_part_2;
    private LinearLayout ll_part_3;

    /**
     * Null when the extra is absent; initData then returns early, leaving every view as the layout
     * defines it, and the phone click does nothing.
     */
    private UserBrokerVO mUserBrokerVO;

    public static void launch(Context context, UserBrokerVO socialNetworkVO){
        Intent intent = new Intent(context,ContactDetailActivity.class);
        intent.putExtra("socialNetworkVO", socialNetworkVO);
        context.startActivity(intent);
    }

    /**
     * Converts a participant record into the form this screen reads; the sex string is parsed to
     * an int with 0 as fallback, so an unparsable value ends up hiding the sex icon.
     */
    public static void launchFromJoinPerson(Context context, NoteBrokerVO brokerVo){
        UserBrokerVO mVo = new UserBrokerVO();
        mVo.setId(brokerVo.getBrokerId());
        mVo.setBrokerAvatar(brokerVo.getBrokerAvatar());
        mVo.setBrokerHireDate(brokerVo.getBrokerHireDate());
        mVo.setBrokerOutletAddress(brokerVo.getBrokerOutletAddress());
        mVo.setBrokerSex(AbStringUtils.toInt(brokerVo.getBrokerSex(), 0));
        mVo.setBrokerName(brokerVo.getBrokerName());
        mVo.setBrokerTag(brokerVo.getBrokerTag());
        mVo.setBrokerPhone(brokerVo.getBrokerPhone());
        mVo.setBrokerOutletName(brokerVo.getBrokerOutletName());
        Intent intent = new Intent(context,ContactDetailActivity.class);
        intent.putExtra("socialNetworkVO", mVo);
        context.startActivity(intent);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_contact);
    }

    @Override
    protected void initView() {
        tv_name = (TextView) findView(R.id.tv_name);
        iv_sex = (ImageView) findView(R.id.iv_sex);
        rl_phone = (RelativeLayout) findView(R.id.rl_phone);
        tv_phone = (TextView) findView(R.id.tv_phone);
        rl_year = (RelativeLayout) findView(R.id.rl_year);
        tv_year = (TextView) findView(R.id.tv_year);
        flow_tags = (FlowTagLayout) findView(R.id.flow_tags);
        // Tags are display only: no checked mode is allowed and the layout is disabled.
        flow_tags.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_NONE);
        flow_tags.setEnabled(false);
        tv_company = (TextView) findView(R.id.tv_company);
        tv_address = (TextView) findView(R.id.tv_address);
        rl_company =(RelativeLayout) findView(R.id.rl_company);
        rl_address =(RelativeLayout) findView(R.id.rl_address);
        ll_part_2 =(LinearLayout)findView(R.id.ll_part_2);
        ll_part_3 =(LinearLayout)findView(R.id.ll_part_3);
    }

    @Override
    public void initHeaderBar() {
        super.initHeaderBar();
        headerBar = new HeaderBar(this);
        headerBar.setTitle(getString(R.string.contact_detail));
    }

    @Override
    protected void initData() {
        mUserBrokerVO = (UserBrokerVO) getIntent().getSerializableExtra("socialNetworkVO");
        if(mUserBrokerVO == null){
            return;
        }
        tv_name.setText(mUserBrokerVO.getBrokerName());
        // Sex 0 hides the icon; the image is still set below for every value, with 2 giving the
        // female drawable and any other value the male one.
        if(mUserBrokerVO.getBrokerSex() == 0){ //未知性别
            iv_sex.setVisibility(View.GONE);
        }else{
            iv_sex.setVisibility(View.VISIBLE);
        }
        iv_sex.setImageResource(mUserBrokerVO.getBrokerSex() == 2? R.drawable.female_contacts: R.drawable.male_contacts);
        tv_phone.setText(mUserBrokerVO.getBrokerPhone());

        // An empty hire date and the epoch date 1970-01-01 are both treated as unknown and hide
        // the year row.
        if(TextUtils.isEmpty(mUserBrokerVO.getBrokerHireDate()) || "1970-01-01".equals(mUserBrokerVO.getBrokerHireDate())){
            rl_year.setVisibility(View.GONE);
        }else{
            tv_year.setText(mUserBrokerVO.getBrokerHireDate());
            rl_year.setVisibility(View.VISIBLE);
        }

        if(!TextUtils.isEmpty(mUserBrokerVO.getBrokerTag())){
            // Tags are split on the ideographic comma, so "A、B" gives two tags; a string made only
            // of separators such as "、" splits to an empty array because trailing empty strings
            // are dropped, which is why the size check below is needed.
            List<String> listTitle = Arrays.asList(mUserBrokerVO.getBrokerTag().split("、"));
            if(listTitle.size() > 0){
                TagsAdapter tagsAdapter = new TagsAdapter(this);
                flow_tags.setAdapter(tagsAdapter);
                tagsAdapter.replaceAll(listTitle);
                ll_part_2.setVisibility(View.VISIBLE);
            }else{
                ll_part_2.setVisibility(View.GONE);
            }
        }else {
            ll_part_2.setVisibility(View.GONE);
        }

        // Each flag decides its own row's visibility and, together with the other, the visibility
        // of the whole section below.
        boolean hasCompany  = !TextUtils.isEmpty(mUserBrokerVO.getBrokerOutletName());
        boolean hasAddress = !TextUtils.isEmpty(mUserBrokerVO.getBrokerOutletAddress());

        if(hasCompany){
            tv_company.setText(mUserBrokerVO.getBrokerOutletName());
            rl_company.setVisibility(View.VISIBLE);
        }else{
            rl_company.setVisibility(View.GONE);
        }

        if(hasAddress){
            tv_address.setText(mUserBrokerVO.getBrokerOutletAddress());
            rl_address.setVisibility(View.VISIBLE);
        }else{
            rl_address.setVisibility(View.GONE);
        }

        // The company and address section is shown when at least one of its two rows has text, and
        // hidden only when both are empty.
        ll_part_3.setVisibility(hasAddress || hasCompany?View.VISIBLE:View.GONE);

    }

    @Override
    protected void setListener() {
        rl_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Stops on a missing broker or empty number so no bare tel: URI is sent.
                if(mUserBrokerVO == null || TextUtils.isEmpty(mUserBrokerVO.getBrokerPhone())){
                    return;
                }
                // ACTION_DIAL only puts the number into the dialer for the user to call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + mUserBrokerVO.getBrokerPhone()));
                startActivity(intent);
            }
        });
    }
}

/*
 * Shows one recommended customer's details: name, gender, up to three phone numbers, the broker,
 * and a timeline of process steps. The screen starts with the content wrapper hidden. initData
 * reads the id from the intent and requests the detail. On success, the detail triggers a second
 * request for the building role, fills the header views, loads the timeline adapter and reveals
 * the wrapper. The building role and the cached detail are shared with the timeline click handler,
 * which uses them to decide which screen to open and whether it may edit.
 */
package com.kakao.topsales.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topsales.R;
import com.kakao.topsales.adapter.RecommendTimelineAdapter;
import com.kakao.topsales.http.GatewayApi;
import com.kakao.topsales.utils.TopSalesIntent;
import com.kakao.topsales.vo.BuildingRole;
import com.kakao.topsales.vo.RecommendCustomerDetail;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.ITranCode;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.rxlibui.component.headerbar.StatusBarUtil;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.util.PhoneUtils;
import com.telnono.main.baseplatform.util.ScreenUtil;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.view.HeadBar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityRecommendDetail extends BaseNewActivity {
    private TextView tv_name,tv_sex, tv_phone1, tv_phone2, tv_phone3, tv_brokername;
    private ListView lv_timeline;
    private RecommendTimelineAdapter mAdaper;
    private ImageView iv_phone1_customer, iv_phone2_customer, iv_phone3_customer;
    private RelativeLayout rl_phone2, rl_phone3;
    private HeadBar header;
    private View view_1;//横线
    private ImageView iv_line2;
    private View iv_line3;
    /**
     * Customer record id taken from the "Kid" intent extra; it is 0 when the extra is absent, and
     * every detail request sends it.
     */
    private int Kid;
    /**
     * Stays null until the role request succeeds; while null, timeline clicks treat the user as
     * allowed to edit.
     */
    private BuildingRole buildingRole;
    /**
     * Latest successful detail response, read by the timeline click handler to choose the screen
     * for stages 60 to 62.
     */
    private RecommendCustomerDetail detail;
    private TextView  tvBroker;

    public static void launch(Activity from, int kid) {
        Intent intent = new Intent(from, ActivityRecommendDetail.class);
        intent.putExtra("Kid", kid);
        from.startActivity(intent);
    }

    /**
     * Starting an activity from a non-Activity context, such as an application context, requires
     * FLAG_ACTIVITY_NEW_TASK, or Android refuses the start.
     */
    public static void launch(Context context, int kid) {
        Intent intent = new Intent(context, ActivityRecommendDetail.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("Kid", kid);
        context.startActivity(intent);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_recommend_detail);
    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void initView() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        StatusBarUtil.setLightMode(this);
        // The wrapper stays hidden until the first detail response arrives, so empty placeholder
        // views are never shown.
        findViewById(R.id.wrap_content).setVisibility(View.GONE);
        rl_phone2 = (RelativeLayout) findViewById(R.id.rl_phone2);
        rl_phone3 = (RelativeLayout) findViewById(R.id.rl_phone3);
        header = (HeadBar) findViewById(R.id.header);
        tv_name = findViewById(R.id.tv_name);
        tv_sex =findViewById(R.id.tv_sex);
        tv_phone1 = (TextView) findViewById(R.id.tv_phone1);
        iv_phone1_customer = (ImageView) findViewById(R.id.iv_phone1_customer);
        iv_line2 = (ImageView) findViewById(R.id.iv_line2);
        tv_phone2 = (TextView) findViewById(R.id.tv_phone2);
        iv_phone2_customer = (ImageView) findViewById(R.id.iv_phone2_customer);
        iv_line3 = findViewById(R.id.iv_line3);
        tv_phone3 = (TextView) findViewById(R.id.tv_phone3);
        iv_phone3_customer = (ImageView) findViewById(R.id.iv_phone3_customer);
        tv_brokername = (TextView) findViewById(R.id.tv_brokername);
        lv_timeline = (ListView) findViewById(R.id.lv_timeline);
        view_1 = findViewById(R.id.view_1);
        header.setTitleTvString("客户详情");
        tvBroker =findViewById(R.id.tv_broker);

    }

    @Override
    protected void initData() {
        // The adapter is attached before the request starts, so the response only has to replace
        // its list.
        mAdaper = new RecommendTimelineAdapter(context, handler);
        lv_timeline.setAdapter(mAdaper);
        Kid = getIntent().getIntExtra("Kid", 0);
        getRecommendCustomerDetail();
    }

    @Override
    protected void setListener() {
        iv_phone1_customer.setOnClickListener(this);
        iv_phone2_customer.setOnClickListener(this);
        iv_phone3_customer.setOnClickListener(this);
        lv_timeline.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // An operation value of 1 marks the building as view-only and yields canEdit
                // false; any other value, or no role yet, allows editing.
                VdsAgent.onItemClick(this, adapterView, view, position, id);
                /**
                 * 判断楼盘权限,operation为1时 只能查看
                 */
                boolean canEdit;
                if (buildingRole == null) {
                    canEdit = true;
                } else {
                    canEdit = buildingRole.getOperation() == 1 ? false : true;
                }
                int type = mAdaper.getList().get(position).getStage();
                String detailId = mAdaper.getList().get(position).getDetailId();
                // Timeline entries whose detail id is null or "0" have nothing to open, so the
                // click is ignored.
                if (StringUtil.isNull(detailId) || "0".equals(detailId)) {
                    return;
                }
                // Stage numbers pick the target screen. 11 opens customer definition for any row.
                // 10, 12 and 13 open it only for the top row. 20 to 22, 30 to 32, 40 to 42, 50 to
                // 52 and 70 to 72 open channel audit. Any other stage does nothing.
                if (type == 11) {
                    TopSalesIntent.getInstance().openDefineCustomer(((Activity)context),Integer.parseInt(detailId), canEdit);
                } else if (type == 10 || type == 12 || type == 13) {
                  if(position==0)
                    TopSalesIntent.getInstance().openDefineCustomer(((Activity)context), Integer.parseInt(detailId), canEdit);
                } else if (type == 20 || type == 21 || type == 22) {
                    TopSalesIntent.getInstance().openChannelAudit(ActivityRecommendDetail.this, detailId, canEdit);
                } else if (type == 70 || type == 71 || type == 72 || type == 30 || type == 31 || type == 32 || type == 40 || type == 41 || type == 42 || type == 50 || type == 51 || type == 52) {
                    TopSalesIntent.getInstance().openChannelAudit(ActivityRecommendDetail.this, detailId, canEdit);
                } else if (type == 60 || type == 61 || type == 62) {
                   // For stages 60 to 62, a deal screen is opened only when the detail is loaded
                   // and flagged for sub-commission; otherwise the same channel audit screen as
                   // the other stages opens.
                   if(null!=detail&&detail.isDealSubCommission()){
                       TopSalesIntent.getInstance().openDealYiFang(ActivityRecommendDetail.this, detailId, canEdit);
                   }else{
                       TopSalesIntent.getInstance().openChannelAudit(ActivityRecommendDetail.this, detailId, canEdit);
                   }
                }
            }
        });
    }

    @Override
    public boolean handleMessage(Message message) {
        return false;
    }

    @Override
    public void onReceive(BaseResponse msg) {
        // Either event reloads the whole detail, so the header and timeline reflect changes made
        // on the screens opened from the timeline.
        if(msg.getCmd() == ITranCode.ACT_DEFINE_CUSTOMER_DEFINE||msg.getCmd() ==ITranCode.ACT_TODO_BROKER)
            getRecommendCustomerDetail();
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Each dial icon calls the number currently shown in its text view, so the number dialled
        // is whatever handleRequestResult last wrote there.
        if (view.getId() == iv_phone1_customer.getId()) {
            PhoneUtils.CallPhone(ActivityRecommendDetail.this,tv_phone1.getText().toString());
        } else if (view.getId() == iv_phone2_customer.getId()) {
            PhoneUtils.CallPhone(ActivityRecommendDetail.this,tv_phone2.getText().toString());
        } else if (view.getId() == iv_phone3_customer.getId()) {
            PhoneUtils.CallPhone(ActivityRecommendDetail.this,tv_phone3.getText().toString());
        }
    }

    /**
     * 获取推荐客户详情
     */
    public void getRecommendCustomerDetail() {
        // The subscription is tied to the destroy lifecycle, so a response arriving after the
        // screen closes does not touch released views. Only a response with code 0 and non-null
        // data updates anything.
        AbRxJavaUtils.toSubscribe(GatewayApi.getInstance().GetMyCustomerPushDataV2(Kid), bindToLifecycleDestroy(), new NetSubscriber<RecommendCustomerDetail>(netWorkLoading) {
            @Override
            public void onNext(KKHttpResult<RecommendCustomerDetail> httpResult) {
                if (httpResult.getCode() == 0 && httpResult.getData() != null) {
                    detail = httpResult.getData();
                    if (detail != null) {
                        // The role request is fired first and completes later on its own. Until it
                        // does, the adapter keeps its previous operation flag.
                        checkBuildingCharacter(detail);
                        handleRequestResult(detail);
                        mAdaper.clearTo(detail.getCustomerProcessLogList());
                        findViewById(R.id.wrap_content).setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * 判断楼盘权限
     */
    public void checkBuildingCharacter(RecommendCustomerDetail detail) {
        // With an empty timeline there is no building id to check, so buildingRole keeps its
        // earlier value and editing stays allowed.
        if (detail.getCustomerProcessLogList() == null || detail.getCustomerProcessLogList().size() == 0)
            return;
        Map<String, Object> map = new HashMap<>();
        //获取第一条数据的楼盘ID，
        map.put("buildingId", detail.getCustomerProcessLogList().get(0).getBuildingId());
        AbRxJavaUtils.toSubscribe(GatewayApi.getInstance().checkBuildingCharacter(map), bindToLifecycleDestroy(), new NetSubscriber<BuildingRole>(netWorkLoading) {
            @Override
            public void onNext(KKHttpResult<BuildingRole> httpResult) {
                if (httpResult.getCode() == 0 && httpResult.getData() != null) {
                    buildingRole = httpResult.getData();
                    // The adapter is told whether the building is view-only, then redrawn so
                    // existing rows pick up the flag.
                    mAdaper.setHasOperation(buildingRole.getOperation() == 1);
                    mAdaper.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Copies the detail into the header views. It hides the rows for missing second and third
     * phones and the dial icons for masked numbers.
     */
    private void handleRequestResult(RecommendCustomerDetail detail) {
        String name = detail.getCustomerName();
        List<String> phoneList = detail.getPhoneList();
        // Counts visible phone rows, starting from three and dropping one for each empty second or
        // third slot. The first row is always counted.
        int phoneCount = 3;
        String phone1 = "", phone2 = "", phone3 = "";
        if (null != phoneList && phoneList.size() > 0) {
            int sizePhone = phoneList.size();
            // Lists of one to three numbers fill slots in order. A list longer than three matches
            // no case, leaving all three slots empty.
            switch (sizePhone) {
                case 1:
                    phone1 = phoneList.get(0);
                    break;
                case 2:
                    phone1 = phoneList.get(0);
                    phone2 = phoneList.get(1);
                    break;
                case 3:
                    phone1 = phoneList.get(0);
                    phone2 = phoneList.get(1);
                    phone3 = phoneList.get(2);
                    break;
            }
        }
        // A one-character name is shown with the gender appended in the same view, and the
        // separate gender label is hidden. Longer names show the gender in its own label.
        if (name.length() == 1) {
            tv_sex.setVisibility(View.GONE);
          tv_name.setText(name + detail.getGender());
        }else{
            tv_sex.setVisibility(View.VISIBLE);
            tv_sex.setText(detail.getGender());
            tv_name.setText(detail.getCustomerName());
        }

        tv_phone1.setText(phone1);
        tv_phone2.setText(phone2);
        tv_phone3.setText(phone3);
        tv_brokername.setText(detail.getBrokerName());
        if (phone2.isEmpty()) {
            rl_phone2.setVisibility(View.GONE);
            iv_line2.setVisibility(View.GONE);
            phoneCount -= 1;

        } else {
            rl_phone2.setVisibility(View.VISIBLE);
            iv_line2.setVisibility(View.VISIBLE);
        }

        if (phone3.isEmpty()) {
            rl_phone3.setVisibility(View.GONE);
            iv_line3.setVisibility(View.GONE);
            phoneCount -= 1;
        } else {
            rl_phone3.setVisibility(View.VISIBLE);
            iv_line3.setVisibility(View.VISIBLE);
        }
        // Example: phones ["A"] leave phone2 and phone3 empty, so the count goes 3 to 2 to 1. The
        // divider view_1 then gets a 15dp left margin.
        if (phoneCount == 1) {
            ViewGroup.MarginLayoutParams layoutParam = (ViewGroup.MarginLayoutParams) view_1.getLayoutParams();
            layoutParam.leftMargin = ScreenUtil.dip2px(15);
            view_1.setLayoutParams(layoutParam);
        }
        // A number containing "*" is treated as masked, so its dial icon is hidden. For an empty
        // slot, contains("*") is false, but its whole row is already gone.
        if (phone1.contains("*")) {
            iv_phone1_customer.setVisibility(View.GONE);
        } else {
            iv_phone1_customer.setVisibility(View.VISIBLE);
        }
        if (phone2.contains("*")) {
            iv_phone2_customer.setVisibility(View.GONE);
        } else {
            iv_phone2_customer.setVisibility(View.VISIBLE);
        }
        if (phone3.contains("*")) {
            iv_phone3_customer.setVisibility(View.GONE);
        } else {
            iv_phone3_customer.setVisibility(View.VISIBLE);
        }
        // The broker label is only rewritten when a company is present; otherwise it keeps the
        // text it already had.
        if (!TextUtils.isEmpty(detail.getBrokerCompany())) {
            tvBroker.setText("经纪人("+detail.getBrokerCompany()+")");
        }
    }
}

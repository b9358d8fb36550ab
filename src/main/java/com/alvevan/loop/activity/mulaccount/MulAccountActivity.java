package com.alvevan.loop.activity.mulaccount;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.GrowingIOUtils;
import com.common.bean.get.BrokerDetailBean;
import com.common.support.utils.AbUserCenter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.ITranCode;
import com.dorvono.dorvono.component.eventbus.TViewWatcher;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbJsonParseUtils;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.rxlibui.component.dialog.MaterialDialog;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.headerbar.StatusBarUtil;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.support.helper.KJActivityManager;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.util.ActivityManagerUtils;
import com.alvevan.loop.R;
import com.alvevan.loop.activity.MainActivity;
import com.alvevan.loop.adapter.MulAccountAdapter;
import com.alvevan.loop.bean.OtherTenantTodo;
import com.alvevan.loop.bean.OtherTenantTodoDetails;
import com.alvevan.loop.bean.TenantItem;
import com.alvevan.loop.httpapi.BopsApi;
import com.alvevan.loop.httpapi.LinkHttpApi;
import com.alvevan.loop.utils.LoginStatusHelper;
import com.obratro.im.TIClientHelper;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class MulAccountActivity extends BaseNewActivity {

    /**
     * Source-only marker for the launch methods' type argument. It limits nothing at run time, so
     * any int can be passed.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface Type{}
    /**
     * Values of the type extra. A value outside these three leaves the title and select text as
     * laid out, and its taps follow the change-account path.
     */
    public static final int CHANGE_ACCOUNT = 1;
    public static final int FIRST_SELECT_ACCOUNT = 2;
    public static final int FORGET_PWD_ACCOUNT = 3;

    private TextView tvSelect;
    private RecyclerView recyclerView;

    private MulAccountAdapter mulAccountAdapter;

    private int type;
    private boolean showMessage;
    /**
     * Tenants shown on screen. It stays null until the intent or the tenantList request supplies
     * it.
     */
    private List<TenantItem> tenantItems;

    /**
     * Shorthand with showMessage false and no preset list, so the screen fetches tenants itself.
     */
    public static void launch(Activity activity, @Type int type){
        launch(activity, type, false);
    }

    public static void launch(Activity activity, @Type int type, boolean isShowMessage){
        launch(activity, type, isShowMessage, null);
    }

    /**
     * The list is cast to Serializable to fit in the intent, so it must be a serializable List
     * such as ArrayList, or the cast throws ClassCastException. When items is null no extra is
     * added, and initData fetches from the server.
     */
    public static void launch(Activity activity, @Type int type, boolean isShowMessage, List<TenantItem> items){
        Intent intent = new Intent(activity, MulAccountActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("showMessage", isShowMessage);
        if (items != null) intent.putExtra("tenantItems", (Serializable) items);
        activity.startActivity(intent);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_mul_account);

        // Defaults to change mode when the caller sent no type.
        type = getIntent().getIntExtra("type", CHANGE_ACCOUNT);
        showMessage = getIntent().getBooleanExtra("showMessage", false);

        // The extras are copied into fields here because initView and initData branch on type,
        // showMessage and tenantItems.
        if (getIntent().hasExtra("tenantItems")){
            tenantItems = (List<TenantItem>) getIntent().getSerializableExtra("tenantItems");
        }

        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setLightMode(this);
        // Header with a white background, a bold black title and a back button that only closes
        // this screen.
        headerBar = new HeaderBar(this, false);
        headerBar.setBackgroundColor(context.getResources().getColor(R.color.white));
        headerBar.getTitle().setTypeface(Typeface.DEFAULT_BOLD);
        headerBar.setTitleTextColor(context.getResources().getColor(R.color.black1));
        headerBar.setNavigationBackButton(R.drawable.btn_back_black, new View.OnClickListener(){
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
    }

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.recycler_view);
        tvSelect = findViewById(R.id.tv_select);

        // The title and the select hint depend on the mode. Change mode shows a title and hides
        // the hint, while the two selection modes show the hint with an empty title.
        if (type == CHANGE_ACCOUNT) {
            headerBar.setTitle("切换公司");
            tvSelect.setVisibility(View.GONE);
        }else if (type == FIRST_SELECT_ACCOUNT || type == FORGET_PWD_ACCOUNT){
            headerBar.setTitle("");

            tvSelect.setVisibility(View.VISIBLE);
        }

        mulAccountAdapter = new MulAccountAdapter(this, showMessage);
        new RecyclerBuild(recyclerView)
                .setLinerLayout(true)
                .bindAdapter(mulAccountAdapter, true)
                .setOnItemClickLis(new RecyclerAdapterWithHF.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder vh, int position) {
                        TenantItem item = mulAccountAdapter.getItem(position);
                        // Selection modes do not log in here. They broadcast with what
                        // FIRST_SELECT_ACCOUNT, cmd set to the mode so that listeners can tell
                        // first-select from forgot-password, and data set to the tenant id as a
                        // string, then close.
                        if (type == FIRST_SELECT_ACCOUNT || type == FORGET_PWD_ACCOUNT){
                            BaseResponse response = new BaseResponse();
                            response.setWhat(ITranCode.FIRST_SELECT_ACCOUNT);
                            response.setCmd(type);
                            response.setData(item.getId() + "");
                            TViewWatcher.newInstance().notifyAll(response);
                            finish();
                        }else if (AbUserCenter.getUser() == null || AbUserCenter.getUser().getTenantId() != item.getId()){
                            showDialog(item);
                        }
                    }
                });
    }

    @Override
    protected void initData() {
        // A list passed in the intent is shown without any request. Otherwise the list is fetched
        // by phone.
        if (tenantItems != null){
            mulAccountAdapter.replaceAll(setMessageAccount());
        }else
            getTenantList();
    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onReceive(BaseResponse response) {

    }

    private List<TenantItem> setMessageAccount(){
        if (showMessage && tenantItems != null) {
            OtherTenantTodo otherTenantTodo = MulAccountUtils.getOtherTenantTodo();
            if (otherTenantTodo != null){
                if (otherTenantTodo.getDetails() != null){
                    for (TenantItem item : tenantItems) {
                        for (OtherTenantTodoDetails details : otherTenantTodo.getDetails()) {
                            if (details.getTenantId() == item.getId())
                                item.setTodoCount(details.getCount());
                        }
                    }
                }
            }
        }

        return tenantItems;
    }

    /**
     * A null tenant opens no dialog. Confirm closes the dialog first, then starts the switch with
     * the tenant id as a string.
     */
    private void showDialog(final TenantItem tenantItem){
        if (tenantItem != null){
            final MaterialDialog materialDialog = new MaterialDialog(this);
            materialDialog.setMessage("是否切换到：" + tenantItem.getName())
                    .setPositiveButton(R.string.confirm, new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            materialDialog.dismiss();
                            switchTenantLogin("" + tenantItem.getId());
                        }
                    })
                    .setNegativeButton(R.string.cancel, new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            materialDialog.dismiss();
                        }
                    })
                    .show();
        }
    }

    /**
     * Needs a logged-in user, because getUser() is dereferenced for the phone. The dialog is shown
     * here and closed in both onNext and onError. A null payload leaves the current list and the
     * cache untouched.
     */
    private void getTenantList(){
        netWorkLoading.showDialog(this,"");
        AbRxJavaUtils.toSubscribe(BopsApi.getInstance().tenantList(AbUserCenter.getUser().getPhone()), bindToLifecycleDestroy(),
                new NetSubscriber<List<TenantItem>>(){
                    @Override
                    public void onNext(KKHttpResult<List<TenantItem>> data) {
                        netWorkLoading.dismissDialog();
                        if (data.getData() != null){
                            tenantItems = data.getData();
                            // Stores the list as JSON so that MulAccountUtils.getMulAccountNum can
                            // count tenants later without a request.
                            MulAccountUtils.setMulAccount(AbJsonParseUtils.getJsonString(data.getData()));
                            mulAccountAdapter.replaceAll(setMessageAccount());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        netWorkLoading.dismissDialog();
                        super.onError(e);
                    }
                });
    }

    /**
     * Logs in to the chosen tenant. On a non-null result it replaces the whole local session and
     * opens MainActivity. A null payload only closes the dialog.
     */
    private void switchTenantLogin(String tenantId){
        netWorkLoading.showDialog(this, "");
        AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().switchTenantLogin(tenantId).doOnSubscribe(this), bindToLifecycleDestroy(),
                new NetSubscriber<BrokerDetailBean>() {
                    @Override
                    public void onNext(KKHttpResult<BrokerDetailBean> data) {
                        netWorkLoading.dismissDialog();
                        //登录成功，保存用户信息，进入首页
                        if (null != data.getData()) {
                            // Captured before clearUser so that the simulation flag survives the
                            // session reset and can be written back below.
                            boolean wasSimulation = AbUserCenter.isSimulationAccount();
                            BrokerDetailBean brokerDetailBean = data.getData();
                            // The old session is cleared first, then the phone, user info and both
                            // tokens are saved. Reversing this order would wipe the new values.
                            LoginStatusHelper.clearUser(MulAccountActivity.this);
                            AbUserCenter.setLoginCachePhoneNum(brokerDetailBean.getPhone()); // 登录成功后保存登录手机号
                            //保存用户信息
                            AbUserCenter.saveUserInfo(brokerDetailBean);
                            AbUserCenter.setAccessToken(brokerDetailBean.getAccessToken());
                            // 用户token
                            AbUserCenter.setUserToken(brokerDetailBean.getUserToken());
                            //恢复切换前的身份模拟状态
                            AbUserCenter.setSimulationAccount(wasSimulation);
                            // 登录IM
                            if (!TextUtils.isEmpty(brokerDetailBean.getNimAccid())
                                    && !TextUtils.isEmpty(brokerDetailBean.getNimToken())
                                    && !brokerDetailBean.isNkberSecretary()) {
                                TIClientHelper.getInstance().login(brokerDetailBean.getNimAccid(), brokerDetailBean.getNimToken(), null);
                            }
                            //埋点，设置埋点所需要埋点数据
                            GrowingIOUtils.setGrowingIOCS();
                            // Closes every open activity before opening MainActivity, so no screen
                            // from the previous tenant stays on the back stack.
                            KJActivityManager.create().finishAllActivity();
                            ActivityManagerUtils.getManager().goTo(MulAccountActivity.this, MainActivity.class);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        netWorkLoading.dismissDialog();
                        super.onError(e);
                    }
                });
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }
}

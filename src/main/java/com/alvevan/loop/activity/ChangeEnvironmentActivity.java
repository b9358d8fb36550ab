/*
 * Lets the user pick which of four backend environments the app talks to, then reapplies that
 * choice across the networking layers. initData reads the stored key, defaulting to release,
 * builds the fixed list and marks the matching entry. Item clicks move the single selection, and
 * the confirm button either asks a logged-in user to accept a logout or switches at once. The
 * switch writes the selected key back to shared preferences, then reinitialises host configuration
 * and each API singleton from that stored value, so the save must come before the init calls.
 */
package com.alvevan.loop.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.control.activity.CBaseActivity;
import com.common.support.utils.AbUserCenter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.httpapi.LinkApi;
import com.kakao.common.xRecycleView.OnItemClickListener;
import com.kakao.secretary.repository.SecretaryDataSource;
import com.kakao.secretary.repository.basic.EnvironmentalConfig;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.config.UrlHostConfig;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbSharedUtil;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.dialog.MaterialDialog;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.alvevan.loop.R;
import com.alvevan.loop.adapter.EnvAdapter;
import com.alvevan.loop.bean.EnvBean;
import com.alvevan.loop.httpapi.ActivityHttpApi;
import com.alvevan.loop.httpapi.LinkHttpApi;
import com.alvevan.loop.utils.LoginStatusHelper;

import java.util.ArrayList;
import java.util.List;

public class ChangeEnvironmentActivity extends CBaseActivity {

    private TextView tv_env;
    private RecyclerView rv_env;
    private Button btn_confirm;

    private EnvAdapter envAdapter;
    /**
     * Environment key read once at startup; it only preselects an entry and fills the
     * current-environment label, and item clicks never update it.
     */
    private String localEnv;

    /**
     * Needs no extras because everything the screen shows comes from shared preferences.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, ChangeEnvironmentActivity.class));
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_change_environment);
    }

    @Override
    protected void initView() {
        headerBar = new HeaderBar(this)
                .setTitle("切换环境")
                .setNavigationBackButton(R.drawable.icon_back);

        tv_env = (TextView) findViewById(R.id.tv_env);
        rv_env = (RecyclerView) findViewById(R.id.rv_env);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);

        rv_env.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        // An empty or missing stored key falls back to release, so a fresh install shows
        // production as current; the preference is read twice, once for the check and once for the
        // result.
        localEnv = AbSharedUtil.getString("key_current_env","").equals("")?"release":
                AbSharedUtil.getString("key_current_env","");
        envAdapter = new EnvAdapter(this);
        rv_env.setAdapter(envAdapter);

        tv_env.setText("(当前环境→"+localEnv+")");

        envAdapter.clearTo(getEnvList());
    }

    /**
     * Builds four fixed entries in the order debug, verification, pre, release, each starting
     * unselected; only the one whose key equals localEnv is flagged, so localEnv "pre" selects
     * index 2, and a stored key outside these four leaves every entry unselected.
     */
    private List<EnvBean> getEnvList(){
        List<EnvBean> list = new ArrayList<>();
        for (int i =0; i<4; i++){
            EnvBean envBean = new EnvBean();
            switch (i){
                case 0:
                    envBean.setEnv("开发环境");
                    envBean.setKey("debug");
                    envBean.setSelected(false);
                    break;
                case 1:
                    envBean.setEnv("测试环境");
                    envBean.setKey("verification");
                    envBean.setSelected(false);
                    break;
                case 2:
                    envBean.setEnv("预发布环境");
                    envBean.setKey("pre");
                    envBean.setSelected(false);
                    break;
                case 3:
                    envBean.setEnv("生产环境");
                    envBean.setKey("release");
                    envBean.setSelected(false);
                    break;
            }
            if(TextUtils.equals(localEnv,envBean.getKey())){
                envBean.setSelected(true);
            }
            list.add(envBean);
        }
        return list;
    }

    @Override
    protected void setListener() {
        envAdapter.setOnItemClickListener(new OnItemClickListener<EnvBean>() {
            @Override
            public void onItemClick(ViewGroup viewGroup, View view, EnvBean envBean, int i) {
                // Keeps exactly one entry selected: the clicked position i is set and every other
                // entry is cleared, then the whole list is redrawn.
                for(int j=0; j<envAdapter.getItemCount();j++){
                    if(j==i){
                        envAdapter.getList().get(j).setSelected(true);
                        continue;
                    }
                    envAdapter.getList().get(j).setSelected(false);
                }
                envAdapter.notifyDataSetChanged();
            }
        });
        // The activity itself is the click listener; onClick below filters on the confirm button's
        // id.
        btn_confirm.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if(v.getId() == R.id.btn_confirm){
            showChangeEnvDialog();
        }
    }

    /**
     * Writes the selected entry's key to the same preference read in initData; if nothing is
     * selected nothing is written and the previous environment stays in effect.
     */
    private void saveCurrentEnv(){
        for (EnvBean envBean :envAdapter.getList()){
            if(envBean.isSelected()){
                AbSharedUtil.putString("key_current_env", envBean.getKey());
            }
        }
    }

    private void showChangeEnvDialog(){
        // A logged-in user must confirm, because the session has to end; without a user the
        // environment changes immediately and the screen closes.
        if(AbUserCenter.getUser() != null) {
            MaterialDialog mMaterialDialog = new MaterialDialog(this);
            mMaterialDialog.setMessage("切换环境需要重新进行登录")
                    .setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);

                            // Logout is only started here and its result arrives asynchronously in
                            // oauthLogout, while changeEvn runs right away without waiting for it.
                            oauthLogout();

                            changeEvn();

                            mMaterialDialog.dismiss();
                        }

                    }).setNegativeButton("取消", new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    mMaterialDialog.dismiss();
                }
            }).setCanceledOnTouchOutside(false).show();
            mMaterialDialog.show();
        }else{
            changeEvn();
            finish();
        }
    }

    /**
     * saveCurrentEnv must run first: every following init call rereads the preference instead of
     * the selected bean, so skipping the save would reapply the old environment.
     */
    private void changeEvn(){
        saveCurrentEnv();
        UrlHostConfig.init(AbSharedUtil.getString("key_current_env",""));
        EnvironmentalConfig.init(AbSharedUtil.getString("key_current_env",""));
        LinkHttpApi.getInstance().ipHostChange();
        LinkApi.getInstance().ipHostChange();
        ActivityHttpApi.getInstance().ipHostChange();
        SecretaryDataSource.reInitInstance();
    }

    /**
     * 退出登录
     */
    private void oauthLogout() {
        // The request is bound to the activity lifecycle and shows the loading indicator; a zero
        // result code or any error clears the local session, while a non-zero code only shows the
        // server message and keeps the user logged in.
        AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().
                        logout()
                        .doOnSubscribe(this),
                bindToLifecycleDestroy(),
                new NetSubscriber<Object>(netWorkLoading) {
                    @Override
                    public void onNext(KKHttpResult<Object> result) {
                        if (result.getCode() == 0) {
                            LoginStatusHelper.loginOut(ChangeEnvironmentActivity.this);
                        } else {
                            AbToast.show(result.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);

                        LoginStatusHelper.loginOut(ChangeEnvironmentActivity.this);
                    }
                });
    }
}

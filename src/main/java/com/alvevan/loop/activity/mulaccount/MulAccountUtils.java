package com.alvevan.loop.activity.mulaccount;

import android.text.TextUtils;

import com.common.support.utils.AbUserCenter;
import com.google.gson.reflect.TypeToken;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbJsonParseUtils;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.alvevan.loop.bean.OtherTenantTodo;
import com.alvevan.loop.bean.TenantItem;
import com.alvevan.loop.httpapi.BopsApi;
import com.alvevan.loop.httpapi.LinkHttpApi;
import com.alvevan.loop.utils.TodoHelper;

import java.util.ArrayList;
import java.util.List;

public class MulAccountUtils {
    private static OtherTenantTodo otherTenantTodo;
    /**
     * Created on the first registration. Entries are unique under equals, so registering the same
     * listener twice keeps one entry.
     */
    private static List<OtherAccountTodoLis> otherAccountTodoLis;

    /**
     * 注册或注销其他租户待办的接口
     * @param otherAccountTodoLis 注册类对象
     * @param isRegister true 注册，false 注销
     */
    public static void register(OtherAccountTodoLis otherAccountTodoLis, boolean isRegister){
        // A null listener is ignored for both register and unregister.
        if (otherAccountTodoLis == null) return;
        if (isRegister) {
            if (MulAccountUtils.otherAccountTodoLis == null)
                MulAccountUtils.otherAccountTodoLis = new ArrayList<>();

            if (!MulAccountUtils.otherAccountTodoLis.contains(otherAccountTodoLis))
                MulAccountUtils.otherAccountTodoLis.add(otherAccountTodoLis);

            // Replays the last stored summary right away, so a late listener does not wait for the
            // next refresh.
            if (otherTenantTodo != null)
                otherAccountTodoLis.success(otherTenantTodo);

        }else {
            if (MulAccountUtils.otherAccountTodoLis != null)
                MulAccountUtils.otherAccountTodoLis.remove(otherAccountTodoLis);
        }
    }

    /** 刷新待办和公司列表 */
    public static void refresh(){
        sumOtherTenantTodo();
        if (AbUserCenter.getUser() != null)
            getTenantList();
    }

    private static void sumOtherTenantTodo(){
        AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().sumOtherTenantTodo(),
                new NetSubscriber<OtherTenantTodo>() {
                    @Override
                    public void onNext(KKHttpResult<OtherTenantTodo> data) {
                        // The new summary is stored and sent out only when a listener list exists
                        // and the payload is non-null. Otherwise otherTenantTodo keeps its
                        // previous value.
                        if (otherAccountTodoLis != null) {
                            if (data.getData() != null) {
                                otherTenantTodo = data.getData();
                                for (OtherAccountTodoLis lis : otherAccountTodoLis) {
                                    lis.success(otherTenantTodo);
                                }
                            }
                        }

                        //刷新其他公司待办数
                        TodoHelper.refreshOtherTodo(otherTenantTodo != null ? otherTenantTodo.getCount() : 0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /** 获取公司列表 */
    private static void getTenantList(){
        // Dereferences the current user, so callers must check that one exists, as refresh does. A
        // null payload keeps the old cache.
        AbRxJavaUtils.toSubscribe(BopsApi.getInstance().tenantList(AbUserCenter.getUser().getPhone()),
                new NetSubscriber<List<TenantItem>>(){
                    @Override
                    public void onNext(KKHttpResult<List<TenantItem>> data) {
                        if (data.getData() != null){
                            MulAccountUtils.setMulAccount(AbJsonParseUtils.getJsonString(data.getData()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    public static String getMulAccount() {
        return AbUserCenter.getMulAccount();
    }

    public static void setMulAccount(String mulAccount) {
        AbUserCenter.setMulAccount(mulAccount);
    }

    /**
     * Counts tenants from the cached JSON. For example, a cached array of two tenants gives 2,
     * while an empty string or a null parse result gives 0.
     */
    public static int getMulAccountNum(){
        String mulAccount = getMulAccount();
        if (TextUtils.isEmpty(mulAccount)) return 0;
        List<TenantItem> list = (List<TenantItem>) AbJsonParseUtils.jsonToBean(mulAccount, new TypeToken<List<TenantItem>>(){}.getType());
        if (list != null) return list.size();
        return 0;
    }

    public static OtherTenantTodo getOtherTenantTodo() {
        return otherTenantTodo;
    }

    public interface OtherAccountTodoLis {
        void success(OtherTenantTodo otherTenantTodo);
    }
}

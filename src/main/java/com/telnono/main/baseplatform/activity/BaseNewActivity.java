/*
 * Abstract base activity that sets up a context, an inflater and a Handler before the superclass
 * onCreate, then runs the subclass's processLogic hook. Once startActivityWithTransition launches
 * another activity, touch input is blocked until the next onResume. Resume and pause are reported
 * to MobclickAgent, and tapping the root content view hides the soft keyboard. handleResult gives
 * subclasses one place to dismiss the load dialog and turn a KKHttpResult's code into success, a
 * toast or silent failure.
 */
package com.telnono.main.baseplatform.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.control.mvpbase.activity.DialogBaseActivity;
import com.telnono.main.baseplatform.R;
import com.telnono.main.baseplatform.view.HeadBar;
import com.telnono.main.baseplatform.view.LoadDialog;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;

/**
 * 通用的activity 基础
 */
public abstract class BaseNewActivity extends DialogBaseActivity implements View.OnClickListener,Handler.Callback {

    protected abstract void processLogic();
    public abstract void onReceive(BaseResponse response);
    /**
     * 12*60*60*1000 = 43,200,000 ms, which is twelve hours; the int product fits without overflow
     * before widening to long.
     */
    public long defaultExpireTime=12*60*60*1000;
    public Context				context;
    public Activity				activity;
    public LayoutInflater		inflater;
    public Handler				handler=null;
    protected LoadDialog
            loadDialog;
    public Handler mHandler;
    /**
     * Set by startActivityWithTransition and cleared in onResume; while it is true,
     * dispatchTouchEvent drops every touch.
     */
    protected boolean			            isTransitAnimating	=	false;
    public HeadBar				headBar;

    // 初始化
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These fields are assigned before super.onCreate, so any code the superclass runs there
        // already sees them. Handler(this) sends messages to this object's
        // Handler.Callback.handleMessage.
        context=this;
        inflater= LayoutInflater.from(context);
        handler=new Handler(this);
        super.onCreate(savedInstanceState);
        // processLogic runs here, after super.onCreate but before the keyboard-hiding listener is
        // attached.
        init();
        try {
            // The decor view's first child is used as the root content view. If it is missing, or
            // anything else throws, the empty catch just leaves keyboard hiding off.
            View contentView = ((ViewGroup) getWindow().getDecorView()).getChildAt(0);
            // 给跟布局添加点击事件以达到隐藏软键盘的目的
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    BaseNewActivity.this.closeSoftKeyboard(BaseNewActivity.this);

                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @TargetApi(VERSION_CODES.LOLLIPOP)
    public void startActivityWithTransition(final Intent intent, Bundle options) {
        // The flag is raised before the launch so touches arriving during the transition are
        // ignored. The launch goes through super.startActivity with the given options.
        this.isTransitAnimating = true;
        super.startActivity(intent, options);
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (this.isTransitAnimating) {
            // Returning false reports the touch as unhandled and skips super, so no view receives
            // it.
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }
    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    /**
     * 设置activity基本属性
     */
    private void init() {
        this.processLogic();
    }
    /**
     * 忽略实体菜单键，强制显示溢出菜单
     */
    private void setOverflowShowingAlways() {
        // Reflection forces the private sHasPermanentMenuKey field of the ViewConfiguration
        // singleton to false, so the overflow menu is shown even on devices with a menu key. Any
        // failure, such as the field not existing, is only printed.
        try {
            ViewConfiguration config = ViewConfiguration.get(this);
            Field menuKeyField = ViewConfiguration.class
                    .getDeclaredField("sHasPermanentMenuKey");
            menuKeyField.setAccessible(true);
            menuKeyField.setBoolean(config, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        MobclickAgent.onResume(this);
        // Clearing the flag here re-enables touches once this activity is back in front, including
        // after returning from the launched one.
        this.isTransitAnimating = false;
        super.onResume();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);
        super.onPause();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * The load dialog is dismissed first, whatever the outcome. A null result shows the data_error
     * toast and returns false. Code 0 returns true. Code 2 toasts the server message and returns
     * false. Any other code, for example 5, returns false with no toast.
     */
    protected boolean handleResult(KKHttpResult object) {
        if(loadDialog!=null) {
            loadDialog.dismiss();
        }
        if(object==null) {
            AbToast.show(R.string.data_error);
            return false;
        }
        if (object.getCode()==0) {
            return true;
        }
        if(object.getCode()==2) {
            AbToast.show(object.getMessage());
        }
        return false;
    }

    /**
     * 关闭软键盘
     *
     * @param context
     */
    private void closeSoftKeyboard(Context context) {
        // The context must be an Activity because of the casts below. The early return covers the
        // case of no focused view, which has no window token to hide the keyboard from.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            if(null==((Activity) context).getCurrentFocus()){
                return;
            }
            imm.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


}

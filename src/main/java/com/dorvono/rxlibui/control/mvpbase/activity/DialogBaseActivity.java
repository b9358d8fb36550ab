/*
 * Runs page setup as a template. onCreate sets the context fields and the loading dialog,
 * registers for BaseResponse events, then calls five subclass hooks in a fixed order; onDestroy
 * drops the registrations and closes the dialog. Clicks, events and the Action0 call all lead into
 * overridable methods, so subclasses only fill in bodies. dispatchTouchEvent adds two optional
 * behaviors on top of normal dispatch: hiding the keyboard on a tap outside the focused EditText,
 * and finishing the page on a rightward fling from the left edge.
 */
package com.dorvono.rxlibui.control.mvpbase.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.TViewWatcher;
import com.dorvono.rxlibui.component.dialog.NetWorkLoading;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.control.kkbase.activity.BaseKkActivity;
import com.dorvono.rxlibui.support.inter.HttpDialogInterface;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 页面基类（模板方法）。onCreate 中依次调用：
 * <ol>
 * <li>{@link #loadViewLayout()} —— setContentView；</li>
 * <li>{@link #initHeaderBar()} —— 创建标题栏（headerBar = new HeaderBar(this)，需布局中已有 toolbar），默认什么也不做；</li>
 * <li>{@link #initView()} —— 查找控件；</li>
 * <li>{@link #initData()} —— 读取参数、发起请求；</li>
 * <li>{@link #setListener()} —— 设置监听。</li>
 * </ol>
 * 在此之前已设置 mContext / aty、创建 netWorkLoading，并向 EventBus（BaseResponse 事件）和 TViewWatcher 登记，
 * 两者的事件都在主线程交给 {@link #onReceive(BaseResponse)}；onDestroy 时注销。
 * <p>
 * 点击：把本页作为 OnClickListener 设给控件（setOnclickLis(view, this)）后，onClick 转给 {@link #widgetClick(View)}。
 * 加载框：showDialog / dismissDialog；本类也是 Action0，可用 .doOnSubscribe(this) 在订阅时显示加载框。
 * 标题栏菜单：headerBar.setMenuLayout(menuRes) 后由 onCreateOptionsMenu 放到 toolbar 上。
 */
public abstract class DialogBaseActivity extends BaseKkActivity
        implements View.OnClickListener, HttpDialogInterface, TViewWatcher.ViewWatcher {

    /**
     * 标题栏，在 initHeaderBar 中创建。
     */
    public HeaderBar headerBar;
    /**
     * 网络加载框。
     */
    public NetWorkLoading netWorkLoading;
    protected Context mContext;
    /**
     * 本页面（与 mContext 相同，类型为 Activity）。
     */
    protected Activity aty;

    /**
     * Created on the first touch while right-swipe finish is enabled.
     */
    private GestureDetector mRightScrollDetector;

    /**
     * 设置布局（setContentView）。
     */
    protected abstract void loadViewLayout();

    /**
     * 查找控件、初始化界面。
     */
    protected abstract void initView();

    /**
     * 读取参数、加载数据。
     */
    protected abstract void initData();

    /**
     * 设置监听。
     */
    protected abstract void setListener();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // super.onCreate emits CREATE and pushes this page onto the page stack before any hook
        // runs.
        super.onCreate(savedInstanceState);
        mContext = this;
        aty = this;
        netWorkLoading = new NetWorkLoading();
        // EventBus.register throws if this object is already registered, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        TViewWatcher.newInstance().register(this);

        // Order matters: initHeaderBar needs the toolbar from the layout, and initView runs before
        // initData so data can be written into views already found.
        loadViewLayout();
        initHeaderBar();
        initView();
        initData();
        setListener();
    }

    @Override
    protected void onDestroy() {
        // Registrations are dropped before super.onDestroy so no event reaches a destroyed page.
        TViewWatcher.newInstance().unregister(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (netWorkLoading != null) {
            // Closes the dialog so no dialog window stays tied to a finishing activity.
            netWorkLoading.dismissDialog();
        }
        super.onDestroy();
    }

    /**
     * 创建标题栏，在 loadViewLayout 之后、initView 之前调用。默认不创建。
     */
    public void initHeaderBar() {
    }

    /**
     * 标题栏设置了菜单（headerBar.setMenuLayout）时把它放到 toolbar 上；菜单项点击由
     * headerBar.setOnMenuItemClickListener 设置的监听处理。
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // All three checks must pass; returning true shows the inflated menu, otherwise the
        // default handling applies.
        if (headerBar != null && headerBar.isHasMenu() && headerBar.getMenuLayout() != 0) {
            getMenuInflater().inflate(headerBar.getMenuLayout(), menu);
            return true;
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * 收到 EventBus 或 TViewWatcher 发来的事件（主线程）。
     */
    @Override
    public void onReceive(BaseResponse response) {
    }

    /**
     * EventBus 的订阅入口，转给 onReceive。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseResponse response) {
        // Runs on the main thread because of ThreadMode.MAIN.
        onReceive(response);
    }

    @Override
    public void onClick(View v) {
        widgetClick(v);
    }

    /**
     * 本页作为点击监听时的处理。
     */
    public void widgetClick(View v) {
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        // Unchecked cast; a wrong target type throws ClassCastException at the call site.
        return (T) findViewById(id);
    }

    public void setOnclickLis(View view, View.OnClickListener listener) {
        // Null views are skipped, so an optional widget missing from a layout can be passed
        // without a check at the call site.
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    // ------------------------------------------------------------- loading dialog

    @Override
    public void showDialog(String msg, Context context) {
        if (netWorkLoading == null) {
            // Created on demand when the field is null; a null context falls back to this
            // activity.
            netWorkLoading = new NetWorkLoading();
        }
        netWorkLoading.showDialog(context != null ? context : this, msg);
    }

    @Override
    public void dismissDialog() {
        if (netWorkLoading != null) {
            netWorkLoading.dismissDialog();
        }
    }

    /**
     * Action0：显示加载框（配合 .doOnSubscribe(this)）。
     */
    @Override
    public void call() {
        // Dialogs must be shown on the main thread, and doOnSubscribe runs on whatever thread
        // subscribes, so calls from other threads are posted to the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showDialog("", this);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showDialog("", DialogBaseActivity.this);
                }
            });
        }
    }

    // ------------------------------------------------------------- gestures

    /**
     * 是否允许从屏幕左边缘向右滑动关闭本页，默认允许。
     */
    public Boolean isNeedRightScrollFinish() {
        // Boolean rather than boolean: a subclass may return null, which dispatchTouchEvent treats
        // as false.
        return Boolean.TRUE;
    }

    /**
     * 点在输入框以外时是否收起软键盘，默认否。
     */
    public boolean hideKeyboardWhenTouchNoEditText() {
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checked only on ACTION_DOWN, so a drag that starts inside the field and leaves it keeps
        // the keyboard open.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && hideKeyboardWhenTouchNoEditText()) {
            View focus = getCurrentFocus();
            if (focus instanceof EditText && !isTouchInside(focus, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                }
            }
        }
        Boolean rightFinish = isNeedRightScrollFinish();
        if (rightFinish != null && rightFinish) {
            if (mRightScrollDetector == null) {
                mRightScrollDetector = new GestureDetector(this, new RightScrollListener());
            }
            // The detector only watches: its result is ignored and the event still goes to super,
            // so child views get every touch.
            mRightScrollDetector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    private static boolean isTouchInside(View view, MotionEvent ev) {
        int[] location = new int[2];
        // Both sides use screen coordinates: the location from getLocationOnScreen is compared
        // with the event's raw x and y.
        view.getLocationOnScreen(location);
        Rect rect = new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
        return rect.contains((int) ev.getRawX(), (int) ev.getRawY());
    }

    /**
     * 从左边缘（屏宽 1/10 以内）起手、快速向右滑过屏宽 1/4 且基本水平时关闭页面。
     */
    private class RightScrollListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (e1 == null || e2 == null) {
                return false;
            }
            int width = getResources().getDisplayMetrics().widthPixels;
            float dx = e2.getRawX() - e1.getRawX();
            float dy = Math.abs(e2.getRawY() - e1.getRawY());
            // On a 1080px-wide screen this needs a start x below 108, rightward travel over 270,
            // vertical drift under half the travel and a speed over 1000px/s. A fling from x 50 to
            // x 450 with 100px of drift passes.
            if (e1.getRawX() < width / 10f && dx > width / 4f && dy < dx / 2 && velocityX > 1000) {
                finish();
                return true;
            }
            return false;
        }
    }
}

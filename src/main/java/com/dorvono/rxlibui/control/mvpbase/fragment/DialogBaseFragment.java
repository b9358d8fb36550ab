/*
 * Base fragment that drives a fixed template: onCreate creates the loading dialog helper and
 * subscribes to EventBus and TViewWatcher, and onViewCreated runs initView, initData and
 * setListener. lazyLoad then fires once per created view, as soon as the fragment is both prepared
 * and visible. Visibility is tracked through isVisible, isPrepared and hasLazyLoaded, which
 * setUserVisibleHint, onHiddenChanged, onViewCreated and onDestroyView all update. Every lifecycle
 * callback also pushes its FragmentEvent into a BehaviorSubject, so Rx streams can be cut off with
 * the bind methods. It also hosts the HTTP loading dialog, with call() showing it from any thread.
 */
package com.dorvono.rxlibui.control.mvpbase.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.TViewWatcher;
import com.dorvono.rxlibui.component.dialog.NetWorkLoading;
import com.dorvono.rxlibui.support.inter.HttpDialogInterface;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.RxLifecycle;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.trello.rxlifecycle.android.RxLifecycleAndroid;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * Fragment 基类（模板方法）。
 * <ol>
 * <li>onCreate：创建 netWorkLoading，向 EventBus（BaseResponse 事件）和 TViewWatcher 登记（事件在主线程交给 onReceive）；</li>
 * <li>onCreateView：inflate {@link #loadView()} 给出的布局（返回 0 时不 inflate，由子类自己重写 onCreateView）；</li>
 * <li>onViewCreated：依次调用 {@link #initView(View)}、{@link #initData()}、{@link #setListener()}；</li>
 * <li>视图已建好且对用户可见（ViewPager 中被选中 / 未被 hide）时调用一次 {@link #lazyLoad()}，视图重建后会再调用。</li>
 * </ol>
 * onDestroy 时注销。点击：以本 Fragment 为 OnClickListener 时 onClick 转给 {@link #widgetClick(View)}。
 */
public abstract class DialogBaseFragment extends Fragment
        implements View.OnClickListener, HttpDialogInterface {

    /**
     * A BehaviorSubject replays the latest event to new subscribers, which RxLifecycle needs in
     * order to decide where a stream bound now should end. Opening events are emitted after super
     * and closing events before super, so bound streams are cut before the framework tears things
     * down.
     */
    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();

    protected Context mContext;
    /**
     * Created in onCreate and recreated by showDialog if it has been set to null; onDestroyView
     * only dismisses it, so the same instance serves a rebuilt view.
     */
    public NetWorkLoading netWorkLoading;
    /**
     * onCreateView 返回的根 View。
     */
    protected View rootView;
    /**
     * 当前是否对用户可见。
     */
    protected boolean isVisible;
    /**
     * 视图是否已建好（initView 等已执行）。
     */
    protected boolean isPrepared;
    /**
     * Ensures lazyLoad runs at most once per created view; onDestroyView clears it so a rebuilt
     * view, for example after a ViewPager drops and recreates the page, loads again.
     */
    private boolean hasLazyLoaded;

    /**
     * 向 TViewWatcher 登记的观察者，收到的事件转给 onReceive。
     */
    private final TViewWatcher.ViewWatcher mViewWatcher = new TViewWatcher.ViewWatcher() {
        @Override
        public void onReceive(BaseResponse response) {
            DialogBaseFragment.this.onReceive(response);
        }
    };

    /**
     * 布局 id，0 表示由子类自己创建视图。
     */
    protected abstract int loadView();

    protected abstract void initView(View view);

    protected abstract void initData();

    protected abstract void setListener();

    // ------------------------------------------------------------- lifecycle

    @Override
    @CallSuper
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Captured here so subclasses have a context before onCreate; onCreate falls back to
        // getActivity only if this is still null.
        mContext = context;
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE);
        if (mContext == null) {
            mContext = getActivity();
        }
        netWorkLoading = new NetWorkLoading();
        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // onCreate on the same instance harmless.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The same mViewWatcher object is passed to unregister in onDestroy, so it has to stay one
        // final field rather than a new listener per call.
        TViewWatcher.newInstance().register(mViewWatcher);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layoutId = loadView();
        // A zero id means the subclass overrides onCreateView itself; rootView is then filled in
        // by onViewCreated instead.
        if (layoutId != 0) {
            rootView = inflater.inflate(layoutId, container, false);
            return rootView;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
        // Reassigned so rootView also holds views the subclass built without loadView.
        rootView = view;
        initView(view);
        initData();
        setListener();
        // Set only after the three hooks, so a visibility change arriving during initView cannot
        // start lazyLoad against half-built views.
        isPrepared = true;
        // Both conditions matter: an unselected ViewPager page reports a false hint and a hidden
        // fragment reports isHidden, and either one postpones lazyLoad until
        // setUserVisibleHint(true) or onHiddenChanged(false).
        isVisible = getUserVisibleHint() && !isHidden();
        if (isVisible) {
            onVisible();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(FragmentEvent.RESUME);
    }

    @Override
    public void onPause() {
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        isPrepared = false;
        hasLazyLoaded = false;
        // Dismissing here keeps the dialog from outliving the view it was shown for.
        if (netWorkLoading != null) {
            netWorkLoading.dismissDialog();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        // Mirrors the two registrations in onCreate; without this the fragment would keep
        // receiving events after destruction.
        TViewWatcher.newInstance().unregister(mViewWatcher);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }

    // ------------------------------------------------------------- visibility / lazy load

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can run before the view exists; onVisible then does nothing because isPrepared is
        // false, and onViewCreated repeats the check later. Unlike onHiddenChanged, the hidden
        // state is not consulted here.
        isVisible = isVisibleToUser;
        if (isVisibleToUser) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isVisible = !hidden && getUserVisibleHint();
        if (isVisible) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    /**
     * 变为可见：视图已建好且尚未懒加载时调用 lazyLoad。
     */
    protected void onVisible() {
        // Example: a page created while unselected has isPrepared true and the flag false, so
        // selecting it calls lazyLoad once; swiping away and back does not call it again until the
        // view is destroyed.
        if (isPrepared && !hasLazyLoaded) {
            hasLazyLoaded = true;
            lazyLoad();
        }
    }

    protected void onInvisible() {
    }

    /**
     * 第一次对用户可见时加载数据（子类重写时先调用 super）。
     */
    protected void lazyLoad() {
    }

    // ------------------------------------------------------------- events / clicks

    /**
     * 收到 EventBus 或 TViewWatcher 发来的事件（主线程）。
     */
    protected void onReceive(BaseResponse response) {
    }

    /**
     * EventBus 的订阅入口，转给 onReceive。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseResponse response) {
        // ThreadMode.MAIN makes EventBus deliver here on the main thread, so EventBus-posted
        // responses reach onReceive on the main thread.
        onReceive(response);
    }

    @Override
    public void onClick(View v) {
        widgetClick(v);
    }

    protected void widgetClick(View v) {
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(View view, int id) {
        // The cast is unchecked: a wrong T fails with ClassCastException where the result is
        // assigned, and an id not found yields null.
        return (T) view.findViewById(id);
    }

    public void setOnclickLis(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    // ------------------------------------------------------------- loading dialog

    @Override
    public void showDialog(String msg, Context context) {
        // Falls back to the host activity; when the fragment is detached both are null and the
        // dialog is silently skipped.
        Context ctx = context != null ? context : getActivity();
        if (ctx == null) {
            return;
        }
        if (netWorkLoading == null) {
            netWorkLoading = new NetWorkLoading();
        }
        netWorkLoading.showDialog(ctx, msg);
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
        // The dialog has to be shown on the main thread, so calls from a worker thread
        // (doOnSubscribe on another scheduler) are posted to the main looper. getActivity is read
        // when the post runs, so a fragment detached by then shows nothing.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showDialog("", getActivity());
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showDialog("", getActivity());
                }
            });
        }
    }

    // ------------------------------------------------------------- rx lifecycle

    public final Observable<FragmentEvent> lifecycle() {
        return lifecycleSubject.asObservable();
    }

    public <T> LifecycleTransformer<T> bindUntilEvent(FragmentEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    /**
     * 在与订阅时相对应的生命周期事件时解除订阅。
     */
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        // RxLifecycle maps the latest event to its closing counterpart: a stream bound after
        // CREATE_VIEW ends at DESTROY_VIEW, and one bound after RESUME ends at PAUSE.
        return RxLifecycleAndroid.bindFragment(lifecycleSubject);
    }

    /**
     * 在 Fragment 销毁时解除订阅。
     */
    public <T> LifecycleTransformer<T> bindToLifecycleDestroy() {
        // Unlike bindToLifecycle, the end point does not depend on when the stream is bound.
        return RxLifecycle.bindUntilEvent(lifecycleSubject, FragmentEvent.DESTROY);
    }
}

/*
 * Adds handler setup and visibility tracking to a template-method fragment base. Three flags tie
 * the callbacks together. viewInitialized stops initView running twice across onCreateView and
 * onViewCreated. shownOnce and hiddenSinceShown record whether the fragment has been seen and then
 * hidden, which decides when onVisible calls retryLoad. onDestroyView resets all three for the
 * next view, and onDestroy drops any pending handler messages.
 */
package com.telnono.main.baseplatform.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorvono.rxlibui.control.mvpbase.fragment.DialogBaseFragment;

/**
 * 较早的 Fragment 基类，在 DialogBaseFragment 的模板方法上增加：
 * <ul>
 * <li>context 与 handler（消息交给子类的 handleMessage）；</li>
 * <li>onCreateView 里就 inflate 布局并调用 initView，所以子类重写 onCreateView 时在 super 之后即可使用 initView 找到的控件；
 * initData、setListener 随后在 onViewCreated 中调用；</li>
 * <li>retryLoad：第一次可见之后，每次由不可见重新变为可见时调用。</li>
 * </ul>
 */
public abstract class BaseFragment extends DialogBaseFragment implements Handler.Callback {

    public Context context;
    public Handler handler;

    private boolean viewInitialized;
    private boolean shownOnce;
    private boolean hiddenSinceShown;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        // Created only once, so it survives detach and reattach. Its messages go to this
        // fragment's handleMessage.
        if (handler == null) {
            handler = new Handler(this);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fallback to the host activity when onAttach did not set the context.
        if (context == null) {
            context = getActivity();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (view != null) {
            // rootView is set here already, so subclasses overriding onCreateView can use it and
            // the initialized controls right after calling super.
            rootView = view;
            initView(view);
            viewInitialized = true;
        }
        return view;
    }

    /**
     * 与 DialogBaseFragment 相同的顺序，只是 initView 已在 onCreateView 中调用过
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        rootView = view;
        if (!viewInitialized) {
            initView(view);
            viewInitialized = true;
        }
        initData();
        setListener();
        isPrepared = true;
        // Both checks are needed: the user-visible hint covers pager paging, and isHidden covers
        // show/hide transactions.
        isVisible = getUserVisibleHint() && !isHidden();
        if (isVisible) {
            onVisible();
        }
    }

    @Override
    public void onDestroyView() {
        // Reset so that a recreated view runs initView again and its first showing does not count
        // as a return.
        viewInitialized = false;
        shownOnce = false;
        hiddenSinceShown = false;
        super.onDestroyView();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Visibility changes before onViewCreated are ignored, so retryLoad never runs before
        // initData.
        if (!isPrepared) {
            return;
        }
        // Example: shown (shownOnce becomes true), then hidden (hiddenSinceShown becomes true),
        // then shown again, which runs retryLoad once and clears the flag. A second onVisible with
        // no hide in between does nothing.
        if (shownOnce && hiddenSinceShown) {
            hiddenSinceShown = false;
            retryLoad();
        }
        shownOnce = true;
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // Hides before the first showing are not counted, so the initial display never triggers
        // retryLoad.
        if (shownOnce) {
            hiddenSinceShown = true;
        }
    }

    /**
     * 再次可见时调用（子类重写时先调用 super）
     */
    protected void retryLoad() {
    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            // A null token removes all pending messages and callbacks, so none reach handleMessage
            // after destroy.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
}

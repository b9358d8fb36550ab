/*
 * Full-screen bottom dialog showing a title, a description and a grid of icon-and-label operations
 * over a blurred copy of the activity window. Callers show the dialog first, since onCreate
 * creates the views, then call show(title, content, models, listener) to fill the grid and doBlur
 * to blur the page behind it. Tapping an operation passes its Model to the listener and dismisses
 * the dialog; showArticle wires this up for adding news.
 */
package com.alvevan.loop.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.common.view.BlurringView;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.alvevan.loop.R;
import com.alvevan.loop.article.activity.ArticleListActivity;
import com.alvevan.loop.article.activity.EditNewsActivity;
import com.alvevan.loop.article.activity.GrabNewsActivity;

import java.util.ArrayList;
import java.util.List;

public class BottomSelectDialog extends AlertDialog {

    private MyAdapter myAdapter;
    private RecyclerView mRecycleView;
    private ImageView mImgClose;
    private TextView mTvTitle;
    private TextView mTvContent;
    private LinearLayout mLlParent;
    private BlurringView blurringView;
    private ClickListener mClickListener;

    public BottomSelectDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bottom_select);
        if (getWindow() != null) {
            // The window becomes a full-screen panel that fills the screen and uses the bottom
            // animation style.
            getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            getWindow().setWindowAnimations(R.style.AnimBottom);
        }
        initView();
    }

    private void initView() {
        mLlParent = findViewById(R.id.ll_parent);
        mTvTitle = findViewById(R.id.tv_title);
        mTvContent = findViewById(R.id.tv_content);
        mRecycleView = findViewById(R.id.recycle_view);
        mImgClose = findViewById(R.id.img_close);
        blurringView = findViewById(R.id.blurring_view);
        mImgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
    }

    public void show(String title, String content, List<Model> models, ClickListener clickListener) {
        // Views exist only after onCreate, so calling this before Dialog.show(), or with no
        // models, returns without effect.
        if (mRecycleView == null || models == null || models.size() <= 0) return;
        // The adapter is reused across calls, and replaceAll below swaps its items.
        if (myAdapter == null)
            myAdapter = new MyAdapter(getContext());
        this.mClickListener = clickListener;
        // The column count is the item count capped at three: two models give two columns, and
        // five give three columns over two rows.
        new RecyclerBuild(mRecycleView)
                .setGridLayout(models.size() < 3 ? models.size() : 3)
                .bindAdapter(myAdapter, true)
                .setOnItemClickLis(new RecyclerAdapterWithHF.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder vh, int position) {
                        // The listener runs before dismiss, and with a null listener the tap still
                        // dismisses.
                        if (mClickListener != null)
                            mClickListener.click(myAdapter.getItem(position));
                        dismiss();
                    }
                });
        myAdapter.replaceAll(models);
        mTvTitle.setText(title);
        mTvContent.setText(content);
    }

    /********************
     *
     * 设置模糊效果
     *
     ********************/
    public void doBlur(View decorView) {
        // blurringView is set in initView, so before onCreate this does nothing. The blur fades
        // from transparent to opaque over 500 ms, and fillAfter keeps it opaque afterwards.
        if (blurringView != null) {
            blurringView.setBlurredView(decorView);
            blurringView.setClipHeight(10);
            AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
            alphaAnimation.setDuration(500);
            alphaAnimation.setFillAfter(true);
            blurringView.startAnimation(alphaAnimation);
            blurringView.setAnimation(alphaAnimation);
            blurringView.invalidate();
        }
    }

    /****************
     *
     * Item操作项
     *
     ****************/
    public class Model {
        /**
         * Model is an inner class, so each instance needs a dialog, hence dialog.new Model in
         * showArticle.
         */
        private int imgRes;
        private String operation;

        public Model(int imgRes, String operation) {
            this.imgRes = imgRes;
            this.operation = operation;
        }

        public int getImgRes() {
            return imgRes;
        }

        public void setImgRes(int imgRes) {
            this.imgRes = imgRes;
        }

        public String getOperation() {
            return operation;
        }

        public void setOperation(String operation) {
            this.operation = operation;
        }
    }

    private class MyAdapter extends CommonRecyclerviewAdapter<Model> {
        public MyAdapter(Context context) {
            super(context, R.layout.dialog_bottom_select_item);
        }

        @Override
        protected void convert(ViewRecycleHolder holder, Model bean, int position) {
            holder.setImageResource(R.id.img_opera, bean.getImgRes());
            holder.setText(R.id.tv_opera, bean.getOperation());
        }
    }

    public interface ClickListener {
        void click(Model model);
    }

    /**
     * Builds the two add-news operations, then shows the dialog and blurs the activity's decor
     * view before filling the grid, because show(String, ...) needs the views made in onCreate.
     */
    public static void showArticle(final Activity activity) {
        final BottomSelectDialog dialog = new BottomSelectDialog(activity);
        List<BottomSelectDialog.Model> models = new ArrayList<>();
        models.add(dialog.new Model(R.drawable.btn_copynews,
                activity.getResources().getString(R.string.txt_news_grab_title)));
        models.add(dialog.new Model(R.drawable.btn_writenews,
                activity.getResources().getString(R.string.txt_add_news_title)));
        dialog.show();
        VdsAgent.showDialog((Dialog) dialog);
        dialog.doBlur(activity.getWindow().getDecorView());
        dialog.show("添加资讯", "选择你想要添加资讯的方式", models, new BottomSelectDialog.ClickListener() {
            @Override
            public void click(BottomSelectDialog.Model model) {
                // Operations are told apart by comparing their label with string resources, so the
                // labels used to build the models must match these resources exactly.
                if (model.getOperation().equals(activity.getResources().getString(R.string.txt_add_news_title))) {
                    EditNewsActivity.launch(activity);
                } else if (model.getOperation().equals(activity.getResources().getString(R.string.txt_news_grab_title))) {
                    GrabNewsActivity.launch(activity);
                } else if (model.getOperation().equals(activity.getResources().getString(R.string.txt_visit_all_news_title))) {
                    ArticleListActivity.launch(activity);
                }
            }
        });
    }

}

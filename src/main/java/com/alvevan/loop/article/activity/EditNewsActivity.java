/*
 * Android screen for composing a news article from a title, a summary, a single cover picture, up
 * to five tags, up to five linked houses and a rich-text body. initData reads intent extras to
 * choose a mode (new, edit, copy, republish or grabbed article), and for the loading modes it
 * fetches the stored content, which refreshUI pushes into the widgets. Publishing or saving a
 * draft goes through verify: it validates, uploads any local cover image first (compressLogo,
 * uploadLogo, then verify again) and then calls addNews or editNews. Pictures for the body take a
 * separate path: insertPic, onActivityResult, compressPictureList, uploadPictureList, then editor
 * insertImage. The fields type, newsId, articleId, newsItem and selects carry state between these
 * steps.
 */
package com.alvevan.loop.article.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.ValueCallback;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.common.support.httpconfigue.baseapimanage.BaseApiManager;
import com.common.support.view.DragGrid;
import com.common.support.view.FormView;
import com.common.support.view.RichEditTab;
import com.kakao.club.view.PhotoDialog;
import com.kakao.club.view.selectPicture.BasePicture;
import com.kakao.topsales.http.GatewayApi;
import com.kakao.topsales.vo.UploadAttachmentVO;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.ITranCode;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.http.Transform;
import com.dorvono.dorvono.component.luban.Luban;
import com.dorvono.dorvono.component.luban.OnMultiCompressListener;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbSUtil;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.dialog.MaterialDialog;
import com.dorvono.rxlibui.component.dialog.NetWorkLoading;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.component.rxpermission.AbRxPermission;
import com.dorvono.rxlibui.component.rxpermission.RxCallBack;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.picture.utils.PhotoUtil;
import com.alvevan.loop.R;
import com.alvevan.loop.article.adapter.HouseAdapter;
import com.alvevan.loop.article.adapter.SelectPicAdapter;
import com.alvevan.loop.article.utils.MicroStoreSelectModel;
import com.alvevan.loop.bean.article.NewsDetails;
import com.alvevan.loop.bean.article.NewsItem;
import com.alvevan.loop.bean.article.NewsRelationBuildingParamsBean;
import com.alvevan.loop.bean.article.UserNewsVO;
import com.alvevan.loop.httpapi.ContentService;
import com.alvevan.loop.utils.ScrollUtils;
import com.xg.photoselectlibrary.PhotoMultiSelectActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import jp.wasabeef.richeditor.RichEditor;
import jp.wasabeef.richeditor.ScrollRichEditor;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;
import net.yslibrary.android.keyboardvisibilityevent.util.UIUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 写文章
 */
public class EditNewsActivity extends AppCompatActivity {

    /**
     * Screen modes. initData picks one, getData and getArticle use it to prefill newsItem, verify
     * uses it to choose edit or add, and showTipDialog and the success handlers treat TYPE_4
     * differently.
     */
    public static final int TYPE_1 = 1;//发布新文章
    public static final int TYPE_2 = 2;//修改原文章
    public static final int TYPE_3 = 3;//拷贝原文章
    public static final int TYPE_4 = 4;//重新发布原文章
    public static final int TYPE_5 = 5;//抓取文章

    private FormView mFormTitle, mFormSubTitle;
    private DragGrid mGridView;
    private RecyclerView mRecycleViewTag;
    private ScrollRichEditor mEditor;
    private RichEditTab mRichTab;
    private TextView mTvPublish;
    private NestedScrollView mScrollView;
    /**
     * Updated after the first layout pass and on every keyboard change. scrollViewToSee uses it as
     * the visible height when deciding whether the cursor has fallen below the viewport.
     */
    private int mScrollHeight;//scrollView的高度
    private SelectPicAdapter adapter;
    /**
     * Request codes keep the two picture flows apart in onActivityResult. Codes 1 and 2 fill the
     * cover grid, 3 and 4 insert into the body, and 5 returns the house selection.
     */
    private final int REQUEST_CODE_SELECT = 1;
    private final int REQUEST_CODE_CAMERA = 2;
    private final int REQUEST_CODE_INSERT_SELECT = 3;
    private final int REQUEST_CODE_INSERT_CAMERA = 4;
    private final int REQUEST_CODE_ADD_HOUSE = 5;
    private PhotoDialog photoDialog;
    private PhotoDialog insertDialog;
    /**
     * One loading dialog shared by compression, uploads and the network subscribers that receive
     * it, so each path dismisses it on both success and failure.
     */
    public NetWorkLoading netWorkLoading = new NetWorkLoading();
    private RecyclerView mRecycleViewHouse;
    private TextView mAddHouse;
    private MyAdapter tagAdapter;
    /**
     * Selected tag names. getIndex searches this list and MyAdapter styles rows from it. refreshUI
     * may replace the list object with the server's list, and verify sends it as the tag names.
     */
    private List<String> selects = new ArrayList<>();
    private HouseAdapter houseAdapter;
    /**
     * A value above zero means an existing news item was loaded, so verify edits it unless the
     * mode is copy. articleId plays the same role for a grabbed article.
     */
    private long newsId;
    private long articleId;
    private int type;
    /**
     * Caps enforced in this class: MAX_PIC by the grid click check, MAX_TAG by the tag toggle, and
     * MAX_HOUSE by the add-house button, which also passes it to the house picker.
     */
    public static final int MAX_PIC = 1;
    public static final int MAX_TAG = 5;
    public static final int MAX_HOUSE = 5;

    public static void launch(Activity a) {
        a.startActivity(new Intent(a, EditNewsActivity.class));
    }

    public static void launch(Context context) {
        // A non-Activity context can only start an activity with FLAG_ACTIVITY_NEW_TASK, and
        // CLEAR_TASK also clears any existing task before the editor starts.
        Intent intent = new Intent(context, EditNewsActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The newsId extra makes initData choose TYPE_2 (edit) and load that item.
     */
    public static void launch(Activity a, long newsId) {
        Intent intent = new Intent(a, EditNewsActivity.class);
        intent.putExtra("newsId", newsId);
        a.startActivity(intent);
    }

    /**
     * The articleId extra makes initData choose TYPE_5 and load the grabbed article through
     * getArticle.
     */
    public static void launchWithGrabNews(Activity a, long articleId) {
        Intent intent = new Intent(a, EditNewsActivity.class);
        intent.putExtra("articleId", articleId);
        a.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The order matters: the layout must exist before initView looks up views, and initView
        // must create the adapters before initData fills them asynchronously. setListener comes
        // last because it needs every view.
        super.onCreate(savedInstanceState);
        loadViewLayout();
        initHeaderBar();
        initView();
        initData();
        setListener();
    }

    protected void loadViewLayout() {
        setContentView(R.layout.act_edit_news);
    }

    public void initHeaderBar() {
        // The header's back arrow, like the system back key, goes through showTipDialog so unsaved
        // content is not silently lost.
        new HeaderBar(this, false)
                .setTitle("编辑资讯")
                .setLineVisibility(View.GONE)
                .setStatusBarTrans(true, getResources().getColor(R.color.sys_heard_bar))
                .setBackgroundColor(getResources().getColor(R.color.sys_white))
                .setTitleTextColor(getResources().getColor(R.color.cl_333333))
                .setNavigationBackButton(R.drawable.btn_back, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showTipDialog();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        showTipDialog();
    }

    protected void initView() {
        mScrollView = findViewById(R.id.scroll_view);
        mFormTitle = findViewById(R.id.form_title);
        mFormSubTitle = findViewById(R.id.form_sub_title);
        mGridView = findViewById(R.id.grid_view);
        mRecycleViewTag = findViewById(R.id.recycle_view_tag);
        mEditor = findViewById(R.id.editor);
        mRichTab = (RichEditTab) findViewById(R.id.rich_tab);
        mRecycleViewHouse = findViewById(R.id.recycle_view_house);
        mAddHouse = findViewById(R.id.add_house);
        mTvPublish = findViewById(R.id.tv_publish);
        // Single-line text input class with horizontal scrolling turned off, so the title wraps
        // onto up to 4 visible lines. The IME action moves focus on.
        mFormTitle.getEdtContent().setImeOptions(EditorInfo.IME_ACTION_NEXT);
        mFormTitle.getEdtContent().setInputType(InputType.TYPE_CLASS_TEXT);
        mFormTitle.getEdtContent().setHorizontallyScrolling(false);
        mFormTitle.getEdtContent().setMaxLines(4);

        // The summary wraps onto up to 10 lines, and its IME action closes input.
        mFormSubTitle.getEdtContent().setImeOptions(EditorInfo.IME_ACTION_DONE);
        mFormSubTitle.getEdtContent().setInputType(InputType.TYPE_CLASS_TEXT);
        mFormSubTitle.getEdtContent().setHorizontallyScrolling(false);
        mFormSubTitle.getEdtContent().setMaxLines(10);


        //-----------------------------------gridview----------------------------------
        adapter = new SelectPicAdapter(this);
        mGridView.setAdapter(adapter);
        mGridView.setNumColumns(4);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The picker opens only when the tap is on or past the last real picture (the add
                // slot) and the count is under MAX_PIC. With MAX_PIC = 1, a grid that already
                // holds a cover ignores taps.
                if (position >= adapter.getRealCount() && adapter.getRealCount() < MAX_PIC) {
                    photoDialog = new PhotoDialog(EditNewsActivity.this, photoListener);
                    photoDialog.show();
                }
            }
        });
        // Starts with an empty picture list; refreshUI or onActivityResult replace or extend it
        // later.
        adapter.replace(new ArrayList<BasePicture>());

        //-----------------------------------标签----------------------------------
        tagAdapter = new MyAdapter(this);
        // Three-column tag grid that does not scroll itself, so it scrolls with the outer
        // NestedScrollView.
        new RecyclerBuild(mRecycleViewTag)
                .setGridLayoutNoScroll(3)
                .bindAdapter(tagAdapter, true)
                .setOnItemClickLis(new RecyclerAdapterWithHF.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder vh, int position) {
                        String item = tagAdapter.getItem(position);
                        // Toggle: a tapped tag already in selects is removed. Otherwise it is
                        // added only while fewer than MAX_TAG are chosen. Example: with 5
                        // selected, tapping a sixth leaves selects unchanged.
                        int index = getIndex(item);
                        if (index >= 0) {
                            selects.remove(index);
                        } else {
                            if (selects.size() < MAX_TAG) {
                                selects.add(item);
                            }
                        }
                        // A full refresh is needed because every row's bold, colour and background
                        // come from selects.
                        tagAdapter.notifyDataSetChanged();
                    }
                });

        //-----------------------------------房源----------------------------------
        houseAdapter = new HouseAdapter(this);
        // The house list is vertical and also non-scrolling inside the outer scroll view.
        new RecyclerBuild(mRecycleViewHouse)
                .setLinearLayouNoScroll()
                .bindAdapter(houseAdapter, false);

        mEditor.setPlaceholder("编写正文内容");
    }

    //根据内容获取下标
    private int getIndex(String selected) {
        // Linear search with equals that returns the first matching position. It skips null
        // entries and returns -1 when the list is null or holds no match.
        if (selects != null) {
            for (int i = 0; i < selects.size(); i++) {
                if (selects.get(i) != null) {
                    //使用equals方法，而不是==
                    if (selects.get(i).equals(selected)) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    protected void initData() {

        // Tags load in every mode and fill the grid when the response arrives, independent of the
        // article data.
        getTags();
        //初始化为发布
        type = TYPE_1;
        // releaseID is checked first, so it takes priority over newsId and articleId; isCopy then
        // chooses copy (TYPE_3) or republish (TYPE_4). Missing ids default to 0.
        if (getIntent() != null) {
            if (getIntent().hasExtra("releaseID")) {
                //重新发布
                boolean isCopy = getIntent().getBooleanExtra("isCopy", false);
                newsId = getIntent().getLongExtra("releaseID", 0);
                type = isCopy ? TYPE_3 : TYPE_4;
            } else if (getIntent().hasExtra("newsId")) {
                //编辑
                type = TYPE_2;
                newsId = getIntent().getLongExtra("newsId", 0);
            } else if (getIntent().hasExtra("articleId")) {
                //抓取文章
                type = TYPE_5;
                articleId = getIntent().getLongExtra("articleId", 0);
            }
            // Only a positive id triggers a load, so a plain launch stays TYPE_1 with an empty
            // form. newsId is checked before articleId.
            if (newsId > 0) {
                getData();
            } else if (articleId > 0) {
                getArticle();
            }
        }


    }


    protected void setListener() {
        mTvPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The publish button always runs the full validation (isPublic true).
                verify(true);
            }
        });
        mAddHouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocks at MAX_HOUSE. Otherwise it converts the current houses into selection
                // models so the picker starts with them selected; the result comes back under
                // REQUEST_CODE_ADD_HOUSE.
                if (houseAdapter.getItemCount() >= MAX_HOUSE) {
                    AbToast.show("最多选择" + MAX_HOUSE + "个房源！");
                    return;
                }
                List<MicroStoreSelectModel> houses = new ArrayList<>();
                if (houseAdapter.getItemCount() > 0) {
                    for (NewsRelationBuildingParamsBean bean : houseAdapter.getDatas()) {
                        houses.add(new MicroStoreSelectModel(bean.getBizId(), bean.getName(), bean.getType()));
                    }
                }
                SelectHouseActivity.launch(EditNewsActivity.this, true, MAX_HOUSE, houses, REQUEST_CODE_ADD_HOUSE);
            }
        });

        // Posting defers the read until after layout; reading the height directly in onCreate
        // would give 0.
        mScrollView.post(new Runnable() {
            @Override
            public void run() {
                mScrollHeight = mScrollView.getHeight();
            }
        });

        // When the keyboard opens, the toolbar closes and the new height is compared with the
        // stored one. Only a real shrink (both positive) scrolls the cursor into view, after 100
        // ms so the layout can settle. Example: 1600 to 900 triggers it, but an earlier stored 0
        // does not. When the keyboard hides, only the height is recorded.
        KeyboardVisibilityEvent.setEventListener(this, new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean b) {
                if (b) {
                    mRichTab.close();
                    int newHeight = mScrollView.getHeight();
                    boolean smallHeightChanged = mScrollHeight > 0 && newHeight > 0 && mScrollHeight > newHeight;
                    mScrollHeight = newHeight;

                    if (smallHeightChanged) {
                        mScrollView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                scrollViewToSee();
                            }
                        }, 100);
                    }
                } else {
                    mScrollHeight = mScrollView.getHeight();
                }
            }
        });

        // Toolbar actions are forwarded to the rich editor.
        mRichTab.setClickListener(new RichEditTab.ClickListener() {
            @Override
            public void setColor(String color) {
                AbSUtil.showKeyboard(mEditor, EditNewsActivity.this);
                // Color.parseColor accepts strings such as #RRGGBB and throws
                // IllegalArgumentException on text it cannot read.
                mEditor.setTextColor(Color.parseColor(color));
            }

            @Override
            public void setHead(int index) {
                mEditor.setHeading(index);
            }

            @Override
            public void setParagraph() {
                mEditor.setParagraph();
            }

            @Override
            public void selectPic() {
                insertPic();
            }

            @Override
            public void hasOperation(boolean need) {
                // false hides the keyboard and true brings it back on the editor.
                if (!need) {
                    UIUtil.hideKeyboard(EditNewsActivity.this);
                } else {
                    AbSUtil.showKeyboard(mEditor, EditNewsActivity.this);
                }
            }
        });

        mEditor.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The formatting toolbar is shown only while the body editor has focus.
                if (hasFocus) {
                    mRichTab.setVisibility(View.VISIBLE);
                } else {
                    mRichTab.setVisibility(View.GONE);
                }
            }
        });

        mEditor.setOnTextChangeListener(new RichEditor.OnTextChangeListener() {
            @Override
            public void onTextChange(String text) {

            }
        });

        mEditor.setScrollView(mScrollView);
        // Every body change re-runs scrollViewToSee, which keeps the cursor on screen while
        // typing.
        mEditor.setOnTextChangeListener(new RichEditor.OnTextChangeListener() {
            @Override
            public void onTextChange(String text) {
                scrollViewToSee();
            }
        });
    }

    private void scrollViewToSee() {
        // Runs only while the editor has focus. The cursor's y position comes back asynchronously
        // from the web view as a string.
        if (mEditor.hasFocus()) {
            mEditor.getCursorPosition(new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String yPosition) {


                    // An empty or null reply skips scrolling altogether.
                    if (!TextUtils.isEmpty(yPosition)) {
                        //必读在webview里获取的，要换算为按比例获取的dp的,高度
                        int offset = AbScreenUtil.dip2px(30);

                        //获取scrollview的滚动位置
                        int scrollY = mScrollView.getScrollY();
                        //获取webview的top
                        int top = mEditor.getTop();
                        int scrollTo = 0;
                        int cursorPosition = 0;
                        // y is scaled from web content units to pixels, then reduced by the
                        // editor's own scroll to get the cursor's offset from the editor's visible
                        // top. If parsing fails, scrollTo stays 0, which treats the cursor as
                        // being at the editor's top.
                        try {
                            //webview里的焦点位置
                            int y = Integer.parseInt(yPosition);
                            cursorPosition = (int) (y * mEditor.getScale());
                            scrollTo = cursorPosition - mEditor.getScrollY();

                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        // A negative offset means the cursor is above the editor's visible area,
                        // so the editor scrolls itself up by that amount and the cursor is then at
                        // its top.
                        if (scrollTo < 0) {   //判断是否webview内部滚动
                            mEditor.scrollBy(0, scrollTo);
                            scrollTo = 0;   //判断webview内部已滚动
                        } else {
                            //当scrollTo为正值时，判断控件是否超出显示范围，超出则触发webview内部滚动
                            //光标位置+偏移量大于webview内容高度
                            if (scrollTo + offset > mEditor.getHeight()) {
                                //让webview内部滚动 光标位置+偏移量-webview内容高度
                                mEditor.scrollBy(0, scrollTo + offset - mEditor.getHeight());

                                // After the editor scrolls by the overflow, the cursor sits offset
                                // pixels above the editor's bottom, so scrollTo is clamped there.
                                scrollTo = mEditor.getHeight() - offset;
                            }
                        }

                        //外部scrollview剩余滚动距离
                        int leaveTo = scrollY - top - scrollTo;
                        //视区的底部剩余空间
                        int leaveHeight = mScrollHeight + leaveTo - offset;

                        // Example: scrollY 0, top 400, scrollTo 800, height 900, offset 90.
                        // leaveTo is -1200 and leaveHeight is -390, so the view scrolls down 390
                        // and the cursor ends 90 above the bottom.
                        if (leaveTo > 0) {//向上移动，负数是向下移动
                            mScrollView.smoothScrollBy(0, -leaveTo);

                        } else if (leaveHeight < 0) {  //需要往上移动

                            mScrollView.smoothScrollBy(0, -leaveHeight);

                        }

                    }
                }
            });
        }
    }

    /**
     * Handles the cover picture dialog. The camera needs camera and storage permissions, the
     * gallery needs storage. Declined permissions do nothing.
     */
    private View.OnClickListener photoListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The dialog is dismissed first so it is gone before the permission prompt or the next
            // screen.
            if (photoDialog != null) {
                photoDialog.dismiss();
            }
            int i = v.getId();
            if (i == R.id.btn_take_photo) {
                AbRxPermission.checkPermission(EditNewsActivity.this, new RxCallBack() {
                            @Override
                            public void onOk() {
                                PhotoUtil.camera(EditNewsActivity.this, REQUEST_CODE_CAMERA);
                            }

                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onNeverAsk(Activity permissionActivity, String neverAskPermission) {

                            }
                        },
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE);
            } else if (i == R.id.btn_pick_photo) {
                AbRxPermission.checkPermission(EditNewsActivity.this, new RxCallBack() {
                            @Override
                            public void onOk() {
                                // Passes the count already held and MAX_PIC to the multi-select
                                // screen, and its result returns under REQUEST_CODE_SELECT.
                                PhotoMultiSelectActivity.startForResult(EditNewsActivity.this, REQUEST_CODE_SELECT, adapter.getRealCount(), MAX_PIC);
                            }

                            @Override
                            public void onCancel() {
                            }

                            @Override
                            public void onNeverAsk(Activity permissionActivity, String neverAskPermission) {
                            }
                        },
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so cancelled pickers leave everything unchanged. Picked paths
        // become local BasePictures that verify later recognizes because they do not start with
        // "http".
        if (requestCode == REQUEST_CODE_SELECT && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                List<String> resultList = data.getStringArrayListExtra("picUrls");
                List<BasePicture> pictures = new ArrayList<>();
                if (resultList != null) {
                    for (String s : resultList) {
                        BasePicture pic = new BasePicture();
                        pic.setUrl(s);
                        pictures.add(pic);
                    }
                    adapter.add(pictures);
                }
            }
        } else if (requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK) {
            // The camera helper keeps the captured file's path in a static field, which is read
            // back here.
            List<BasePicture> picturs = new ArrayList<>();
            BasePicture pic = new BasePicture();
            pic.setUrl(PhotoUtil.fileName);
            picturs.add(pic);
            adapter.add(picturs);
        } else if (requestCode == REQUEST_CODE_INSERT_SELECT && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                List<String> resultList = data.getStringArrayListExtra("picUrls");
                compressPictureList(resultList);
            }
        } else if (requestCode == REQUEST_CODE_INSERT_CAMERA && resultCode == Activity.RESULT_OK) {
            List<String> resultList = new ArrayList<>();
            resultList.add(PhotoUtil.fileName);
            compressPictureList(resultList);
        } else if (requestCode == REQUEST_CODE_ADD_HOUSE && resultCode == Activity.RESULT_OK) {
            //选择房源保存房源
            List<MicroStoreSelectModel> houses = (List<MicroStoreSelectModel>) data.getSerializableExtra("result");
            // The list is rebuilt in the picker's order. A house whose id matches an existing bean
            // keeps that bean and any fields it already carries, and unmatched ones get new beans.
            // Example: existing [A, B] and result [B, C] give [old B, new C], so A is dropped.
            if (houses != null) {
                List<NewsRelationBuildingParamsBean> datas = new ArrayList<>();
                for (MicroStoreSelectModel house : houses) {
                    boolean exit = false;
                    //获取之前的数据，处理下
                    for (NewsRelationBuildingParamsBean bean : houseAdapter.getDatas()) {
                        if (house.getId() == bean.getBizId()) {
                            //原来有就取原来的
                            exit = true;
                            datas.add(bean);
                            break;
                        }
                    }
                    if (!exit) {
                        //没有则创建一个
                        NewsRelationBuildingParamsBean newBean = new NewsRelationBuildingParamsBean();
                        newBean.setBizId(house.getId());
                        newBean.setName(house.getName());
                        newBean.setType(house.getType());
                        datas.add(newBean);
                    }
                }
                houseAdapter.replaceAll(datas);
            }
        }
    }

    //是否已有相同的房源
    private boolean isRepetitive(long bizId, int type) {
        for (NewsRelationBuildingParamsBean bean : houseAdapter.getDatas()) {
            if (bean.getBizId() == bizId && bean.getType() == type) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a relation bean from the three fields a house selection carries.
     */
    private NewsRelationBuildingParamsBean getNewBean(long bizId, String name, int type) {
        NewsRelationBuildingParamsBean bean = new NewsRelationBuildingParamsBean();
        bean.setBizId(bizId);
        bean.setName(name);
        bean.setType(type);
        return bean;
    }

    /**
     * Tag grid adapter. A row whose text is in selects is bold with the selected background and
     * orange text; otherwise it is plain. Both branches reset all three styles because recycled
     * holders keep the previous row's look.
     */
    private class MyAdapter extends CommonRecyclerviewAdapter<String> {
        public MyAdapter(Context context) {
            super(context, R.layout.item_pic_edit_tag_select);
        }

        @Override
        protected void convert(ViewRecycleHolder holder, String item, int position) {
            holder.setText(R.id.tag, item);
            if (selects != null && getIndex(item) >= 0) {
                ((TextView) holder.getView(R.id.tag)).getPaint().setFakeBoldText(true);
                holder.getView(R.id.ll_tag).setBackgroundResource(R.drawable.bg_tag_selected);
                ((TextView) holder.getView(R.id.tag)).setTextColor(mContext.getResources().getColor(R.color.sys_orange));
            } else {
                ((TextView) holder.getView(R.id.tag)).getPaint().setFakeBoldText(false);
                holder.getView(R.id.ll_tag).setBackgroundResource(R.drawable.bg_tag_normal);
                ((TextView) holder.getView(R.id.tag)).setTextColor(mContext.getResources().getColor(R.color.cl_666666));
            }
        }
    }

    /**
     * Fetches the tag names and replaces the whole tag list on success.
     */
    public void getTags() {
        BaseApiManager.getInstance().create(ContentService.class)
                .specifyTags()
                .compose(Transform.applyCommonTransform())
                .subscribe(new NetSubscriber<List<String>>() {
                    @Override
                    public void onNext(KKHttpResult<List<String>> mKKHttpResult) {
                        tagAdapter.replaceAll(mKKHttpResult.getData());
                    }
                });
    }


    /**
     * Picture dialog for the body. Unlike the cover flow, the gallery allows 0 already chosen and
     * up to 10, and results come back under the INSERT request codes.
     */
    private void insertPic() {
        insertDialog = new PhotoDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                insertDialog.dismiss();
                int i = v.getId();
                if (i == R.id.btn_take_photo) {
                    AbRxPermission.checkPermission(EditNewsActivity.this, new RxCallBack() {
                                @Override
                                public void onOk() {
                                    PhotoUtil.camera(EditNewsActivity.this, REQUEST_CODE_INSERT_CAMERA);
                                }

                                @Override
                                public void onCancel() {

                                }

                                @Override
                                public void onNeverAsk(Activity permissionActivity, String neverAskPermission) {

                                }
                            },
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE);
                } else if (i == R.id.btn_pick_photo) {
                    AbRxPermission.checkPermission(EditNewsActivity.this, new RxCallBack() {
                                @Override
                                public void onOk() {
                                    PhotoMultiSelectActivity.startForResult(EditNewsActivity.this, REQUEST_CODE_INSERT_SELECT, 0, 10);
                                }

                                @Override
                                public void onCancel() {
                                }

                                @Override
                                public void onNeverAsk(Activity permissionActivity, String neverAskPermission) {
                                }
                            },
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
            }
        });
        insertDialog.show();
    }

    /**
     * Request payload. getData or getArticle may create it with source and author fields;
     * otherwise verify creates it with defaults. It survives the second verify call that follows a
     * cover upload.
     */
    private NewsItem newsItem;

    private void showTipDialog() {
        // With no body, title, summary, houses or tags, the screen closes without asking.
        if (TextUtils.isEmpty(mEditor.getHtml()) &&
                TextUtils.isEmpty(mFormTitle.getContent()) &&
                TextUtils.isEmpty(mFormSubTitle.getContent()) &&
                houseAdapter.getItemCount() == 0 &&
                selects.isEmpty()) {
            finish();
        } else {
            // In republish mode, confirming runs full validation and publishes again. In other
            // modes, confirming saves a draft, which only needs a title. Cancel always closes and
            // discards the edits.
            if (type == TYPE_4) {
                //重新发布原文章
                MaterialDialog dialog = new MaterialDialog(EditNewsActivity.this);
                dialog.setTitle(R.string.sys_tips)
                        .setMessage("是否保存并重新发布")
                        .setPositiveButton(R.string.sys_affirm, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                verify(true);
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(R.string.sys_cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                finish();
                            }
                        });
                dialog.show();
            } else {
                MaterialDialog dialog = new MaterialDialog(EditNewsActivity.this);
                dialog.setTitle(R.string.sys_tips)
                        .setMessage("是否保存为草稿")
                        .setPositiveButton(R.string.sys_affirm, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                verify(false);
                            }
                        })
                        .setNegativeButton(R.string.sys_cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                finish();
                            }
                        });
                dialog.show();
            }
        }
    }

    /**
     * Publishing requires a title of 5 to 100 characters, a summary of 5 to 200 and a non-empty
     * body. A draft needs only a title. The first failing rule shows a toast, scrolls to its field
     * and stops, so "abcd" as a title fails the length check.
     */
    private void verify(boolean isPublic) {
        String title = mFormTitle.getContent();
        String content;
        if (isPublic) {
            content = mFormSubTitle.getContent();
            if (TextUtils.isEmpty(title)) {
                AbToast.show("请输入标题!");
                ScrollUtils.scroll(mFormTitle, 0);
                return;
            } else if (title.length() < 5 || title.length() > 100) {
                AbToast.show("标题限制5-100字!");
                ScrollUtils.scroll(mFormTitle, 0);
                return;
            } else if (TextUtils.isEmpty(content)) {
                AbToast.show("请输入简介!");
                ScrollUtils.scroll(mFormSubTitle, 0);
                return;
            } else if (content.length() < 5 || content.length() > 200) {
                AbToast.show("简介限制5-200字!");
                ScrollUtils.scroll(mFormSubTitle, 0);
                return;
            } else if (TextUtils.isEmpty(mEditor.getHtml())) {
                AbToast.show("请输入正文内容!", 100);
                ScrollUtils.scroll(mEditor);
                return;
            }
        } else {
            if (TextUtils.isEmpty(title)) {
                AbToast.show("请输入标题!");
                ScrollUtils.scroll(mFormTitle, 0);
                return;
            }
        }
        // Defaults apply only when loading did not already prepare newsItem.
        if (newsItem == null) {
            newsItem = new NewsItem();
            //新建时的默认值
            newsItem.setWhetherCopy(false);
            newsItem.setSourceType("1");
        }
        // Cover pictures with a non-null URL not starting with "http" are local and go to
        // pictures; all others go to strings. If any are local, this call uploads them and
        // returns. uploadLogo rewrites them to remote URLs and calls verify again, which finds
        // none local and goes on to send.
        List<String> strings = new ArrayList<>();
        List<BasePicture> pictures = new ArrayList<>();
        if (adapter.getRealPictures() != null) {
            for (BasePicture url : adapter.getRealPictures()) {
                if (url.getUrl() != null && !url.getUrl().startsWith("http")) {
                    pictures.add(url);
                } else {
                    strings.add(url.getUrl());
                }
            }
            if (pictures.size() > 0) {
                //有本地图片，证明要上传图片
                compressLogo(pictures, isPublic);
                return;
            }
        }
        newsItem.setTitle(mFormTitle.getContent());
        newsItem.setSummary(mFormSubTitle.getContent());
        newsItem.setHomepageImageUrls(strings);
        String html = mEditor.getHtml();
        // The body is wrapped in one div unless it already starts with one, so "hello" becomes
        // "<div>hello</div>".
        if (html != null && !html.startsWith("<div>")) {
            html = "<div>" + html + "</div>";
        }
        newsItem.setBody(html);
        newsItem.setTagNames(selects);
        // 1 marks a publish request and 2 a draft, matching isPublic.
        newsItem.setRequestType(isPublic ? 1 : 2);
        newsItem.setNewsRelationBuildingDTOS(houseAdapter.getDatas());
        // An existing id is edited in place, except in copy mode, which adds a new item that
        // refers to the source through beCopiedNewsId set in getData. New and grabbed articles are
        // always added.
        if (newsId > 0 && type != TYPE_3) {
            newsItem.setNewsId(newsId);
            editNews(newsItem, isPublic);
        } else {
            addNews(newsItem, isPublic);
        }
    }


    /**
     * A null list becomes an empty file list. If compression fails, the uncompressed originals are
     * uploaded instead.
     */
    public void compressPictureList(final List<String> pictureUrls) {
        netWorkLoading.show();

        final List<File> files = new LinkedList<File>();
        if (pictureUrls != null) {
            for (String curPicPath : pictureUrls) {
                files.add(new File(curPicPath));
            }
        }

        Luban.get(this).load(files).launch(new OnMultiCompressListener() {
            @Override
            public void onSuccess(List<File> compressedFileList) {
                netWorkLoading.dismissDialog();
                uploadPictureList(compressedFileList);
            }

            @Override
            public void onError(Throwable throwable) {
                netWorkLoading.dismissDialog();
                uploadPictureList(files);
            }

            @Override
            public void onStart() {

            }
        });

    }

    public void uploadPictureList(List<File> pictureFiles) {
        // Does nothing for an empty list. Each returned attachment is inserted into the editor in
        // response order.
        if (pictureFiles.size() > 0) {
            netWorkLoading.dismissDialog();

            AbRxJavaUtils.toSubscribe(GatewayApi.getInstance().postUploadImage(pictureFiles),
                    new NetSubscriber<List<UploadAttachmentVO>>() {
                        @Override
                        public void onNext(KKHttpResult<List<UploadAttachmentVO>> response) {
                            List<UploadAttachmentVO> rlt = response.getData();
                            if (AbPreconditions.checkNotEmptyList(rlt)) {
                                for (UploadAttachmentVO attachmentVO : rlt) {
                                    mEditor.insertImage(attachmentVO.getImageUri(), "img");
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                        }

                        @Override
                        public void commonCall(Throwable throwable) {
                            // The loading dialog is also dismissed here, before the base class's
                            // handling.
                            netWorkLoading.dismissDialog();
                            super.commonCall(throwable);
                        }
                    });
        }
    }


    /**
     * Same compress-then-upload pattern as the body pictures, but it carries the cover pictures
     * and the publish flag through to uploadLogo.
     */
    public void compressLogo(final List<BasePicture> pictures, final boolean isPublic) {
        netWorkLoading.show();

        final List<File> files = new LinkedList<>();
        for (BasePicture pic : pictures) {
            files.add(new File(pic.getUrl()));
        }

        Luban.get(this).load(files).launch(new OnMultiCompressListener() {
            @Override
            public void onSuccess(List<File> compressedFileList) {
                netWorkLoading.dismissDialog();
                uploadLogo(pictures, compressedFileList, isPublic);
            }

            @Override
            public void onError(Throwable throwable) {
                netWorkLoading.dismissDialog();
                uploadLogo(pictures, files, isPublic);
            }

            @Override
            public void onStart() {

            }
        });

    }

    public void uploadLogo(final List<BasePicture> pictures, List<File> pictureFiles, final boolean isPublic) {
        netWorkLoading.dismissDialog();

        AbRxJavaUtils.toSubscribe(GatewayApi.getInstance().postUploadImage(pictureFiles),
                new NetSubscriber<List<UploadAttachmentVO>>() {
                    @Override
                    public void onNext(KKHttpResult<List<UploadAttachmentVO>> response) {
                        List<UploadAttachmentVO> rlt = response.getData();
                        if (AbPreconditions.checkNotEmptyList(rlt)) {
                            // Results map to pictures by index, and any results beyond the number
                            // of pictures are ignored.
                            for (int i = 0; i < rlt.size(); i++) {
                                if (i < pictures.size()) {
                                    pictures.get(i).setUrl(rlt.get(i).getImageUri());
                                }
                            }
                        }
                        // Re-entering verify repeats validation and, once no local pictures
                        // remain, sends the article.
                        verify(isPublic);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // On failure only a toast appears and verify is not re-run, so nothing is
                        // saved.
                        AbToast.show("图片上传失败");
                        super.onError(t);
                    }

                    @Override
                    public void commonCall(Throwable throwable) {
                        netWorkLoading.dismissDialog();
                        super.commonCall(throwable);
                    }
                });
    }

    private void addNews(NewsItem newsItem, final boolean isPublic) {
        BaseApiManager.getInstance()
                .create(ContentService.class)
                .addNews(newsItem)
                .compose(Transform.applyCommonTransform())
                .subscribe(new NetSubscriber<UserNewsVO>(EditNewsActivity.this, netWorkLoading) {
                    @Override
                    public void onNext(KKHttpResult<UserNewsVO> response) {
                        BaseResponse responseEvent = new BaseResponse();
                        responseEvent.setWhat(ITranCode.NEWS_REFRESH);
                        EventBus.getDefault().post(responseEvent);
                        //类型为发布并且不是重新发布就跳转发布结果Activity
                        if (isPublic && type != TYPE_4) {
                            AddNewsSuccessActivity.launch(EditNewsActivity.this, response.getData());
                        }
                        finish();
                    }
                });
    }

    private void editNews(NewsItem newsItem, final boolean isPublic) {
        BaseApiManager.getInstance()
                .create(ContentService.class)
                .editNews(newsItem)
                .compose(Transform.applyCommonTransform())
                .subscribe(new NetSubscriber<UserNewsVO>(EditNewsActivity.this, netWorkLoading) {
                    @Override
                    public void onNext(KKHttpResult<UserNewsVO> response) {
                        BaseResponse responseEvent = new BaseResponse();
                        responseEvent.setWhat(ITranCode.NEWS_REFRESH);
                        EventBus.getDefault().post(responseEvent);
                        //类型为发布并且不是重新发布就跳转发布结果Activity
                        if (isPublic && type != TYPE_4) {
                            AddNewsSuccessActivity.launch(EditNewsActivity.this, response.getData());
                        }
                        finish();
                    }
                });
    }

    //刷新UI
    private void refreshUI(NewsDetails newsDetails) {
        // Only the first cover image is shown (min of 1 and the list size). Tags replace selects
        // only when the server sends a list, and houses and body are replaced outright.
        if (newsDetails != null) {
            mFormTitle.setContent(newsDetails.getTitle());
            mFormSubTitle.setContent(newsDetails.getSummary());
            //列表封面图
            List<NewsDetails.HomepageImageBean> homepageImage = newsDetails.getHomepageImage();
            if (homepageImage != null) {
                List<BasePicture> list = new ArrayList<>();
                int min = Math.min(1, homepageImage.size());
                for (int i = 0; i < min; i++) {
                    NewsDetails.HomepageImageBean bean = homepageImage.get(i);
                    BasePicture pic = new BasePicture();
                    pic.setUrl(bean.getUrl());
                    list.add(pic);
                }
                adapter.replace(list);
            }
            //原来的标签
            if (newsDetails.getTagNames() != null) {
                selects = newsDetails.getTagNames();
            }
            tagAdapter.notifyDataSetChanged();
            //原来关联房源
            houseAdapter.replaceAll(newsDetails.getNewsRelationBuildingVOS());
            //正文内容
            mEditor.setHtml(newsDetails.getBody());
        }
    }

    /**
     * Loads the stored news item for edit, copy or republish. Edit and republish keep the original
     * copy flag, source and author, while copy marks the new item as a copy of newsId with source
     * "2". Every mode then fills the form.
     */
    public void getData() {
        BaseApiManager
                .getInstance()
                .create(ContentService.class)
                .getNewsDetail(newsId)
                .compose(Transform.applyCommonTransform())
                .subscribe(new NetSubscriber<NewsDetails>(EditNewsActivity.this, netWorkLoading) {
                    @Override
                    public void onNext(KKHttpResult<NewsDetails> response) {
                        NewsDetails newsDetails = response.getData();
                        if (newsDetails != null) {
                            if (type == TYPE_2 || type == TYPE_4) {
                                newsItem = new NewsItem();
                                //编辑原来文章
                                newsItem.setWhetherCopy(newsDetails.isWhetherCopy());
                                newsItem.setSourceType(newsDetails.getSourceType());
                                newsItem.setAuthorId(newsDetails.getAuthorId());
                                newsItem.setAuthorName(newsDetails.getAuthorName());
                                newsItem.setAuthorHeadImage(newsDetails.getAuthorHeadImage() != null ?
                                        newsDetails.getAuthorHeadImage().getUrl() : null);
                            } else if (type == TYPE_3) {
                                //拷贝
                                newsItem = new NewsItem();
                                //被拷贝
                                newsItem.setWhetherCopy(true);
                                newsItem.setSourceType("2");
                                newsItem.setBeCopiedNewsId(newsId);
                                newsItem.setAuthorId(newsDetails.getAuthorId());
                                newsItem.setAuthorName(newsDetails.getAuthorName());
                                newsItem.setAuthorHeadImage(newsDetails.getAuthorHeadImage() != null ?
                                        newsDetails.getAuthorHeadImage().getUrl() : null);
                            }
                            refreshUI(newsDetails);
                        }
                    }
                });
    }

    /**
     * Loads a grabbed article. In TYPE_5 the payload is marked as not a copy, with source "2" and
     * the article's author, and the form is filled from the response.
     */
    public void getArticle() {
        BaseApiManager
                .getInstance()
                .create(ContentService.class)
                .getArticleDetail(articleId)
                .compose(Transform.applyCommonTransform())
                .subscribe(new NetSubscriber<NewsDetails>(EditNewsActivity.this, netWorkLoading) {
                    @Override
                    public void onNext(KKHttpResult<NewsDetails> response) {
                        NewsDetails newsDetails = response.getData();
                        if (newsDetails != null) {
                            if (type == TYPE_5) {
                                newsItem = new NewsItem();
                                //抓取文章
                                newsItem.setWhetherCopy(false);
                                newsItem.setSourceType("2");
                                newsItem.setAuthorId(newsDetails.getAuthorId());
                                newsItem.setAuthorName(newsDetails.getAuthorName());
                                newsItem.setAuthorHeadImage(newsDetails.getAuthorHeadImage() != null ?
                                        newsDetails.getAuthorHeadImage().getUrl() : null);
                            }
                            refreshUI(newsDetails);
                        }
                    }
                });
    }

}

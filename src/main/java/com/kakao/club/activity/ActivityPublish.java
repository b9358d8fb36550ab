/*
 * Runs the screen for composing a club post. The post holds text, or a "现状/建议" pair of fields when
 * the chosen channel is an advice column, along with images or one video, a location, a channel
 * and an optional theme. Intent extras and cached channels seed the state in initData, and
 * checkEmpty keeps the publish button's alpha in step with the content: alpha 1 means publishable,
 * and the back paths read it to decide whether to confirm discarding. On publish,
 * createSendingPost puts a local placeholder record in SendingPostsCache under localId, then
 * PublishService does the upload. Its completion arrives in onReceive as event 505, which
 * broadcasts event 516 and closes the screen.
 */
package com.kakao.club.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.support.utils.AbDialog;
import com.common.support.utils.AbUserCenter;
import com.common.support.view.CustomEditText;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.adapter.AddPicAdapter;
import com.kakao.club.adapter.ChannelSelectAdapter;
import com.kakao.club.common.SendingPostsCache;
import com.kakao.club.httpapi.ClubApi;
import com.kakao.club.service.PublishService;
import com.kakao.club.util.BitmapUtil;
import com.kakao.club.util.ConfigMe;
import com.kakao.club.util.PublicUtils;
import com.kakao.club.util.StringUtil;
import com.kakao.club.view.HeadBar;
import com.kakao.club.view.PhotoDialog;
import com.kakao.club.view.XChatLayout;
import com.kakao.club.vo.BrokerIdAndNameVO;
import com.kakao.club.vo.Channel;
import com.kakao.club.vo.ChatEmoji;
import com.kakao.club.vo.ImageVO;
import com.kakao.club.vo.SendingPostInfo;
import com.kakao.club.vo.SimpleBrokerInfoVO;
import com.kakao.club.vo.SimpleGroupInfoVO;
import com.kakao.club.vo.ThemeVO;
import com.kakao.club.vo.post.PostRecordVO;
import com.kakao.club.vo.post.SimpleColumnVO;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.TViewWatcher;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.rxactivityresult.ActivityResult;
import com.dorvono.dorvono.component.rxactivityresult.RxActivityResult;
import com.dorvono.dorvono.utils.AbJsonParseUtils;
import com.dorvono.dorvono.utils.AbLazyLogger;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbSharedUtil;
import com.dorvono.rxlibui.component.headerbar.StatusBarUtil;
import com.dorvono.rxlibui.component.rxpermission.AbRxPermission;
import com.dorvono.rxlibui.component.rxpermission.RxCallBack;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.picture.utils.PhotoUtil;
import com.telnono.main.baseplatform.util.ActivityManagerUtils;
import com.telnono.main.baseplatform.util.ScreenUtil;
import com.telnono.main.baseplatform.util.TimeUtils;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.telnono.main.baseplatform.view.MultiGridView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

import rx.functions.Action1;

public class ActivityPublish extends BaseNewActivity {
    /**
     * Request code for the topic search screen; onActivityResult only accepts its result when the
     * result code is also 16.
     */
    private final static int SELECT_TOPIC_TAG = 0x20;
    private Context context;
    private static final String TAG = "PublishTalkActivity";
    private CustomEditText edtTalk;
    private Button tbRightBtnTwo;
    HeadBar headBar;
    private TextView tvLocation;
    private RelativeLayout rl_selectLocation;
    private RelativeLayout rvKeyBoard;
    private XChatLayout xChatLayout;
    private int keyboardHeight;
    //点上传图片弹出的dialog
    PhotoDialog menuWindow;
    MultiGridView addPicGridView;
    AddPicAdapter addPicAdapter;
    /**
     * Filled from the location picker's result (result code 1000), narrowed from double to float,
     * then sent to the service and copied into the placeholder record.
     */
    private float Lat;
    private float Lng;
    /**
     * Topic name: shown as the edit hint, and put in front of the content in the placeholder
     * record when a topic id is set.
     */
    private String title;
    /**
     * Video file and its preview image; with both set and the file present, the image grid
     * switches to video mode with the preview as its only entry.
     */
    private String videopath;
    private String previewUrl;

    /**
     * Grid data: image paths plus one trailing "" slot while fewer than ConfigMe.maxPhoto entries
     * exist; tapping a "" entry opens the photo dialog. In video mode it holds only the preview
     * path.
     */
    protected ArrayList<String> photos = new ArrayList<>();
    /**
     * Set from the location picker; the "不显示位置" choice is mapped back to the default label "所在位置".
     */
    private String AddPosition = "", Address = "";
    private LinearLayout ll_channel_select;
    private GridView gvChannels;
    private ChannelSelectAdapter gvAdapter;
    /**
     * Parsed from the shared-preference key "Channels"; findZhiShiKu removes the "知识库" and "热帖"
     * entries before the adapter sees the list, so adapter positions index this filtered list.
     */
    private ArrayList<Channel> channels;
    //用于传递当前选择的图片
    private ArrayList<String> mSelectedItems;
    /**
     * Taken from the "talkType" extra or from the topic search result; when set, it hides the
     * channel row, picks show mode 2 and puts the topic title in the edit hint.
     */
    private String postTopicId;
    /**
     * Taken from the "columnId" extra or the topic result; startPublishService forwards it only as
     * a fallback, and never when it is "main" or "group".
     */
    private String channelId;
    private GridView gv_theme_select;
    private ChannelSelectAdapter gvThemeAdapter;
    /**
     * Themes from getColumnThemeList, stored as Channel objects whose columnId holds the theme id;
     * the theme grid adapter shows this same list.
     */
    private ArrayList<Channel> themeChannels = new ArrayList<>();


    /**
     * Handles the photo dialog buttons; the dialog is dismissed first on every tap, and then the
     * camera, the multi-picker or the video recorder is opened.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            menuWindow.dismiss();
            int id = v.getId();
            if (id == R.id.btn_take_photo) {
                PhotoUtil.camera(ActivityPublish.this);
            } else if (id == R.id.btn_pick_photo) {
                // The allowed count adds 1 because photos includes the "" slot: with maxPhoto 9
                // and photos [a, b, ""], 9 - 3 + 1 = 7 more images can be picked.
                PhotoUtil.startPhotoMultiSelectActivity(ActivityPublish.this, 123, 0,
                        ConfigMe.maxPhoto - photos.size() + 1);
            } else if (id == R.id.btn_take_video) {
                // Video recording needs storage, audio and camera permissions; a denial or "never
                // ask" leaves the screen unchanged.
                AbRxPermission.checkPermission(ActivityPublish.this, new RxCallBack() {
                    @Override
                    public void onOk() {
                        Intent intent = new Intent(ActivityPublish.this, ActRecoderVideo.class);
                        RxActivityResult.getInstance(ActivityPublish.this)
                                .from(ActivityPublish.this)
                                .startActivityForResult(intent, 5021)
                                .subscribe(new Action1<ActivityResult>() {
                                    @Override
                                    public void call(ActivityResult activityResult) {
                                        // Only a successful result for request 5021 that names an
                                        // existing video file replaces the grid with the single
                                        // preview.
                                        if (activityResult.getRequestCode() == 5021 && activityResult.isOk()) {
                                            Bundle bundle = activityResult.getData().getExtras();
                                            videopath = bundle.getString("videopath");
                                            previewUrl = bundle.getString("previewUrl");
                                            if (!TextUtils.isEmpty(videopath) && !TextUtils.isEmpty(previewUrl)) {
                                                if (new File(videopath).exists()) {
                                                    addPicAdapter.setVideo(true);
                                                    photos.clear();
                                                    photos.add(previewUrl);
                                                    // setVideo(true) runs before this, so checkEmpty
                                                    // sees video mode and enables publishing even with
                                                    // no text.
                                                    checkEmpty();
                                                    addPicAdapter.clearTo(photos);
                                                }
                                            }
                                        }
                                    }
                                });
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onNeverAsk(Activity activity, String s) {

                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
            }
        }
    };

    /**
     * Any edit in the three text fields re-evaluates whether the publish button is enabled.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            checkEmpty();
        }
    };
    /**
     * Focusing one of the text fields makes it the current edit; setCurrentEdit may still ignore
     * the call because of its debounce and resume checks.
     */
    private View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        @Instrumented
        public void onFocusChange(View v, boolean hasFocus) {
            VdsAgent.onFocusChange(this, v, hasFocus);
            if (hasFocus) {
                setCurrentEdit(v);
            }
        }
    };
    private LinearLayout ll_suggest;
    private CustomEditText edt_suggest_1;
    private CustomEditText edt_suggest_2;
    /**
     * Field that receives @ mentions, emoji and the topic hint; it starts as edtTalk and moves
     * with focus, clicks and channel changes.
     */
    private CustomEditText mCurrentEdit;
    RelativeLayout talk_pic_visible_layout;
    /**
     * Set in startPublishService when the "知识分享" theme sends the post to zhiShiKuId; onReceive
     * then reports that id instead of the selected channel.
     */
    private boolean iszhiShiKuPublish = false;


    @Override
    protected void loadViewLayout() {
        // Registers with the activity manager; onDestroy removes it again.
        ActivityManagerUtils.getManager().addActivity(this);
        setContentView(R.layout.activity_publish_topic);
    }

    @Override
    protected void initView() {

        gv_theme_select = (GridView) findView(R.id.gv_theme_select);
        edtTalk = (CustomEditText) findViewById(R.id.edt_talk);
        ll_suggest = (LinearLayout) findViewById(R.id.ll_suggest);
        edt_suggest_1 = (CustomEditText) findViewById(R.id.edt_suggest_1);
        edt_suggest_2 = (CustomEditText) findViewById(R.id.edt_suggest_2);

        addPicGridView = (MultiGridView) findViewById(R.id.addPicGridView);
        rl_selectLocation = (RelativeLayout) findViewById(R.id.rl_selectLocation);
        tvLocation = (TextView) findViewById(R.id.tvLocation);
        headBar = (HeadBar) findViewById(R.id.title_head);
        tbRightBtnTwo = (Button) findViewById(R.id.tbRightBtnTwo);
        talk_pic_visible_layout = (RelativeLayout) findViewById(R.id.talk_pic_visible_layout);
        ll_channel_select = (LinearLayout) findViewById(R.id.ll_channel_select);
        gvChannels = (GridView) findViewById(R.id.gv_channel_select);
        rvKeyBoard = (RelativeLayout) findViewById(R.id.rvKeyBoard);
        xChatLayout = (XChatLayout) findViewById(R.id.xchat_layout);

        // Each field gets the keyboard toolbar view that the keyboard listener and setCurrentEdit
        // show and hide.
        edtTalk.setRvKeyBoard(rvKeyBoard);
        edt_suggest_1.setRvKeyBoard(rvKeyBoard);
        edt_suggest_2.setRvKeyBoard(rvKeyBoard);
        mCurrentEdit = edtTalk;

        //设置状态栏颜色
        StatusBarUtil.setColorNoTranslucent(this,getResources().getColor(R.color.cl_5291de));
    }

    @Override
    protected void initData() {
        // context is assigned here, and later code casts it to Activity, so those paths assume
        // initData has already run.
        context = this;
        tvLocation.setText("所在位置");
        MobclickAgent.onEvent(context, "A_CLUB_FB");
        postTopicId = getIntent().getStringExtra("talkType");
        channelId = getIntent().getStringExtra("columnId");
        title = getIntent().getStringExtra("title");
        videopath = getIntent().getStringExtra("videopath");
        previewUrl = getIntent().getStringExtra("previewUrl");

        if (!StringUtil.isNullOrEmpty(postTopicId)) {
            edtTalk.getEdit().setHint(title);
        }
        headBar.setTitleTvString("");
        headBar.setRightBtnTwoString(R.string.club_publish_topic_rightbtn);
        headBar.setRightBtnTwo(true);
        // The button starts dimmed, which the rest of the screen reads as "nothing to publish".
        headBar.setRightBtnTwoAlpha(0.5f);

        xChatLayout.setShowMode(StringUtil.isNullOrEmpty(postTopicId) ? 3 : 2);
        gvThemeAdapter = new ChannelSelectAdapter(this, themeChannels);
        gvThemeAdapter.setCanUnselect(true);
        // -1 means no theme is selected; setCanUnselect lets the user clear a choice, which
        // reports position -1 to mISelectListener.
        gvThemeAdapter.setSelectedPosition(-1);
        gvThemeAdapter.setISelectListener(mISelectListener);
        gv_theme_select.setAdapter(gvThemeAdapter);
        channels = AbJsonParseUtils.jsonToBean(AbSharedUtil.getString("Channels", ""),
                new TypeToken<List<Channel>>() {
                }.getType());
        if (channels != null) {
            // Must run before the adapter is built, because it removes entries from channels and
            // records the knowledge-base column id.
            zhiShiKuId = findZhiShiKu();
            ll_channel_select.setVisibility(View.VISIBLE);
            gvAdapter = new ChannelSelectAdapter(ActivityPublish.this, channels);
            AbLazyLogger.d("channelId--%s--%s", channelId, AbJsonParseUtils.getJsonString(channels));
            if (!StringUtil.isNullOrEmpty(channelId)) {
                // Preselects the incoming channel, passing the "selectModeEnable" extra;
                // selectChannel then switches to the suggestion fields if that channel is an
                // advice column.
                gvAdapter.setSelectedDisableOther(channelId, getIntent().getBooleanExtra("selectModeEnable", false));
                selectChannel(gvAdapter.getSelectedPosition());
            }

            gvChannels.setAdapter(gvAdapter);
            if (StringUtil.isNullOrEmpty(postTopicId)) {
                ll_channel_select.setVisibility(View.VISIBLE);
            } else {
                ll_channel_select.setVisibility(View.GONE);
            }

            gvAdapter.setISelectListener(new ChannelSelectAdapter.ISelectListener() {
                @Override
                public void onUnSelectOrSelectItem(String selectName, int position) {
                    selectChannel(position);
                }
            });
        } else {
            ll_channel_select.setVisibility(View.GONE);
        }

        // Images passed in seed the grid; any non-null list, even an empty one, turns the publish
        // button on.
        mSelectedItems = getIntent().getStringArrayListExtra("list");
        if (mSelectedItems != null) {
            for (String selectedItem : mSelectedItems) {
                photos.add(selectedItem);
            }
            headBar.setRightBtnTwoAlpha(1.0f);
        } else {
            mSelectedItems = new ArrayList<>();
        }

        // Appends the add slot unless the grid is already full.
        if (photos.size() < ConfigMe.maxPhoto)
            photos.add("");

        // Grid cell width is a quarter of what ScreenUtil.getDisplayWidth returns for 10.
        int width = ScreenUtil.getDisplayWidth(ActivityPublish.this, 10) / 4;
        addPicAdapter = new AddPicAdapter(ActivityPublish.this, handler, width);

        if (!TextUtils.isEmpty(videopath) && !TextUtils.isEmpty(previewUrl)) {
            // Here both the video and its preview must exist on disk, unlike the recorder
            // callback, which checks only the video file.
            if (new File(videopath).exists() && new File(previewUrl).exists()) {
                addPicAdapter.setVideo(true);
                photos.clear();
                photos.add(previewUrl);
                checkEmpty();
            }
        }

        addPicAdapter.clearTo(photos);
        addPicGridView.setAdapter(addPicAdapter);
        addPicAdapter.setOnClickCallBack(new AbstractAdapter.OnClickCallBack() {
            public void onClickCallBack(int index, int id) {
                if (id == R.id.delete_pic_iv) {
                    // When the grid is full (maxPhoto entries, the last one a real image), a ""
                    // slot is added before removing, so the add slot comes back: 9 images become 8
                    // images plus "".
                    if (photos.size() == ConfigMe.maxPhoto
                            && !StringUtil.isNull(photos.get(ConfigMe.maxPhoto - 1)))
                        photos.add("");
                    // Both lists append in the same order, so the same index is used; the range
                    // check covers video mode, where mSelectedItems can be shorter than photos.
                    if (AbPreconditions.checkElementIndexReturnBoolean(index, mSelectedItems.size())) {
                        mSelectedItems.remove(index);
                    }
                    photos.remove(index);
                    // Removing the video preview empties the list, so a "" slot is re-added and
                    // video mode is switched off.
                    if (addPicAdapter.isVideo()) {
                        photos.add("");
                    }
                    addPicAdapter.setVideo(false);
                    addPicAdapter.clearTo(photos);
                    addPicAdapter.notifyDataSetChanged();
                    // Size 1 means only the add slot remains, so the button dims regardless of the
                    // text.
                    if (photos.size() == 1)
                        headBar.setRightBtnTwoAlpha(0.5f);
                    else
                        headBar.setRightBtnTwoAlpha(1.0f);
                } else if (id == R.id.add_pic_iv) {
                    PublicUtils.KeyBoardHiddent(ActivityPublish.this);
                    // A filled slot opens a preview, the video player or the large image viewer;
                    // an empty slot opens the add dialog.
                    if (photos != null && index < photos.size()
                            && !StringUtil.isNull(photos.get(index))) {
                        if (addPicAdapter.isVideo()) {
                            Intent intent = new Intent(ActivityPublish.this, ActClubPlayer.class);
                            intent.putExtra("videopath", videopath);
                            intent.putExtra("previewUrl", previewUrl);
                            ActivityPublish.this.startActivity(intent);
                        } else {
                            Intent intent = new Intent(context, ActivityBigPic.class);
                            intent.putExtra("index", index);
                            intent.putExtra("photos", photos);
                            ActivityManagerUtils.getManager().goFoResult(ActivityPublish.this, intent);
                        }
                    } else {
                        // The video option appears only when the grid holds nothing but the add
                        // slot, so videos and images never mix.
                        boolean isVideoShow = AbPreconditions.checkNotEmptyList(photos) && photos.size() == 1 && "".equals(photos.get(0));
                        menuWindow.setVideoVisibility(isVideoShow);
                        menuWindow.show();
                        VdsAgent.showDialog((Dialog) menuWindow);
                    }
                }

            }
        });

        menuWindow = new PhotoDialog(ActivityPublish.this, itemsOnClick);
        // Opens the keyboard on the current edit when the screen is created, using the shared
        // handler.
        PublicUtils.showKeyboardOnCreate(mCurrentEdit.getEdit(), rvKeyBoard, handler);
    }

    /**
     * Column id of the "知识库" channel found by findZhiShiKu; stays "" when that channel is absent.
     */
    private String zhiShiKuId = "";

    @Override
    protected void setListener() {
        // The activity itself is the click listener; onClick dispatches by view id and by edit
        // identity.
        edtTalk.getEdit().setOnClickListener(this);
        edt_suggest_1.getEdit().setOnClickListener(this);
        edt_suggest_2.getEdit().setOnClickListener(this);
        rl_selectLocation.setOnClickListener(this);
        xChatLayout.setOnClickListener(this);
        findViewById(R.id.btn_face).setOnClickListener(this);
        findViewById(R.id.rvBack).setOnClickListener(this);

        headBar.setBtnTwoAction(this);
        edtTalk.getEdit().addTextChangedListener(textWatcher);
        edt_suggest_1.getEdit().addTextChangedListener(textWatcher);
        edt_suggest_2.getEdit().addTextChangedListener(textWatcher);
        edtTalk.getEdit().setOnFocusChangeListener(onFocusChangeListener);
        edt_suggest_1.getEdit().setOnFocusChangeListener(onFocusChangeListener);
        edt_suggest_2.getEdit().setOnFocusChangeListener(onFocusChangeListener);

        // Only the @ and topic buttons act: @ opens the friend list, whose result comes back with
        // code 12, and topic opens search for a result with code 16.
        xChatLayout.setOnXChatLayoutListener(new XChatLayout.OnXChatLayoutListener() {
            @Override
            public void onSendBtnClicked(String msgText) {

            }

            @Override
            public void onAtBtnClicked() {
                ActMyAtFriendList.startActivityWithAt(ActivityPublish.this);
            }

            @Override
            public void onTopicBtnClicked() {
                Intent intent = new Intent(ActivityPublish.this, ActivitySearchTopic.class);
                // The selected column is passed on unless position 0 is selected; isListNoNull
                // also protects gvAdapter, which only exists when channels does.
                if (StringUtil.isListNoNull(channels) && gvAdapter.getSelectedPosition() != 0) {
                    intent.putExtra("columnId", channels.get(gvAdapter.getSelectedPosition()).columnId);
                }
                ActivityManagerUtils.getManager().goFoResult(ActivityPublish.this, intent, SELECT_TOPIC_TAG);
            }

            @Override
            public void onCorpusSelected(ChatEmoji emoji) {

            }

            @Override
            public boolean onEditKey(View v, int keyCode, KeyEvent event) {
                return false;
            }

            @Override
            public void onEditContentNone() {

            }
        });

        // The toolbar shows with the keyboard; when the keyboard closes it stays if the emoji
        // panel is open, because the emoji panel sits inside it.
        KeyboardVisibilityEvent.setEventListener(
                this,
                new KeyboardVisibilityEventListener() {
                    @Override
                    public void onVisibilityChanged(boolean isOpen) {
                        if (isOpen) {
                            rvKeyBoard.setVisibility(View.VISIBLE);
                            xChatLayout.getViewEmoji().setVisibility(View.GONE);
                        } else {
                            if (!xChatLayout.isFaceVisible()) {
                                rvKeyBoard.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of a back key counts; with content present (alpha 1) a confirm
        // dialog asks first, and its callback value 1 confirms leaving.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            if (tbRightBtnTwo.getAlpha() == 1f) {
                AbDialog.showConfirmAndCancelMdDialog(ActivityPublish.this,
                        "确定要退出此次编辑", new AbDialog.DialogCallback() {
                            public void onclick(int i) {
                                if (i == 1) {
                                    setResult(RESULT_CANCELED);
                                    finish();
                                }
                            }
                        });
            } else {
                setResult(RESULT_CANCELED);
                finish();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Time of the last accepted setCurrentEdit call, used for its 200 ms debounce.
     */
    private long lastClickSysTime = 0;
    /**
     * Kept by onResume and onPause so setCurrentEdit does nothing while the screen is not in
     * front.
     */
    private boolean isResume;

    @Override
    protected void onResume() {
        // Gives focus back to the current field on resume, which can trigger the focus listener.
        if (!mCurrentEdit.getEdit().hasFocus()) {
            mCurrentEdit.getEdit().requestFocus();
        }
        isResume = true;
        super.onResume();
    }

    @Override
    protected void onPause() {
        isResume = false;
        super.onPause();
    }

    @Override
    public void onReceive(BaseResponse res) {
        switch (res.getCmd()) {
            // Event 505 ends a publish: the loading dialog closes and the button is re-enabled
            // either way; only code 0 broadcasts event 516 with the topic id as message, then
            // finishes.
            case 505:
                netWorkLoading.dismissDialog();
                tbRightBtnTwo.setClickable(true);
                tbRightBtnTwo.setAlpha(1);
                if (res.getCode() == 0) {
                    BaseResponse<String> response = new BaseResponse<>();
                    response.setCmd(516);
                    if (!StringUtil.isNullOrEmpty(postTopicId)) {
                        response.setMessage(postTopicId);
                    }
                    // The knowledge-base id takes precedence over the selected channel's column id
                    // when the last publish went to the knowledge base.
                    if (iszhiShiKuPublish && !TextUtils.isEmpty(zhiShiKuId)) {
                        response.setData(zhiShiKuId);
                    } else if (channels != null && gvAdapter != null) {
                        response.setData(channels.get(gvAdapter.getSelectedPosition()).columnId);
                    }

                    TViewWatcher.newInstance().notifyAll(response);
                    finish();
                }
                break;
        }
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        int id = view.getId();
        if (id == R.id.tbRightBtnTwo) {
            // A dimmed button just becomes unclickable; an active one is disabled and dimmed
            // first, to block a second submit, before the service starts.
            if (tbRightBtnTwo.getAlpha() != 1f) {
                tbRightBtnTwo.setClickable(false);
            } else {
                tbRightBtnTwo.setClickable(false);
                tbRightBtnTwo.setAlpha(0.5f);
                PublicUtils.KeyBoardHiddent((Activity) context);
                startPublishService();
            }
        } else if (id == R.id.rvBack) {
            if (tbRightBtnTwo.getAlpha() == 1f) {
                AbDialog.showConfirmAndCancelMdDialog(ActivityPublish.this,
                        "确定要退出此次编辑", new AbDialog.DialogCallback() {
                            public void onclick(int i) {
                                if (i == 1) {
                                    setResult(RESULT_CANCELED);
                                    finish();
                                }
                            }
                        });
            } else {
                setResult(RESULT_CANCELED);
                finish();
            }
        } else if (id == R.id.btn_face) {
            //表情框与键盘切换
            if (xChatLayout.getViewEmoji().getVisibility() == View.VISIBLE) {
                //是界面可见则收起表情框
                ((Activity) context).getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                PublicUtils.KeyBoardOpen((Activity) context, mCurrentEdit.getEdit());

                xChatLayout.getBtn_face().setBackgroundResource(R.drawable.btn_face);
                xChatLayout.getViewEmoji().setVisibility(View.GONE);
            } else {
                //如果表情界面隐藏，则收起键盘
                ((Activity) context).getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                PublicUtils.KeyBoardHiddent((Activity) context);

                xChatLayout.getBtn_face().setBackgroundResource(R.drawable.btn_keyboard);
                xChatLayout.getViewEmoji().setVisibility(View.VISIBLE);
            }
        } else if (view != edtTalk.getEdit() && view != edt_suggest_1.getEdit() && view != edt_suggest_2.getEdit()) {
            if (id == R.id.rl_selectLocation) {
                Intent intent = new Intent(this, ActivityLocationSelect.class);
                intent.putExtra("nowAddpoint", tvLocation.getText().toString());
                ActivityManagerUtils.getManager().goFoResult(this, intent, 1);
            }
        } else if (view.getParent() != null) {
            // Clicks on an edit field make it current, the same way gaining focus does.
            setCurrentEdit(view);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 12 comes from the @ friend picker, whatever the request code; the mention is
        // inserted into the current edit.
        if (resultCode == 12) {//选择艾特好友之后
            String brokerName = data.getStringExtra("tagBrokerName");
            String brokerId = data.getStringExtra("tagBrokerId");
            mCurrentEdit.addAt(brokerName, brokerId);

            if (xChatLayout.getViewEmoji().getVisibility() == View.GONE) {
                //表情界面隐藏时重新打开键盘
                PublicUtils.KeyBoardOpenAgain(this);
            }
        } else if (resultCode == 1000) {
            // Result code 1000 carries the location; a missing coordinate defaults to 0.
            Lat = (float) data.getDoubleExtra("Lat", 0);
            Lng = (float) data.getDoubleExtra("Lng", 0);
            AddPosition = data.getStringExtra("AddPosition");
            Address = data.getStringExtra("Address");
            if (AddPosition.equals("不显示位置")) {
                AddPosition = "所在位置";
            }
            tvLocation.setText(AddPosition);
            rvKeyBoard.setVisibility(View.GONE);
        }

        // Request 2 is the camera; PhotoUtil.fileName holds the path of the captured image, and
        // null is treated as a failed capture.
        if (resultCode == Activity.RESULT_OK
                && requestCode == 2) {
            String tempPhotoName = PhotoUtil.fileName;
            if (tempPhotoName != null) {
                // Removes the trailing slot, appends, then re-adds it while under the cap: [a, ""]
                // becomes [a, new, ""].
                if (StringUtil.isNull(photos.get(photos.size() - 1)))
                    photos.remove(photos.size() - 1);
                mSelectedItems.add(tempPhotoName);
                photos.add(tempPhotoName);

                if (photos.size() < ConfigMe.maxPhoto) {
                    photos.add("");
                }

                addPicAdapter.clearTo(photos);
                addPicAdapter.notifyDataSetChanged();
                addPicAdapter.clearTo(photos);
                addPicAdapter.notifyDataSetChanged();
                checkEmpty();
            } else {
                ToastUtils.showMessage(ActivityPublish.this, "拍照失败！");
            }
        }

        //选择图片之后
        if (resultCode == Activity.RESULT_OK && requestCode == 123) {
            // Request 123 is the multi-picker; the same strip, append and re-add steps apply to
            // every returned path.
            ArrayList<String> selectedImgs = data.getStringArrayListExtra("picUrls");

            if (StringUtil.isNull(photos.get(photos.size() - 1)))
                photos.remove(photos.size() - 1);
            for (int i = 0; i < selectedImgs.size(); i++) {
                mSelectedItems.add(selectedImgs.get(i));
                photos.add(selectedImgs.get(i));
            }
            if (photos.size() < ConfigMe.maxPhoto)
                photos.add("");
            addPicAdapter.clearTo(photos);
            addPicAdapter.notifyDataSetChanged();
            checkEmpty();
        } else if (SELECT_TOPIC_TAG == requestCode && 16 == resultCode) {//添加话题后
            title = data.getStringExtra("topicName");
            mCurrentEdit.getEdit().setHint(title);
            postTopicId = data.getStringExtra("talkType");
            if (!StringUtil.isNullOrEmpty(data.getStringExtra("columnId"))) {
                channelId = data.getStringExtra("columnId");
            } else {
                channelId = "";
            }
            if (gvAdapter != null) {
                gvAdapter.setSelectedDisableOther(channelId, false);
                selectChannel(gvAdapter.getSelectedPosition());
            }
            data.getStringExtra("topicName");

        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The string form of the random id; it becomes the placeholder's postGid, while the int form
     * goes to the service, so both name the same post.
     */
    private String localId;

    private void startPublishService() {
        // A UUID hash fits an int and may be negative.
        int uuid = UUID.randomUUID().hashCode();
        localId = String.valueOf(uuid);
        // The placeholder record is cached before the service starts, so the post can be listed
        // while uploading.
        createSendingPost();//添加一个发贴信息

        iszhiShiKuPublish = false;
        //启动service去上传数据
        Intent intent = new Intent(this, PublishService.class);
        intent.putExtra("localId", uuid);
        intent.putExtra("imgPath", mSelectedItems);
        intent.putExtra("AddPosition", AddPosition);
        intent.putExtra("Lat", Lat);
        intent.putExtra("Lng", Lng);
        intent.putExtra("Address", Address);
        intent.putExtra("type", 1);
        intent.putExtra("content", getContent());
        intent.putExtra("title", title);
        intent.putExtra("postTopicId", postTopicId);
        intent.putExtra("groupId", getIntent().getStringExtra("groupId"));
        intent.putExtra("ids", getIds());//传递艾特相关的数据
        if (addPicAdapter.isVideo()) {
            intent.putExtra("isVideo", true);
            intent.putExtra("videoItemPath", videopath);
            intent.putExtra("videoPreviewUrl", previewUrl);
        }
        // Column choice: the selected channel unless position 0 is selected; otherwise channelId,
        // unless it is empty, "main" or "group".
        if (StringUtil.isListNoNull(channels) && gvAdapter.getSelectedPosition() != 0) {
            intent.putExtra("columnId", channels.get(gvAdapter.getSelectedPosition()).columnId);
        } else {
            if (!StringUtil.isNullOrEmpty(channelId) && !TextUtils.equals("main", channelId) && !TextUtils.equals("group", channelId)) {
                intent.putExtra("columnId", channelId);
            }
        }
        if (StringUtil.isListNoNull(themeChannels) && gvThemeAdapter.getSelectedPosition() > -1) {
            intent.putExtra("themeId", themeChannels.get(gvThemeAdapter.getSelectedPosition()).columnId);

            // Picking the "知识分享" theme overrides columnId with the knowledge-base id and marks the
            // publish so onReceive reports that id.
            if ("知识分享".equals(themeChannels.get(gvThemeAdapter.getSelectedPosition()).title) && null != gvAdapter && !TextUtils.isEmpty(zhiShiKuId)) {
                intent.putExtra("columnId", zhiShiKuId);
                iszhiShiKuPublish = true;
            }
        }

        startService(intent);
        PublicUtils.KeyBoardHiddent((Activity) context);
        // The loading dialog stays until onReceive handles event 505.
        netWorkLoading.showDialog(this, "");
    }

    /**
     * Builds the local post shown while uploading: type 111, comments off, send state 1 and
     * progress 10, with the current user as owner, then hands it to SendingPostsCache.
     */
    private void createSendingPost() {
        PostRecordVO postRecordVO = new PostRecordVO();
        postRecordVO.postGid = localId;
        postRecordVO.postType = 111;

        postRecordVO.ownerInfo = new SimpleBrokerInfoVO();
        postRecordVO.ownerInfo.brokerId = AbUserCenter.getBrokerID();
        postRecordVO.ownerInfo.brokerName = AbUserCenter.getUser().getRealName();
        postRecordVO.ownerInfo.companyName = AbUserCenter.getUser().getCompanyName();
        postRecordVO.ownerInfo.headImageUrl = AbUserCenter.getUser().getUserAvatar();
        postRecordVO.ownerInfo.isStar = false;

        postRecordVO.latitude = Lat;
        postRecordVO.longitude = Lng;
        postRecordVO.postTopicId = postTopicId;
        postRecordVO.position = AddPosition;
        postRecordVO.canComment = false;
        if (!StringUtil.isNullOrEmpty(postTopicId)) {
            // With a topic, the title is put directly in front of the content, with no separator.
            postRecordVO.title = title + getContent();
        } else {
            postRecordVO.title = getContent();
        }

        postRecordVO.createTime = TimeUtils.getTime("yyyy-MM-dd HH:mm:ss");

        postRecordVO.groupInfo = new SimpleGroupInfoVO();
        postRecordVO.groupInfo.groupId = getIntent().getStringExtra("groupId");

        /** 所属栏目 */
        postRecordVO.columnVO = new SimpleColumnVO();
        // The column comes from the launching intent's extra, not from the current channel
        // selection.
        postRecordVO.columnVO.columnId = getIntent().getStringExtra("columnId");

        if (mSelectedItems != null && mSelectedItems.size() > 0) {
            ArrayList<ImageVO> imageVOs = new ArrayList<ImageVO>();
            if (mSelectedItems.size() == 1) {
                ImageVO vo = BitmapUtil.getImageListByPath(mSelectedItems.get(0));
                imageVOs.add(vo);
            } else {
                for (int i = 0; i < mSelectedItems.size(); i++) {
                    ImageVO vo = new ImageVO();
                    vo.imageUrl = "file://" + mSelectedItems.get(i);
                    vo.thumbImageUrl = "file://" + mSelectedItems.get(i);
                    vo.width = 1600;
                    vo.height = 900;
                    imageVOs.add(vo);
                }
            }

            postRecordVO.imageList = imageVOs;
        }

        ArrayList<String> names = getNames();
        ArrayList<String> ids = getIds();
        // Mentions are paired by index, so the list is built only when both lists are non-empty
        // and equal in length; "@" is removed from each name.
        if (ids != null && names != null && ids.size() > 0 && names.size() > 0 && ids.size() == names.size()) {
            ArrayList<BrokerIdAndNameVO> atBrokerList = new ArrayList<>();
            for (int i = 0; i < ids.size(); i++) {
                BrokerIdAndNameVO vo = new BrokerIdAndNameVO();
                vo.brokerId = ids.get(i);
                vo.brokerName = names.get(i).replace("@", "").trim();
                atBrokerList.add(vo);
            }

            postRecordVO.atBrokerList = atBrokerList;
        }

        postRecordVO.sendingPostInfo = new SendingPostInfo();
        postRecordVO.sendingPostInfo.sendType = 1;
        postRecordVO.sendingPostInfo.sendImgPaths = mSelectedItems;
        postRecordVO.sendingPostInfo.sendState = 1;
        postRecordVO.sendingPostInfo.sendIds = ids;
        postRecordVO.sendingPostInfo.sendNames = names;
        postRecordVO.sendingPostInfo.progress = 10;

        SendingPostsCache.getInstance().addNewSendingPost(postRecordVO);
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    protected void onDestroy() {
        ActivityManagerUtils.getManager().removeActivity(this);
        super.onDestroy();
    }

    @Override
    protected void processLogic() {
        // Loads the theme list once the screen's logic starts.
        getColumnThemeList();
    }

    private void getColumnThemeList() {
        // The subscription is bound to the destroy lifecycle; each theme is turned into a Channel
        // and appended to the list the theme adapter shows.
        AbRxJavaUtils.toSubscribe(ClubApi.getInstance().getColumnThemeList(), this.bindToLifecycleDestroy(), new NetSubscriber<List<ThemeVO>>() {
            @Override
            public void onNext(KKHttpResult<List<ThemeVO>> result) {
                if (AbPreconditions.checkNotEmptyList(result.getData())) {
                    for (int i = 0; i < result.getData().size(); i++) {
                        Channel channelVO = new Channel();
                        channelVO.columnId = String.valueOf(result.getData().get(i).getThemeId());
                        channelVO.title = result.getData().get(i).getThemeName();
                        themeChannels.add(channelVO);
                        gvThemeAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Theme selection: "知识分享" hides the channel row. Any other theme, or clearing the choice (-1),
     * shows the row only when channels exist and no topic is set.
     */
    private ChannelSelectAdapter.ISelectListener mISelectListener = new ChannelSelectAdapter.ISelectListener() {
        @Override
        public void onUnSelectOrSelectItem(String selectName, int position) {
            if (position > -1) {
                if ("知识分享".equals(selectName)) {
                    ll_channel_select.setVisibility(View.GONE);
                } else {
                    if (channels != null) {
                        ll_channel_select.setVisibility(View.VISIBLE);
                        if (StringUtil.isNullOrEmpty(postTopicId)) {
                            ll_channel_select.setVisibility(View.VISIBLE);
                        } else {
                            ll_channel_select.setVisibility(View.GONE);
                        }
                    } else {
                        ll_channel_select.setVisibility(View.GONE);
                    }
                }
            } else {
                if (channels != null) {
                    ll_channel_select.setVisibility(View.VISIBLE);
                    if (StringUtil.isNullOrEmpty(postTopicId)) {
                        ll_channel_select.setVisibility(View.VISIBLE);
                    } else {
                        ll_channel_select.setVisibility(View.GONE);
                    }
                } else {
                    ll_channel_select.setVisibility(View.GONE);
                }
            }


        }
    };

    /**
     * Removes "知识库" and "热帖" from channels through the iterator, avoiding a
     * concurrent-modification error, and returns the last "知识库" column id, or "" if there is none.
     */
    private String findZhiShiKu() {
        String topicId = "";
        Iterator<Channel> it = channels.iterator();//用迭代器来进行元素的删除操作
        while (it.hasNext()) {
            Channel content = it.next();
            if ("知识库".equals(content.title)) {
                topicId = content.columnId;
                it.remove();
            } else if ("热帖".equals(content.title)) {
                it.remove();
            }
        }
        return topicId;
    }

    /**
     * Swaps between the single field and the suggestion pair only when the visible layout has to
     * change, then moves the current edit and keyboard and re-checks the button.
     */
    private void selectChannel(int position) {
        if (channels != null) {
            boolean suggest = isSuggest(position);
            if (suggest && ll_suggest.getVisibility() != View.VISIBLE) {//建议咨询
                ll_suggest.setVisibility(View.VISIBLE);
                edtTalk.setVisibility(View.GONE);
                mCurrentEdit = edt_suggest_1;
                PublicUtils.KeyBoardOpen(ActivityPublish.this, mCurrentEdit.getEdit());
                checkEmpty();
            } else if (!suggest && edtTalk.getVisibility() != View.VISIBLE) {
                ll_suggest.setVisibility(View.GONE);
                edtTalk.setVisibility(View.VISIBLE);
                mCurrentEdit = edtTalk;
                PublicUtils.KeyBoardOpen(ActivityPublish.this, mCurrentEdit.getEdit());
                checkEmpty();
            }
        }
    }

    /**
     * Positions outside channels, such as -1 for no selection, count as not an advice column.
     */
    private boolean isSuggest(int position) {
        if (channels != null && position >= 0 && position < channels.size()) {
            return channels.get(position).isAdviceColumn;
        }
        return false;
    }

    /**
     * In suggestion mode the result joins both fields, for example "现状：x\n\n建议：y".
     */
    private String getContent() {
        StringBuilder sb = new StringBuilder();
        if (edtTalk.getVisibility() == View.VISIBLE) {
            sb.append(edtTalk.getEdit().getText().toString());
        }else {
            sb.append("现状：");
            sb.append(edt_suggest_1.getEdit().getText().toString());
            sb.append("\n\n");
            sb.append("建议：");
            sb.append(edt_suggest_2.getEdit().getText().toString());
        }
        return sb.toString();
    }

    /**
     * Mention ids come from whichever fields are visible, in field order; getNames follows the
     * same order so the two lists pair by index.
     */
    private ArrayList<String> getIds() {
        ArrayList<String> ids = new ArrayList<>();
        if (edtTalk.getVisibility() == View.VISIBLE) {
            ids.addAll(edtTalk.getIdList());
        }else {
            ids.addAll(edt_suggest_1.getIdList());
            ids.addAll(edt_suggest_2.getIdList());
        }
        return ids;
    }

    private ArrayList<String> getNames() {
        ArrayList<String> names = new ArrayList<>();
        if (edtTalk.getVisibility() == View.VISIBLE) {
            names.addAll(edtTalk.getNameList());
        }else {
            names.addAll(edt_suggest_1.getNameList());
            names.addAll(edt_suggest_2.getNameList());
        }
        return names;
    }

    /**
     * Plain mode dims the button only when the text is empty, no video is set and photos holds
     * just the add slot; suggestion mode requires both fields; with neither visible nothing
     * changes.
     */
    private void checkEmpty() {
        if (edtTalk.getVisibility() == View.VISIBLE) {
            if (StringUtil.isNull(edtTalk.getEdit().getText().toString())
                    && !addPicAdapter.isVideo() && photos.size() == 1) {
                headBar.setRightBtnTwoAlpha(0.5f);
            } else {
                headBar.setRightBtnTwoAlpha(1f);
            }
        }else if (ll_suggest.getVisibility() == View.VISIBLE){
            if (StringUtil.isNull(edt_suggest_1.getEdit().getText().toString())
                    || StringUtil.isNull(edt_suggest_2.getEdit().getText().toString())
            ) {
                headBar.setRightBtnTwoAlpha(0.5f);
            } else {
                headBar.setRightBtnTwoAlpha(1f);
            }
        }
    }

    /**
     * Ignores calls within 200 ms of the last accepted one, or while paused, so a click and a
     * focus change on the same tap are handled once.
     */
    private void setCurrentEdit(View view) {
        long curSysTime = System.currentTimeMillis();
        if (curSysTime - lastClickSysTime > 200 && isResume) {
            lastClickSysTime = curSysTime;
            if (view == edtTalk.getEdit()) {
                mCurrentEdit = edtTalk;
            } else if (view == edt_suggest_1.getEdit()) {
                mCurrentEdit = edt_suggest_1;
            } else if (view == edt_suggest_2.getEdit()) {
                mCurrentEdit = edt_suggest_2;
            }
            // Shows the toolbar in keyboard mode, resets the face button, points the emoji panel
            // at the chosen field and opens the keyboard on it.
            rvKeyBoard.setVisibility(View.VISIBLE);
            ((Activity) context).getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            findViewById(R.id.btn_face).setBackgroundResource(R.drawable.btn_face);
            xChatLayout.setCurrentEdit(mCurrentEdit.getEdit());
            xChatLayout.getViewEmoji().setVisibility(View.GONE);
            PublicUtils.KeyBoardOpen((Activity) context, mCurrentEdit.getEdit());
        }
    }
}

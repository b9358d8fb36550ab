/*
 * Creates a topic from a fixed name, a typed description with emoji faces, one picture and an
 * optional channel. The header's finish button is enabled only when the description is non-empty
 * and a picture has been chosen. Tapping it shows a loading dialog and starts ImageUploadService;
 * the upload result comes back to onReceive, which calls submit to post the topic. On success the
 * code opens the topic detail screen and finishes every ActivityPublish found on the activity
 * manager's stack. The `builder` field is shared along this path so that either the empty-upload
 * branch or the request's completion can dismiss the loading dialog.
 */
package com.kakao.club.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.support.utils.AbDialog;
import com.common.support.utils.AbUserCenter;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.adapter.ChannelSelectAdapter;
import com.kakao.club.httpapi.ClubApi;
import com.kakao.club.service.ImageUploadService;
import com.kakao.club.util.ConfigMe;
import com.kakao.club.util.FaceUtilBase;
import com.kakao.club.util.PublicUtils;
import com.kakao.club.util.StringUtil;
import com.kakao.club.view.HeadBar;
import com.kakao.club.view.PhotoDialog;
import com.kakao.club.view.XChatLayout;
import com.kakao.club.vo.Channel;
import com.kakao.club.vo.ChatEmoji;
import com.kakao.club.vo.file.ImageAttachmentParam;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbJsonParseUtils;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbSharedUtil;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.picture.utils.PhotoUtil;
import com.telnono.main.baseplatform.util.ActivityManagerUtils;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.telnono.main.baseplatform.view.CustomDialog;
import com.xg.photoselectlibrary.ClipImageActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

/**
 * 添加话题
 */
public class ActivityAddTopic extends BaseNewActivity {
    private HeadBar headBar;
    private Button tbRightBtnTwo;
    private TextView tvTopicName;
    private EditText etTopicDescription;
    private RelativeLayout rlTopicImage;
    private ImageView ivTopicImage;
    private PhotoDialog menuWindow; // 相册pop
    private RelativeLayout rvKeyBoard;
    private XChatLayout xChatLayout;
    private LinearLayout ll_channel_select;
    private GridView gvChannels;
    private ChannelSelectAdapter gvAdapter;

    /**
     * Builder of the loading dialog, replaced on each uploadImage call and null before the first
     * one. It is dismissed in onReceive when the upload returns no images, or in the submit
     * request's onCompleted.
     */
    private CustomDialog.Builder builder;
    /**
     * Channel list parsed from the shared preference "Channels". When the parse yields null, the
     * channel selector stays hidden and submit never adds a columnId.
     */
    private ArrayList<Channel> channels;
    private String topicName;
    /**
     * Local path of the chosen picture: first the camera file name, then the path returned by the
     * picker or the crop screen.
     */
    private String image;
    private String channelId;

    /**
     * Set to true only in updateTopicImage and never reset here. Together with a non-empty
     * description it gates the submit button.
     */
    private boolean hasPicAdded = false;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_add_topic);
    }

    @Override
    protected void initView() {
        headBar = (HeadBar) findViewById(R.id.title_head);
        tbRightBtnTwo = (Button) findViewById(R.id.tbRightBtnTwo);
        tvTopicName = (TextView) findViewById(R.id.tv_topic_name);
        etTopicDescription = (EditText) findViewById(R.id.talk_content_et);
        rlTopicImage = (RelativeLayout) findViewById(R.id.rl_topic_image);
        ivTopicImage = (ImageView) findViewById(R.id.iv_topic_image);
        ll_channel_select = (LinearLayout) findViewById(R.id.ll_channel_select);
        gvChannels = (GridView) findViewById(R.id.gv_channel_select);
        rvKeyBoard = (RelativeLayout) findViewById(R.id.rvKeyBoard);
        xChatLayout = (XChatLayout) findViewById(R.id.xchat_layout);
        xChatLayout.setShowMode(4);
    }

    @Override
    protected void initData() {
        headBar.setTitleTvString(getString(R.string.add_topic));
        headBar.setRightBtnTwo(true);
        headBar.setRightBtnTwoString(getString(R.string.mark_add_select_finish));
        // The button starts disabled and half transparent. onKeyDown reads the alpha of 1.0 set by
        // checkCanSubmit to decide whether to ask before leaving.
        tbRightBtnTwo.setEnabled(false);
        headBar.setRightBtnTwoAlpha(0.5f);
        topicName = getIntent().getStringExtra("topicName");
        tvTopicName.setText(getString(R.string.topic_name_format, topicName));

        channelId = getIntent().getStringExtra("columnId");
        // The stored JSON is read as a list of Channel and cast to ArrayList.
        channels = (ArrayList<Channel>) AbJsonParseUtils.jsonToBean(AbSharedUtil.getString("Channels", ""), new TypeToken<List<Channel>>() {
        }.getType());
        if (channels != null) {
            ll_channel_select.setVisibility(View.VISIBLE);
            gvAdapter = new ChannelSelectAdapter(this, channels);
            gvChannels.setAdapter(gvAdapter);
        } else {
            ll_channel_select.setVisibility(View.GONE);
        }
        //相册对话框
        menuWindow = new PhotoDialog(this, new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                menuWindow.dismiss();
                switch (v.getId()) {
                    case R.id.btn_take_photo:
                        PhotoUtil.camera(ActivityAddTopic.this);
                        break;
                    case R.id.btn_pick_photo:
                        PhotoUtil.startPhotoSingleSelectActivity(ActivityAddTopic.this, 1, true);
                        break;
                }
            }
        });
    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void setListener() {
        headBar.setBtnTwoAction(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Only starts the image upload; the topic itself is posted later, from onReceive.
                uploadImage();
            }
        });
        etTopicDescription.setOnClickListener(this);
        findViewById(R.id.btn_face).setOnClickListener(this);
        rlTopicImage.setOnClickListener(this);
        //描述变化时检查能否提交
        etTopicDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recomputes the submit button state after every edit, including face insertions
                // and deletions.
                checkCanSubmit();
            }
        });

        //返回键隐藏键盘栏
        etTopicDescription.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Hides the keyboard bar on back. Returning false leaves the key unconsumed, so
                // the normal back handling still runs.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    rvKeyBoard.setVisibility(View.GONE);
                }
                return false;
            }
        });
        xChatLayout.setOnXChatLayoutListener(new XChatLayout.OnXChatLayoutListener() {
            @Override
            public void onSendBtnClicked(String msg) {

            }

            @Override
            public void onTopicBtnClicked() {

            }

            @Override
            public void onAtBtnClicked() {

            }

            @Override
            public void onCorpusSelected(ChatEmoji emoji) {
                // The delete face removes a whole face token when the text before the cursor ends
                // with "]" and contains a "[". For "hi[smile]" with the cursor at 9, the last "["
                // is at 2, so 2..9 is deleted and "hi" remains. Otherwise only the character
                // before the cursor is deleted.
                if (emoji.getId() == R.drawable.face_del_icon) {
                    int selection = etTopicDescription.getSelectionStart();
                    String text = etTopicDescription.getText().toString().substring(0, selection);
                    // At cursor position 0 there is nothing before the cursor, so nothing is
                    // deleted.
                    if (selection > 0) {
                        String text2 = text.substring(selection - 1);
                        int start = text.lastIndexOf("[");
                        if ("]".equals(text2) && start >= 0) {
                            Editable edit = etTopicDescription.getText();
                            edit.delete(start, selection);
                            return;
                        }
                        etTopicDescription.getText().delete(selection - 1, selection);
                    }
                }
                if (!TextUtils.isEmpty(emoji.getCharacter())) {
                    // Rejects the face when the new length would reach the limit, because of >=.
                    // With a limit of 100, 98 characters plus a 2-character face gives 100 and is
                    // refused.
                    if ((etTopicDescription.getText().toString().length() + emoji
                            .getCharacter().length()) >= ConfigMe.maxTextLength) {
                        return;
                    }

                    // The face is rendered at the edit text's own text size and inserted at the
                    // cursor rather than appended.
                    SpannableString spannableString = FaceUtilBase.getInstace().
                            addFace(context, emoji.getId(), emoji.getCharacter(), etTopicDescription.getTextSize());
                    int index = etTopicDescription.getSelectionStart();//获取光标所在位置
                    Editable edit = etTopicDescription.getText();//获取EditText的文字
                    edit.insert(index, spannableString);//光标所在位置插入文字
                }
            }

            @Override
            public void onEditContentNone() {

            }

            @Override
            public boolean onEditKey(View v, int keyCode, KeyEvent
                    event) {
                return false;
            }
        });
        KeyboardVisibilityEvent.setEventListener(this, new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isOpen) {
                // Keeps the keyboard bar in step with the soft keyboard, whichever control opened
                // or closed it.
                rvKeyBoard.setVisibility(isOpen ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void onReceive(BaseResponse baseResponse) {
        switch (baseResponse.getCmd()) {
            // Command 507 is handled as the upload result. A non-empty list goes on to submit; a
            // null or empty list only closes the loading dialog, leaving the user on this screen.
            case 507:
                ArrayList<ImageAttachmentParam> param = (ArrayList<ImageAttachmentParam>) baseResponse.getData();
                if (param != null && param.size() > 0) {
                    submit(param);
                } else if (builder != null) {
                    builder.dismiss();
                }
                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            // An alpha of 1.0 means both description and picture are present, so leaving asks for
            // confirmation; otherwise the screen closes directly. Only the first back event
            // (repeat count 0) is consumed; repeated events go to super.
            if (tbRightBtnTwo.getAlpha() == 1.0f) {
                AbDialog.showConfirmAndCancelMdDialog(this, "确定要退出此次编辑", new AbDialog.DialogCallback() {
                    @Override
                    public void onclick(int index) {
                        finish();
                        finish();
                    }
                });
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (R.id.rl_topic_image == v.getId()) {
            //隐藏软键盘
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            menuWindow.show();
            VdsAgent.showDialog((Dialog) menuWindow);
        } else if (v.getId() == R.id.btn_face) {
            // Toggles between the emoji panel and the keyboard. With the panel showing, the code
            // switches to resize mode, opens the keyboard, restores the face icon and hides the
            // panel. Otherwise it switches to pan mode, hides the keyboard, shows the keyboard
            // icon and shows the panel.
            if (xChatLayout.getViewEmoji().getVisibility() == View.VISIBLE) {
                ((Activity) context).getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                PublicUtils.KeyBoardOpen((Activity) context, etTopicDescription);
                xChatLayout.getBtn_face().setBackgroundResource(R.drawable.btn_face);
                xChatLayout.getViewEmoji().setVisibility(View.GONE);
            } else {
                ((Activity) context).getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                PublicUtils.KeyBoardHiddent((Activity) context);
                xChatLayout.getBtn_face().setBackgroundResource(R.drawable.btn_keyboard);
                xChatLayout.getViewEmoji().setVisibility(View.VISIBLE);
            }
        } else if (v.getId() == R.id.talk_content_et) {
            // Tapping the text field always returns to keyboard mode, hiding the emoji panel and
            // showing the bar.
            rvKeyBoard.setVisibility(View.VISIBLE);
            ((Activity) context).getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            PublicUtils.KeyBoardOpen((Activity) context, etTopicDescription);
            findViewById(R.id.btn_face).setBackgroundResource(R.drawable.btn_face);
            xChatLayout.getViewEmoji().setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // Request 2 is treated as the camera result. The file named by PhotoUtil.fileName is
            // sent to ClipImageActivity under request 100, so the crop result comes back through
            // the branch below. A null name shows a failure toast.
            if (requestCode == 2) {
                if (PhotoUtil.fileName != null) {
                    image = PhotoUtil.fileName;
                    Intent intent = new Intent(this, ClipImageActivity.class);
                    intent.putExtra("photoPath", image);
                    startActivityForResult(intent, 100);
                    //添加动画
                    overridePendingTransition(com.xg.photoselectlibrary.R.anim.pop_window_in,
                            com.xg.photoselectlibrary.R.anim.empty_anim);
                } else {
                    ToastUtils.showMessage(this, "拍照失败！");
                }
            }
        }
        // Picker (1), crop (100) and request 3 share one path: "photoPath" is read first,
        // "clip_result" is the fallback, and then the preview and button state are refreshed.
        if (requestCode == 3 || requestCode == 1 || requestCode == 100) {
            if (resultCode == RESULT_OK) {
                image = data.getStringExtra("photoPath");
                if (image == null) {
                    image = data.getStringExtra("clip_result");
                }
                updateTopicImage();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void updateTopicImage() {
        // Shows the picture, marks it as added and re-checks whether submit can be enabled.
        ImageLoaderUtils.loadImage(this.image, ivTopicImage);
        hasPicAdded = true;
        checkCanSubmit();
    }

    private void uploadImage() {
        // A new builder replaces the previous reference each time. The single-element path list
        // goes to ImageUploadService, whose result arrives in onReceive as command 507.
        builder = new CustomDialog.Builder(ActivityAddTopic.this);
        CustomDialog dialog = builder.createLoadingDialog2("");
        dialog.show();
        VdsAgent.showDialog((Dialog) dialog);
        ArrayList<String> image = new ArrayList();
        image.add(this.image);
        ImageUploadService.startService(this, image);
    }

    private void submit(ArrayList<ImageAttachmentParam> images) {
        // The request body holds the broker id, the topic name from the intent as title, the
        // description, and only the first uploaded image.
        if (images != null && images.size() > 0) {
            Map<String, Object> params = new HashMap<>();
            params.put("brokerId", AbUserCenter.getBrokerID());
            params.put("title", topicName);
            params.put("content", etTopicDescription.getText().toString());
            params.put("image", images.get(0));
            //获取栏目信息
            if (StringUtil.isListNoNull(channels) && gvAdapter.getSelectedPosition() != 0) {
                params.put("columnId", channels.get(gvAdapter.getSelectedPosition()).columnId);
            }
            // The map is sent as a JSON string, and the subscription is tied to this activity's
            // destruction.
            AbRxJavaUtils.toSubscribe(ClubApi.getInstance().postAddTopic(AbJsonParseUtils.getJsonString(params)), bindToLifecycleDestroy(), new NetSubscriber<String>() {
                @Override
                public void onNext(KKHttpResult<String> rsp) {
                    String creatTopic = rsp.getData();
                    ToastUtils.showMessage(ActivityAddTopic.this, "新建话题成功", 1);
                    Intent intent = new Intent(context, ActivityTopicDetail.class);
                    intent.putExtra("isTopic", true);
                    intent.putExtra("title", topicName);
                    // The response data string is passed to the detail screen as "talkType".
                    intent.putExtra("talkType", creatTopic);
                    ActivityManagerUtils.getManager().goTo((Activity) context, intent);
                    // Pops every entry off the manager's stack and finishes those that are
                    // ActivityPublish. Entries of other types are removed from the stack without
                    // being finished. The loop stops when the stack is empty or a null entry is
                    // popped.
                    Stack<Activity> activities = ActivityManagerUtils.getManager().activities;
                    while (true) {
                        if (activities.size() > 0) {
                            Activity pop = activities.pop();
                            if (pop == null) {
                                break;
                            }
                            if (pop instanceof ActivityPublish) {
                                pop.finish();
                            }
                        } else {
                            break;
                        }
                    }
                    finish();
                }

                @Override
                public void onCompleted() {
                    super.onCompleted();
                    if (builder != null) {
                        builder.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Enables the button at full opacity only when the description text is not null or empty and a
     * picture has been added; any other combination disables it at half opacity.
     */
    private void checkCanSubmit() {
        if (!StringUtil.isNullOrEmpty(etTopicDescription.getText().toString())
                && hasPicAdded) {
            headBar.setRightBtnTwoAlpha(1.0f);
            tbRightBtnTwo.setEnabled(true);
        } else {
            headBar.setRightBtnTwoAlpha(0.5f);
            tbRightBtnTwo.setEnabled(false);
        }
    }
}

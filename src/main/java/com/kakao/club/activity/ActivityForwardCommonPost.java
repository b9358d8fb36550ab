/*
 * Screen for forwarding a club post, optionally quoting a comment on it, with the user's own text,
 * @-mentions, emoji and an optional location. initData reads a PostRecordVO or PostDetailVO from
 * the intent extras, pre-fills the editor with the quoted chain and fills a preview of the post
 * that will be forwarded. While the user edits, the key listener, the emoji panel and the mention
 * picker result all keep the parallel lists nameStrs and idStrs in step with the mentions in the
 * text. The send button calls doRetweeted, which drops mentions no longer in the text, builds a
 * JSON request and closes the screen with result code 10 once the server answers.
 */
package com.kakao.club.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.support.utils.AbUserCenter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.httpapi.ClubApi;
import com.kakao.club.util.ConfigMe;
import com.kakao.club.util.FaceConversionUtil;
import com.kakao.club.util.FaceUtilBase;
import com.kakao.club.util.PublicUtils;
import com.kakao.club.util.StringUtil;
import com.kakao.club.view.HeadBar;
import com.kakao.club.view.XChatLayout;
import com.kakao.club.vo.BrokerIdAndNameVO;
import com.kakao.club.vo.ChatEmoji;
import com.kakao.club.vo.ForwardedPostInfoVO;
import com.kakao.club.vo.ImageVO;
import com.kakao.club.vo.comment.CommentRecordVO;
import com.kakao.club.vo.post.PostDetailVO;
import com.kakao.club.vo.post.PostRecordVO;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbJsonParseUtils;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.util.ActivityManagerUtils;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;
import com.telnono.main.baseplatform.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 转发常规类型的帖子
 */
public class ActivityForwardCommonPost extends BaseNewActivity {
    /**
     * Preview block of the original post; initData hides it and shows tvNoRetweeted instead when
     * the forwarded original is marked deleted.
     */
    RelativeLayout rvOrigTopic;
    ImageView ivPhotoOrigTopic;
    TextView tvRemarkOrigTopic;
    TextView tvNoRetweeted;


    private static final int SELECT_TOPIC_TAG = 32;
    private EditText talk_content_et;
    private TextView count_tv;
    /**
     * Filled from the location picker's result in onActivityResult and sent by doRetweeted only
     * when a real place was chosen.
     */
    private double Lat,Lng;
    /**
     * Holds either the chosen place name or the placeholder "所在位置", which doRetweeted treats as no
     * location.
     */
    private String AddPosition = "";
    private String Address = "";
    private TextView tvLocation;
    private RelativeLayout rl_selectLocation;
    private RelativeLayout rvKeyBoard;
    private String commentNameAt = "";
    private Context context;
    /**
     * postGid of the post opened on this screen; sent as fowardedPostGid while the original post's
     * id goes in originPostGid.
     */
    private String curPostId = "";

    private XChatLayout xChatLayout;
    HeadBar headBar;
    private Button tbRightBtnTwo;

    private String title;
    private String postTopicId;
    /**
     * Set only when the opened post is itself a forward of an original that is not deleted; then
     * the preview, clicks and the request all target that original.
     */
    ForwardedPostInfoVO forwardPost;
    private CommentRecordVO retweetComment;

    boolean isRetweetComment = false;

    /**
     * Parallel lists: index i of nameStrs is the mention text and index i of idStrs its broker id,
     * so every add or remove must touch both at the same index.
     */
    List<String> nameStrs = new ArrayList<>();
    List<String> idStrs = new ArrayList<>();
    PostRecordVO postRecordVO;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_retweet_topic_or_comment);
    }

    @Override
    protected void initView() {
        talk_content_et = findViewById(R.id.talk_content_et);
        count_tv = (TextView) findViewById(R.id.count_tv);
        headBar = (HeadBar) findViewById(R.id.title_head);
        tbRightBtnTwo = (Button) findViewById(R.id.tbRightBtnTwo);
        rl_selectLocation = (RelativeLayout) findViewById(R.id.rl_selectLocation);
        tvLocation = (TextView) findViewById(R.id.tvLocation);
        rvKeyBoard = (RelativeLayout) findViewById(R.id.rvKeyBoard);
        xChatLayout = (XChatLayout) findViewById(R.id.xchat_layout);
        // Mode value 3 is passed to the chat layout as is; its meaning lives in XChatLayout.
        xChatLayout.setShowMode(3);
        rvOrigTopic = (RelativeLayout) findViewById(R.id.rvOrigTopic);
        ivPhotoOrigTopic = (ImageView) findViewById(R.id.ivPhotoOrigTopic);
        tvRemarkOrigTopic = (TextView) findViewById(R.id.tvRemarkOrigTopic);
        tvNoRetweeted = (TextView) findViewById(R.id.tvNoRetweeted);

    }

    @Override
    protected void processLogic() {
    }

    @Override
    protected void initData() {
        context = this;
        tvLocation.setText("所在位置");
        Bundle bundle = getIntent().getExtras();
        // Callers may pass either a list record or a detail object; with neither, the screen
        // closes at once because every later step reads postRecordVO.
        postRecordVO = (PostRecordVO) bundle.get("postRecord");
        PostDetailVO postDetailVO = (PostDetailVO) bundle.get("postDetail");
        if(postRecordVO == null &&postDetailVO == null){
            finish();
            return;
        }
        if(postRecordVO == null){
            // Builds a list-style record from the detail so the rest of the method only has to
            // handle one type; only the fields listed here are carried over.
            postRecordVO = new PostRecordVO();
            postRecordVO.forwardedPostInfo = postDetailVO.forwardedPostInfo;
            postRecordVO.postType = postDetailVO.postType;
            postRecordVO.postGid = postDetailVO.postGid;
            postRecordVO.postTopicId = postDetailVO.postTopicId;
            postRecordVO.imageList = postDetailVO.imageList;
            postRecordVO.ownerInfo = postDetailVO.ownerInfo;
            postRecordVO.groupInfo = postDetailVO.groupInfo;
            postRecordVO.atBrokerList = postDetailVO.atBrokerList;
            postRecordVO.title = postDetailVO.title;
        }
        curPostId = postRecordVO.postGid;

        // Owner name and id fall back to empty strings so the string building and mention lists
        // below still work when ownerInfo is null.
        String postOwnerName = postRecordVO.ownerInfo == null?"":postRecordVO.ownerInfo.brokerName;
        String postOwnerId = postRecordVO.ownerInfo == null?"":postRecordVO.ownerInfo.brokerId;

        if (getIntent().hasExtra("isRetweetComment")) {
            isRetweetComment = true;
            retweetComment = getIntent().getParcelableExtra("retweetComment");
            StringBuilder builder = new StringBuilder();
            List<BrokerIdAndNameVO> atBrokerList = new ArrayList<>();
            // Quoting a comment: the chain starts with the comment, then the post itself if it is
            // a forward, e.g. comment "nice" by Lee on Kim's forward titled "hello" gives
            // "//@Lee:nice//@Kim:hello".
            commentNameAt = "@" + retweetComment.brokerName;
            builder.append("//").append(commentNameAt).append(":").append(retweetComment.content);
            if(postRecordVO.forwardedPostInfo != null){
                builder.append("//@").append(postOwnerName).append(":").append(StringUtil.getNotNullString(postRecordVO.title));

                BrokerIdAndNameVO brokerIdAndNameVO = new BrokerIdAndNameVO();
                brokerIdAndNameVO.brokerId = postOwnerId;
                brokerIdAndNameVO.brokerName = postOwnerName;
                atBrokerList.add(brokerIdAndNameVO);
                if(StringUtil.isListNoNull(postRecordVO.atBrokerList)){
                    atBrokerList.addAll(postRecordVO.atBrokerList);
                }
            }
            if(StringUtil.isListNoNull(retweetComment.atBrokerList)){
                atBrokerList.addAll(retweetComment.atBrokerList);
            }
            // Null entries are skipped so nameStrs and idStrs stay the same length; each name gets
            // an "@" prefix to match how it appears in the text.
            for (BrokerIdAndNameVO vo :atBrokerList) {
                if(vo == null) continue;
                nameStrs.add("@" + vo.brokerName);
                idStrs.add(vo.brokerId);
            }
            // The comment author is added after the loop, so getPostText can style that name but
            // it is not tracked in nameStrs or idStrs; its removal is handled through
            // commentNameAt instead.
            BrokerIdAndNameVO brokerIdAndNameVO = new BrokerIdAndNameVO();
            brokerIdAndNameVO.brokerName = retweetComment.getShowName();
            brokerIdAndNameVO.brokerId = retweetComment.brokerId;
            atBrokerList.add(brokerIdAndNameVO);

            talk_content_et.setText(builder.toString());
            // The plain text is set first and then replaced by the styled version that getPostText
            // builds from the same text and the mention list.
            talk_content_et.setText(FaceConversionUtil.getPostText(context,talk_content_et.getText().toString(),atBrokerList));
        } else {
            String title = postRecordVO.title;
            if(!StringUtil.isNullOrEmpty(title)){
                StringBuilder builder = new StringBuilder();
                List<BrokerIdAndNameVO> atBrokerList = new ArrayList<>();

                // The chain "//@owner:title" is written only when this post is itself a forward;
                // for an ordinary post the builder stays empty and the editor starts blank, while
                // the mention lists are still filled from the owner and the post's @-list.
                if(postRecordVO.forwardedPostInfo != null){
                    builder.append("//@").append(postOwnerName).append(":").append(title);
                }
                BrokerIdAndNameVO brokerIdAndNameVO = new BrokerIdAndNameVO();
                brokerIdAndNameVO.brokerId = postOwnerId;
                brokerIdAndNameVO.brokerName = postOwnerName;
                atBrokerList.add(brokerIdAndNameVO);
                if(StringUtil.isListNoNull(postRecordVO.atBrokerList)){
                    atBrokerList.addAll(postRecordVO.atBrokerList);
                }

                for (BrokerIdAndNameVO vo :atBrokerList) {
                    if(vo == null) continue;
                    nameStrs.add("@" + vo.brokerName);
                    idStrs.add(vo.brokerId);
                }
                talk_content_et.setText(FaceConversionUtil.getPostText(context,builder.toString(),atBrokerList));
                // Puts the cursor before the quoted chain so the user's new text is typed ahead of
                // it.
                talk_content_et.setSelection(0);
            }
        }

        headBar.setTitleTvString(R.string.club_publish_topic_retweet);
        headBar.setRightBtnTwoString(R.string.club_publish_topic_rightbtn);
        headBar.setRightBtnTwo(true);

        /** 原帖转发处理*/
        if(postRecordVO.forwardedPostInfo != null && !postRecordVO.forwardedPostInfo.isDeleted){
            // Case one: the opened post forwards an original that still exists, so the preview
            // shows that original's owner, title, topic and first image.
            forwardPost = postRecordVO.forwardedPostInfo;
            String forwardName = forwardPost.ownerInfo!=null?forwardPost.ownerInfo.getShowName():"";
            String forwardId = forwardPost.ownerInfo != null? forwardPost.ownerInfo.brokerId: "";
            tvNoRetweeted.setVisibility(View.GONE);
            rvOrigTopic.setVisibility(View.VISIBLE);
            tvRemarkOrigTopic.setText(forwardName +"  "+ StringUtil.getNotNullString(forwardPost.title));
            tvRemarkOrigTopic.setMovementMethod(LinkMovementMethod.getInstance());
            if(forwardPost.postTopicId != null){
                // With a topic id the text is rebuilt by getPostTopicText; otherwise
                // getForwardText is used; both receive the owner prefix and id so the name part
                // can be handled separately from the title.
                SpannableString spannableString = FaceConversionUtil.getPostTopicText(context,tvRemarkOrigTopic.getText().toString()
                        ,forwardPost.postTopicId,forwardName+"  ",forwardId,forwardPost.atBrokerList);
                tvRemarkOrigTopic.setText(spannableString);
            }else {
                tvRemarkOrigTopic.setText(FaceConversionUtil.getForwardText(context,tvRemarkOrigTopic.getText().toString(),forwardName+"  ",forwardId,forwardPost.atBrokerList));
            }
            if(StringUtil.isListNoNull(forwardPost.imageList)){
                ivPhotoOrigTopic.setVisibility(View.VISIBLE);
                // Only the first image is shown as a thumbnail; tapping it opens the full list in
                // onClick.
                ImageLoaderUtils.loadImageDefault(forwardPost.imageList.get(0).imageUrl,ivPhotoOrigTopic,R.drawable.de_pic);
                ivPhotoOrigTopic.setOnClickListener(this);
            }else {
                ivPhotoOrigTopic.setVisibility(View.GONE);
            }
            rvOrigTopic.setOnClickListener(this);
            tvRemarkOrigTopic.setOnClickListener(this);
        }else if(postRecordVO.forwardedPostInfo != null){//原帖被删除的处理
            // Case two: the original was deleted, so only a notice is shown, and tapping it shows
            // a toast.
            rvOrigTopic.setVisibility(View.GONE);
            tvNoRetweeted.setVisibility(View.VISIBLE);
            tvNoRetweeted.setOnClickListener(this);
        }else { //如果是常规的帖子,则内容设置为都是原贴的内容
            // Case three: the post is not a forward, so the preview shows the opened post itself,
            // built the same way as case one.
            tvNoRetweeted.setVisibility(View.GONE);
            rvOrigTopic.setVisibility(View.VISIBLE);
            tvRemarkOrigTopic.setText(postOwnerName +"  "+ StringUtil.getNotNullString(postRecordVO.title));
            tvRemarkOrigTopic.setMovementMethod(LinkMovementMethod.getInstance());
            if(postRecordVO.postTopicId != null){
                SpannableString spannableString = FaceConversionUtil.getPostTopicText(context,tvRemarkOrigTopic.getText().toString()
                        ,postRecordVO.postTopicId,postOwnerName+"  ",postOwnerId,postRecordVO.atBrokerList);
                tvRemarkOrigTopic.setText(spannableString);
            }else {
                tvRemarkOrigTopic.setText(FaceConversionUtil.getForwardText(context,tvRemarkOrigTopic.getText().toString(),postOwnerName+"  ", postOwnerId,postRecordVO.atBrokerList));
            }
            if(StringUtil.isListNoNull(postRecordVO.imageList)){
                ivPhotoOrigTopic.setVisibility(View.VISIBLE);
                ImageLoaderUtils.loadImageDefault(postRecordVO.imageList.get(0).imageUrl,ivPhotoOrigTopic,R.drawable.de_pic);
                ivPhotoOrigTopic.setOnClickListener(this);
            }else {
                ivPhotoOrigTopic.setVisibility(View.GONE);
            }
            rvOrigTopic.setOnClickListener(this);
            tvRemarkOrigTopic.setOnClickListener(this);
        }


        // Opens the soft keyboard for the editor as the screen appears, using the base activity's
        // handler.
        PublicUtils.showKeyboardOnCreate(talk_content_et, rvKeyBoard, handler);
    }


    @Override
    protected void setListener() {
        talk_content_et.setOnClickListener(this);
        rl_selectLocation.setOnClickListener(this);
        findViewById(R.id.btn_face).setOnClickListener(this);
        findViewById(R.id.rvBack).setOnClickListener(this);
        headBar.setBtnTwoAction(this);

        talk_content_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps focus in the editor after programmatic inserts such as mentions and emoji.
                talk_content_et.requestFocus();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        talk_content_et.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-down events are processed; the rest are reported as consumed so each
                // press is acted on once.
                if (event.getAction() != KeyEvent.ACTION_DOWN)
                    return true;
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // 点击返回键。
                    if (rvKeyBoard.getVisibility() == View.VISIBLE) {
                        rvKeyBoard.setVisibility(View.GONE);
                    } else {
                        finish();
                    }
                } else if (keyCode == KeyEvent.KEYCODE_DEL) {
                    // 点击删除键。
                    int curPosition = talk_content_et.getSelectionStart();
                    if (curPosition < 0)
                        return false;
                    String input = talk_content_et.getText().toString()
                            .substring(0, curPosition);
                    // Looks at the text from the last "@" before the cursor up to the cursor to
                    // see if the cursor sits at the end of a mention.
                    int starCursor = input.lastIndexOf("@");
                    if (starCursor >= 0) {
                        String atString = input.substring(starCursor, curPosition);
                        // Deletes all of the mention but its "@"; returning false afterwards lets
                        // the EditText's own DEL remove that last character, so one press removes
                        // the whole mention.
                        if (commentNameAt.equals(atString)) {
                            commentNameAt = "";
                            talk_content_et.getText().delete(starCursor + 1, curPosition);
                        } else if (nameStrs.contains(" " + atString)) {
                            String nameStr = " " + atString;
                            idStrs.remove(nameStrs.indexOf(nameStr));
                            nameStrs.remove(nameStr);
                            // Here deletion starts at the "@" itself, leaving the leading space
                            // for the default DEL to remove.
                            talk_content_et.getText().delete(starCursor + 1 - 1, curPosition);
                        } else if (nameStrs.contains(atString)) {
                            idStrs.remove(nameStrs.indexOf(atString));
                            nameStrs.remove(atString);
                            talk_content_et.getText().delete(starCursor + 1, curPosition);
                        }
                    }
                }
                return false;
            }
        });
        xChatLayout.setOnXChatLayoutListener(new XChatLayout.OnXChatLayoutListener() {
            @Override
            public void onTopicBtnClicked() {


            }

            @Override
            public void onAtBtnClicked() {
                // Opens the friend picker, whose result arrives in onActivityResult with result
                // code 12.
                ActMyAtFriendList.startActivityWithAt(ActivityForwardCommonPost.this);
            }

            @Override
            public void onSendBtnClicked(String content) {
            }

            @Override
            public void onCorpusSelected(ChatEmoji emoji) {
                // The delete icon on the emoji panel removes a whole "[...]" emoji code if the
                // text before the cursor ends in "]", e.g. "hi[smile]" with cursor 9 deletes
                // indices 2 to 9; otherwise it removes one character.
                if (emoji.getId() == R.drawable.face_del_icon) {
                    int selection = talk_content_et.getSelectionStart();
                    String text = talk_content_et.getText().toString()
                            .substring(0, selection);
                    // At cursor 0 there is nothing to delete, so this step is skipped.
                    if (selection > 0) {
                        String text2 = text.substring(text.length() - 1);
                        if ("]".equals(text2) && text.lastIndexOf("[") >= 0) {
                            int start = text.lastIndexOf("[");
                            int end = selection;
                            talk_content_et.getText().delete(start, end);
                            return;
                        }
                        talk_content_et.getText().delete(selection - 1, selection);
                    }
                }
                if (!TextUtils.isEmpty(emoji.getCharacter())) {
                    // The emoji is inserted as an image span at the cursor only if the new length
                    // stays below ConfigMe.maxTextLength; otherwise it is dropped silently.
                    if (talk_content_et.getText().toString().length() + emoji.getCharacter().length() < ConfigMe.maxTextLength) {
                        int cursor = talk_content_et.getSelectionStart();
                        SpannableString spannableString = FaceUtilBase.getInstace().addFace(context,
                                emoji.getId(), emoji.getCharacter(), talk_content_et.getTextSize());
                        talk_content_et.getText().insert(cursor, spannableString);
                    }
                }
            }

            @Override
            public void onEditContentNone() {
            }

            @Override
            public boolean onEditKey(View v, int keyCode, KeyEvent event) {
                return false;
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO SDK before the view id is handled.
        VdsAgent.onClick(this, v);
        int i = v.getId();
        if (i == R.id.tbRightBtnTwo) {
            // A dimmed send button is treated as disabled: the click is ignored and the button is
            // made non-clickable.
            if(tbRightBtnTwo.getAlpha() != 1.0f){
                tbRightBtnTwo.setClickable(false);
                return;
            }

            // Text longer than 200 characters is refused with a toast before any request is made.
            if (talk_content_et.getText().length() > 200) {
                ToastUtils.showMessage(this, getString(R.string.publish_text_length_limit));
                return;
            }

            // Click is turned off before the request to stop double sends; the request subscriber
            // turns it back on when the call completes.
            tbRightBtnTwo.setClickable(false);
            // The request names the root original: the forwarded original when there is one, or
            // else the opened post.
            if(forwardPost == null){
                doRetweeted(postRecordVO.postGid);
            }else {
                doRetweeted(forwardPost.postGid);
            }
        } else if (i == R.id.rvOrigTopic || i == R.id.tvRemarkOrigTopic) {
            Intent intent = new Intent(context, ActivityPostDetail.class);
            String originPostGid = forwardPost !=null?forwardPost.postGid:postRecordVO.postGid;
            // "-1" is sent as the owner id when the target post has no ownerInfo.
            String brokerId = "-1";
            if(forwardPost != null){
                if(forwardPost.ownerInfo != null){
                    brokerId = forwardPost.ownerInfo.brokerId;
                }
            }else {
                if(postRecordVO.ownerInfo != null){
                    brokerId = postRecordVO.ownerInfo.brokerId;
                }
            }
            intent.putExtra("id", originPostGid);
            intent.putExtra("position", -1);
            intent.putExtra("targetBrokerId", brokerId);
            ((Activity) context).startActivityForResult(intent, 1);
        } else if (i == R.id.tvNoRetweeted) {
            ToastUtils.showMessage(context, "原贴已删除");
        } else if (i == R.id.ivPhotoOrigTopic) {
            Intent intentPicDetail = new Intent(context,ActivityBigPic.class);
            ArrayList<String> imgsUrl = new ArrayList<>();
            String originPostGid = forwardPost !=null?forwardPost.postGid:postRecordVO.postGid;
            // All image URLs of the same post whose thumbnail was shown are passed on, with the
            // viewer opened at index 0.
            List<ImageVO> repostImgUrls = forwardPost !=null?forwardPost.imageList:postRecordVO.imageList;
            if (repostImgUrls != null) {
                for(int j=0;j<repostImgUrls.size();j++) {
                    imgsUrl.add(repostImgUrls.get(j).imageUrl);
                }
            }
            intentPicDetail.putStringArrayListExtra("imgsUrl", imgsUrl);
            intentPicDetail.putExtra("whichPhoto", 0);
            intentPicDetail.putExtra("postId", originPostGid);
            ActivityManagerUtils.getManager().goTo((Activity) context,intentPicDetail);
        } else if (i == R.id.rvBack) {
            finish();

        } else if (i == R.id.btn_face) {  // 点击表情按钮
            // Toggles between the emoji panel and the soft keyboard; with the keyboard the window
            // resizes, while with the panel it pans and the keyboard is hidden.
            if (xChatLayout.getViewEmoji().getVisibility() == View.VISIBLE) {
                ((Activity) context).getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                PublicUtils.KeyBoardOpen((Activity) context, talk_content_et);
                xChatLayout.getBtn_face()
                        .setBackgroundResource(R.drawable.btn_face);
                xChatLayout.getViewEmoji().setVisibility(View.GONE);
            } else {
                ((Activity) context).getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                PublicUtils.KeyBoardHiddent((Activity) context);
                xChatLayout.getBtn_face().setBackgroundResource(
                        R.drawable.btn_keyboard);
                xChatLayout.getViewEmoji().setVisibility(View.VISIBLE);
            }
        } else if (i == R.id.talk_content_et) {
            // Tapping the editor always returns to keyboard mode and hides the emoji panel.
            rvKeyBoard.setVisibility(View.VISIBLE);
            ((Activity) context).getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            PublicUtils.KeyBoardOpen((Activity) context, talk_content_et);
            findViewById(R.id.btn_face).setBackgroundResource(
                    R.drawable.btn_face);
            xChatLayout.getViewEmoji().setVisibility(View.GONE);
        } else if (i == R.id.rl_selectLocation) {
            Intent intent = new Intent(this, ActivityLocationSelect.class);
            // Passes the current location label so the picker can show the current choice.
            intent.putExtra("nowAddpoint", tvLocation.getText().toString());
            ActivityManagerUtils.getManager().goFoResult(this, intent, LOCATION_RESULE);
        }
    }

    private static final int LOCATION_RESULE = 1;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are told apart by resultCode, not requestCode: 1000 comes from the location
        // picker and 12 from the friend picker.
        switch (resultCode) {
            case 1000:// 根据不同的标记,判断是从哪一个Activity返回的
                Lat = data.getDoubleExtra("Lat", 0);
                Lng = data.getDoubleExtra("Lng", 0);
                AddPosition = data.getStringExtra("AddPosition");
                Address = data.getStringExtra("Address");
                // Choosing "不显示位置" maps back to the placeholder, which makes doRetweeted skip the
                // location fields.
                if (AddPosition.equals("不显示位置")) {
                    AddPosition = "所在位置";
                }
                tvLocation.setText(AddPosition);
                break;
            case 12://@的效果实现
                // Decides the spacing before "@": e.g. text "hi" with cursor 2 gives " @Kim ",
                // text "hi " with cursor 3 gives "@Kim ", and cursor 0 keeps " @Kim ".
                String addTag = " @";
                int cursor = talk_content_et.getSelectionStart();
                // 在下标为0插入时补空格
                if (talk_content_et.getSelectionStart() != 0) {
                    if (cursor > 0) { // 在别的地方插入
                        if (talk_content_et.getText().charAt(cursor - 1) != ' ') { // 若前一个字符非空格，则补空格
                            addTag = " @";
                        } else {
                            addTag = "@";
                        }
                    } else {
                        addTag = "@";
                    }
                }
                String name = addTag + data.getStringExtra("tagBrokerName") + " ";
                // A mention that would push the text past 200 characters is not added at all, so
                // the lists and the text stay in step.
                if (((talk_content_et.getText().length()) + (name.length())) > 200) {
                    return;
                }
                // Stored with its spacing exactly as inserted, which is why the DEL handler also
                // checks the " @" form.
                nameStrs.add(name);
                idStrs.add(data.getStringExtra("tagBrokerId"));
                int start = talk_content_et.getSelectionStart();
                Editable editable = talk_content_et.getText();

                SpannableString spannableString = new SpannableString(name);
                ForegroundColorSpan fontColor = new ForegroundColorSpan(context.getResources().getColor(R.color.blue1));
                // The whole mention, spaces included, is coloured blue; EXCLUSIVE_EXCLUSIVE keeps
                // text typed next to it from taking the colour.
                spannableString.setSpan(fontColor, 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                editable.insert(start, spannableString);

                // Reopens the keyboard only when the emoji panel is not showing, so the panel is
                // not covered.
                if (xChatLayout.getViewEmoji().getVisibility() == View.GONE) {
                    PublicUtils.KeyBoardOpenAgain(ActivityForwardCommonPost.this);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 转发帖子接口
     */
    private void doRetweeted(String originPostGid) {
        Map<String, Object> params = new HashMap<>();
        // The request carries the current user, the root original and the opened post's id.
        params.put("brokerId", AbUserCenter.getBrokerID());
        params.put("originPostGid", originPostGid);
        params.put("fowardedPostGid", curPostId);

        String contentValue = talk_content_et.getText().toString();
        if (!StringUtil.isNullOrEmpty(title)) {
            contentValue = title + contentValue;
        }
        // An empty editor still sends content: the word "转发" is appended, after any title prefix.
        contentValue = StringUtil.isNullOrEmpty(talk_content_et.getText().toString()) ? contentValue+ "转发" : contentValue;
        params.put("content", contentValue);

        if (!StringUtil.isNullOrEmpty(postTopicId)) {
            params.put("topicId", postTopicId);
        }
        if (isRetweetComment) {
            // When a comment is quoted, its id goes along so the server can link the forward to
            // it.
            params.put("fowardedCommentId", retweetComment.commentId);
        }
        // Location fields are added only for a real chosen place; the position string joins
        // Address and AddPosition.
        if(!StringUtil.isNullOrEmpty(AddPosition) && !AddPosition.equals("所在位置")){
            params.put("longitude","" + Lng);
            params.put("latitude","" + Lat);
            params.put("position",Address + AddPosition);
        }
        // Drops mentions whose text no longer appears in the editor, stepping i back after each
        // removal; e.g. nameStrs ["@A","@B"] with only "@B" left removes index 0 from both lists
        // and then checks "@B" again at index 0.
        for (int i = 0; i < nameStrs.size(); i++) {
            if (!talk_content_et.getText().toString().contains(nameStrs.get(i))) {
                nameStrs.remove(nameStrs.get(i));
                idStrs.remove(i);
                i--;
            }
        }
        StringBuilder userIdSb = new StringBuilder();

        for(String brokerId : idStrs){
            userIdSb.append(brokerId).append(",");
        }
        // Ids are joined with commas and the trailing comma cut off, e.g. ["11","22"] gives
        // "11,22"; with no ids the field is left out.
        if(idStrs.size() > 0){
            params.put("atBrokerIds",userIdSb.substring(0,userIdSb.length()-1));
        }

        // The request is tied to the activity's lifecycle so it is dropped if the screen is
        // destroyed first, and netWorkLoading drives the loading indicator.
        AbRxJavaUtils.toSubscribe(ClubApi.getInstance().postForwardPost(AbJsonParseUtils.getJsonString(params))
                        .doOnSubscribe(this),bindToLifecycleDestroy(),
                new NetSubscriber<String>(netWorkLoading) {
                    @Override
                    public void onNext(KKHttpResult<String> onNext) {
                        // Result code 10 tells the calling screen that the forward succeeded; the
                        // screen closes before the toast appears.
                        setResult(10);
                        finish();
                        ToastUtils.showMessage(ActivityForwardCommonPost.this, "转发成功", 1);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        tbRightBtnTwo.setClickable(true);
                    }
                });
    }

    @Override
    public boolean handleMessage(Message msg) {
        // No handler messages are handled here; returning false leaves them unconsumed.
        return false;
    }

    @Override
    public void onReceive(BaseResponse baseResponse) {

    }
}

/*
 * Chat input bar with a swipeable emoji panel, built once inflation finishes: Init_View finds the
 * child views, setEvent wires them, Init_viewPager and Init_Point build one grid page and
 * indicator dot per emoji list plus a blank page at each end, and Init_Data binds the pager. Emoji
 * taps land in onItemClick, which edits et_sendmessage in MODE_SHOW_ALL and then hands the emoji
 * to defaultListener. defaultListener relays every event to the caller's OnXChatLayoutListener and
 * also edits currentEdit when one is set. The face button toggles between the emoji panel and the
 * soft keyboard, and the send button is disabled after a send until resumeSendBtn or setVisibility
 * runs.
 */
package com.kakao.club.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.adapter.FaceAdapter;
import com.kakao.club.adapter.ViewPagerAdapter;
import com.kakao.club.util.ConfigMe;
import com.kakao.club.util.FaceUtilBase;
import com.kakao.club.util.PublicUtils;
import com.kakao.club.vo.ChatEmoji;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.telnono.main.baseplatform.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 专门用于XX聊天的聊天表情等
 */
public class XChatLayout extends RelativeLayout implements AdapterView.OnItemClickListener, View.OnClickListener
{
    /**
     * Values for setShowMode; MODE_SHOW_ALL keeps the text field and send button, and the other
     * three hide both.
     */
    public static final int MODE_SHOW_ALL = 1;
    public static final int MODE_SHOW_PART = 2;
    public static final int MODE_SHOW_TOPIC = 3;
    public static final int MODE_SHOW_EMO = 4;

    private ViewPager vp_face;
    private EditText et_sendmessage;
    private Button btn_send;
    private ImageButton btn_face;

    // 表情列表
    private List<List<ChatEmoji>> emojis;
    // 表情页适配器集合
    private List<FaceAdapter> faceAdapters;
    // 表情页界面集合
    private ArrayList<View> pageViews;
    // 游标显示布局
    private LinearLayout layout_point;
    // 游标点集合
    private ArrayList<ImageView> pointViews;
    // 话题按钮
    private ImageView ivTopic;
    // @按钮
    private ImageView iv_at;
    // 表情选择区域
    private View viewEmoji;
    // 当前表情页
    private int current = 0;

    /**
     * Send-button text colours: white when there is text to send, gray when there is none.
     */
    int color_white;
    int black9;
    private Context context;
    /**
     * Starts as MODE_SHOW_ALL; onItemClick only edits et_sendmessage when this is MODE_SHOW_ALL.
     */
    private int showMode = 1;
    private OnXChatLayoutListener mListener;
    /**
     * Optional extra field that defaultListener.onCorpusSelected edits; null means emoji taps edit
     * no field through this path.
     */
    private EditText currentEdit;


    public XChatLayout(Context context)
    {
        this(context, null);
    }

    public XChatLayout(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public XChatLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        this.context = context;
        color_white = Color.WHITE;
        black9 = Color.GRAY;
    }

    /**
     * Internal relay that every event goes through; each callback forwards to mListener only when
     * one is set, so events before setOnXChatLayoutListener are dropped.
     */
    private OnXChatLayoutListener defaultListener = new OnXChatLayoutListener()
    {

        @Override
        public void onSendBtnClicked(String sendMessage)
        {
            if (mListener != null)
            {
                mListener.onSendBtnClicked(sendMessage);
            }

        }

        @Override
        public void onCorpusSelected(ChatEmoji emo)
        {
            if (mListener != null)
            {
                mListener.onCorpusSelected(emo);
            }
            if (currentEdit != null)
            {
                // For the delete icon, when the text before the cursor ends in "]" and contains
                // "[", everything from the last "[" to the cursor goes, and the return skips
                // insertion; with "hi[smile]" and the cursor at 9, range 2..9 is removed, leaving
                // "hi". Otherwise one character before the cursor is removed.
                if (emo.getId() == R.drawable.face_del_icon){
                    int selectionStart = currentEdit.getSelectionStart();
                    String s =  currentEdit.getText().toString().substring(0, selectionStart);
                    if(selectionStart>0){
                        //判断是否为表情
                        if("]".equals(s.substring(selectionStart-1)) && s.lastIndexOf("[") >= 0){
                            int start = s.lastIndexOf("[");
                            currentEdit.getText().delete(start, selectionStart);
                            return;
                        }
                        currentEdit.getText().delete(selectionStart-1, selectionStart);
                    }
                }
                if (!TextUtils.isEmpty(emo.getCharacter()))
                {

                    // An emoji is inserted only if the new length stays strictly below
                    // ConfigMe.maxTextLength; with a limit of 140, 135 characters plus a
                    // 5-character code gives 140, so nothing is inserted.
                    if (currentEdit.getText().toString().length() + emo.getCharacter().length() < ConfigMe.maxTextLength){
                        int selectionStart = currentEdit.getSelectionStart();
                        // The emoji's text code goes in at the cursor as a SpannableString built
                        // by FaceUtilBase for the field's text size.
                        SpannableString ss= FaceUtilBase.getInstace().addFace(context, emo.getId(), emo.getCharacter(), currentEdit.getTextSize());
                        currentEdit.getText().insert(selectionStart,ss);
                    }

                }
            }
        }

        @Override
        public boolean onEditKey(View v, int keyCode, KeyEvent event)
        {
            if (mListener != null)
            {
                // Returns the caller's answer, or false when there is no listener.
                return mListener.onEditKey(v, keyCode, event);
            }
            return false;
        }

        @Override
        public void onEditContentNone()
        {
            if (mListener != null)
            {
                mListener.onEditContentNone();
            }

        }

        @Override
        public void onAtBtnClicked()
        {
            if (mListener != null)
            {
                mListener.onAtBtnClicked();
            }

        }

        @Override
        public void onTopicBtnClicked()
        {
            if (mListener != null)
            {
                mListener.onTopicBtnClicked();
            }

        }
    };

    // 设置监听
    public void setOnXChatLayoutListener(OnXChatLayoutListener xChatLayoutListener)
    {
        mListener = xChatLayoutListener;
    }

    /**
     * 显示规则不同
     *
     * @param showMode MODE_SHOW_ALL 或者 MODE_SHOW_PART
     */
    public void setShowMode(int showMode)
    {
        // Uses views found in Init_View, so it needs onFinishInflate to have run; for unknown mode
        // values only the margin step below applies.
        this.showMode = showMode;
        if (showMode == MODE_SHOW_PART)
        {
            et_sendmessage.setVisibility(GONE);
            btn_send.setVisibility(GONE);
        } else if (showMode == MODE_SHOW_ALL)
        {
            // The field and send button are made VISIBLE only when isShown reports them not shown
            // on screen.
            if (!et_sendmessage.isShown())
            {
                et_sendmessage.setVisibility(VISIBLE);
            }
            if (!btn_send.isShown())
            {
                btn_send.setVisibility(VISIBLE);
            }
        }else if (showMode == MODE_SHOW_TOPIC)
        {
            et_sendmessage.setVisibility(GONE);
            btn_send.setVisibility(GONE);
            ivTopic.setVisibility(VISIBLE);
        }else if (showMode == MODE_SHOW_EMO)
        {
            et_sendmessage.setVisibility(GONE);
            btn_send.setVisibility(GONE);
            iv_at.setVisibility(GONE);
        }

        // In every mode except MODE_SHOW_ALL, the face, @ and topic buttons get a 15dp left margin
        // and keep their other margins.
        if (showMode != MODE_SHOW_ALL)
        {
            RelativeLayout.LayoutParams mParams =  (RelativeLayout.LayoutParams) btn_face.getLayoutParams();
            int dp15 = DisplayUtil.dip2px(15,context);
            mParams.setMargins(dp15,mParams.topMargin,mParams.rightMargin,mParams.bottomMargin);
            btn_face.setLayoutParams(mParams);

            RelativeLayout.LayoutParams mParamsAt =  (RelativeLayout.LayoutParams) iv_at.getLayoutParams();
            mParamsAt.setMargins(dp15,mParamsAt.topMargin,mParamsAt.rightMargin,mParamsAt.bottomMargin);
            iv_at.setLayoutParams(mParamsAt);

            RelativeLayout.LayoutParams mParamsTopic =  (RelativeLayout.LayoutParams) ivTopic.getLayoutParams();
            mParamsTopic.setMargins(dp15,mParamsTopic.topMargin,mParamsTopic.rightMargin,mParamsTopic.bottomMargin);
            ivTopic.setLayoutParams(mParamsTopic);
        }
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        // Emoji lists come from the FaceUtilBase singleton and must be set before onCreate, since
        // Init_viewPager builds one page per list.
        emojis = FaceUtilBase.getInstace().emojiLists;
        onCreate();
    }

    private void onCreate()
    {
        // Order matters: setEvent needs the views, Init_Point sizes itself from pageViews, and
        // Init_Data's page listener reads pointViews.
        Init_View();
        setEvent();
        Init_viewPager();
        Init_Point();
        Init_Data();
    }

    private void Init_View()
    {
        // Inflated with attachToRoot true, so the returned view is this layout and the lookups
        // search its new children.
        View view = LayoutInflater.from(context).inflate(R.layout.custom_xchatlayout, this, true);
        vp_face = view.findViewById(R.id.vp_contains);
        btn_face = view.findViewById(R.id.btn_face);
        et_sendmessage = view.findViewById(R.id.et_sendmessage);
        btn_send = view.findViewById(R.id.btn_send);
        iv_at = view.findViewById(R.id.iv_at);
        layout_point = view.findViewById(R.id.iv_image);
        viewEmoji = view.findViewById(R.id.ll_facechoose);
        ivTopic = view.findViewById(R.id.iv_topic);
    }

    /**
     * 初始化表情列表
     */
    private void Init_viewPager()
    {
        // The pages run blank, one grid per emoji list, blank; N lists give N + 2 pages, and page
        // p shows faceAdapters index p - 1.
        pageViews = new ArrayList<View>();
        // 左侧添加空页
        View nullView1 = new View(context);
        // 设置透明背景
        nullView1.setBackgroundColor(Color.TRANSPARENT);
        pageViews.add(nullView1);

        faceAdapters = new ArrayList<FaceAdapter>();
        // 中间添加表情页

        for (int i = 0; i < emojis.size(); i++)
        {
            // Each grid has 7 columns with transparent background and selector, and its item taps
            // go to this layout's onItemClick.
            GridView view = new GridView(context);
            FaceAdapter adapter = new FaceAdapter(context, emojis.get(i));
            view.setAdapter(adapter);
            faceAdapters.add(adapter);
            view.setOnItemClickListener(this);
            view.setNumColumns(7);
            view.setBackgroundColor(Color.TRANSPARENT);
            view.setHorizontalSpacing(1);
            view.setVerticalSpacing(1);
            view.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            view.setCacheColorHint(0);
            view.setPadding(5, 0, 5, 0);
            view.setSelector(new ColorDrawable(Color.TRANSPARENT));
            view.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            view.setGravity(Gravity.CENTER);
            pageViews.add(view);
        }

        // 右侧添加空页面
        View nullView2 = new View(context);
        // 设置透明背景
        nullView2.setBackgroundColor(Color.TRANSPARENT);
        pageViews.add(nullView2);
    }

    /**
     * 初始化游标
     */
    private void Init_Point()
    {
        pointViews = new ArrayList<ImageView>();
        ImageView imageView;
        // One dot per page, blanks included; the end dots are GONE, and dot 1 starts selected to
        // match the first grid page. Margins and size are raw pixels.
        for (int i = 0; i < pageViews.size(); i++)
        {
            imageView = new ImageView(context);
            imageView.setBackgroundResource(R.drawable.d1);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            layoutParams.leftMargin = 10;
            layoutParams.rightMargin = 10;
            layoutParams.width = 8;
            layoutParams.height = 8;
            layout_point.addView(imageView, layoutParams);
            if (i == 0 || i == pageViews.size() - 1)
            {
                imageView.setVisibility(View.GONE);
            }
            if (i == 1)
            {
                imageView.setBackgroundResource(R.drawable.d2);
            }
            pointViews.add(imageView);

        }
    }

    /**
     * 填充数据
     */
    private void Init_Data()
    {

        vp_face.setAdapter(new ViewPagerAdapter(pageViews));

        // The pager opens on page 1, the first grid, so current is 0, the matching faceAdapters
        // index.
        vp_face.setCurrentItem(1);
        current = 0;
        vp_face.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {

            @Override
            public void onPageSelected(int position)
            {
                // Turns the page position into the faceAdapters index that onItemClick reads.
                current = position - 1;
                // 描绘分页点
                draw_Point(position);
                // 如果是第一屏或者是最后一屏禁止滑动，其实这里实现的是如果滑动的是第一屏则跳转至第二屏，如果是最后一屏则跳转到倒数第二屏.
                if (position == pointViews.size() - 1 || position == 0)
                {
                    if (position == 0)
                    {
                        vp_face.setCurrentItem(position + 1);// 第二屏 会再次实现该回调方法实现跳转.
                        pointViews.get(1).setBackgroundResource(R.drawable.d2);
                    } else
                    {
                        vp_face.setCurrentItem(position - 1);// 倒数第二屏
                        pointViews.get(position - 1).setBackgroundResource(R.drawable.d2);
                    }
                }

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {

            }

            @Override
            public void onPageScrollStateChanged(int state)
            {

            }
        });
    }

    /**
     * 绘制游标背景
     */
    public void draw_Point(int index)
    {
        // The loop starts at 1, so dot 0 keeps its initial drawable; only the dot at index is
        // marked d2.
        for (int i = 1; i < pointViews.size(); i++)
        {
            if (index == i)
            {
                pointViews.get(i).setBackgroundResource(R.drawable.d2);
            } else
            {
                pointViews.get(i).setBackgroundResource(R.drawable.d1);
            }
        }
    }

    /**
     * 设置控件事件监听
     */
    private void setEvent()
    {
        et_sendmessage.setOnClickListener(this);
        btn_face.setOnClickListener(this);
        iv_at.setOnClickListener(this);
        ivTopic.setOnClickListener(this);
        AbViewUtil.setOnclickLis(btn_send, this);
        TextWatcher mTextWatcher = new TextWatcher()
        {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

                // The send button looks and acts active only when the trimmed text is non-empty,
                // so text of only spaces keeps it inactive.
                if (et_sendmessage.getText().toString().trim().length() > 0)
                {
                    btn_send.setClickable(true);
                    btn_send.setTextColor(color_white);
                    btn_send.setBackgroundResource(R.drawable.btn_comment_sent_active);
                } else
                {
                    btn_send.setClickable(false);
                    btn_send.setTextColor(black9);
                    btn_send.setBackgroundResource(R.drawable.btn_comment_sent);
                }
                // onEditContentNone fires only when the raw text length is 0, not for
                // whitespace-only text.
                if (et_sendmessage.getText().length() == 0)
                {
                    defaultListener.onEditContentNone();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        };
        et_sendmessage.addTextChangedListener(mTextWatcher);

        et_sendmessage.setOnKeyListener(new OnKeyListener()
        {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                // The listener's result is discarded and false is returned, so the key event
                // always reaches the field's own handling.
                defaultListener.onEditKey(v, keyCode, event);
                return false;
            }
        });

        et_sendmessage.setOnTouchListener(new OnTouchListener()
        {

            // Touching the field switches to resize mode, opens the keyboard and closes the emoji
            // panel; returning false lets the field still take focus and place the cursor. The
            // casts need an Activity context.
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                ((Activity) context).getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                PublicUtils.KeyBoardOpen((Activity) context, et_sendmessage);
                btn_face.setBackgroundResource(R.drawable.btn_face);
                viewEmoji.setVisibility(GONE);
                return false;
            }
        });

    }

    public boolean isFaceVisible()
    {
        return viewEmoji.getVisibility() == VISIBLE;
    }

    @Override
    @Instrumented
    public void onClick(View v)
    {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == R.id.btn_face)
        {
            // Closing the panel restores resize mode, opens the keyboard and shows the face icon;
            // opening it switches to pan mode, hides the keyboard and shows the keyboard icon.
            if (viewEmoji.getVisibility() == View.VISIBLE)
            {
                viewEmoji.setVisibility(View.GONE);
                ((Activity) context).getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                PublicUtils.KeyBoardOpen((Activity) context, et_sendmessage);
                btn_face.setBackgroundResource(R.drawable.btn_face);
            } else
            {
                viewEmoji.setVisibility(View.VISIBLE);
                ((Activity) context).getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                PublicUtils.KeyBoardCancle((Activity) context);
                btn_face.setBackgroundResource(R.drawable.btn_keyboard);
            }
        } else if (id == R.id.btn_send)
        {
            // Sends the trimmed text, then disables the button until resumeSendBtn or
            // setVisibility enables it again.
            defaultListener.onSendBtnClicked(et_sendmessage.getText().toString().trim());
            pauseSendBtn();
        } else if (id == R.id.iv_at)
        {
            defaultListener.onAtBtnClicked();
        } else if (id == R.id.iv_topic)
        {
            defaultListener.onTopicBtnClicked();
        }
    }

    public void pauseSendBtn(){
        if(btn_send != null){
            // Uses setEnabled, separate from the setClickable state that the text watcher manages.
            btn_send.setEnabled(false);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // Any visibility change on this layout re-enables the send button.
        super.setVisibility(visibility);
        resumeSendBtn();
    }

    public void resumeSendBtn(){
        if(btn_send != null){
            btn_send.setEnabled(true);
        }
    }

    public EditText getEt_sendmessage()
    {
        return et_sendmessage;
    }

    public View getViewEmoji()
    {
        return viewEmoji;
    }

    public ImageButton getBtn_face()
    {
        return btn_face;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // current picks the grid of the page on screen, and position indexes into that grid's
        // adapter.
        ChatEmoji emo = faceAdapters.get(current).getItem(position);

        // Deletion and insertion here follow the same rules as defaultListener.onCorpusSelected,
        // but apply to et_sendmessage and only in MODE_SHOW_ALL.
        if (showMode == MODE_SHOW_ALL)
        {
            if (emo.getId() == R.drawable.face_del_icon){
                int selectionStart = et_sendmessage.getSelectionStart();
                String s = et_sendmessage.getText().toString().substring(0, selectionStart);
                if(selectionStart>0){
                    //判断是否为表情
                    if("]".equals(s.substring(selectionStart-1)) && s.lastIndexOf("[") >= 0){
                        int start = s.lastIndexOf("[");
                        et_sendmessage.getText().delete(start, selectionStart);
                        return;
                    }
                    et_sendmessage.getText().delete(selectionStart-1, selectionStart);
                }
            }
            if (!TextUtils.isEmpty(emo.getCharacter()))
            {
                if (et_sendmessage.getText().toString().length() + emo.getCharacter().length() < ConfigMe.maxTextLength){
                    int selectionStart = et_sendmessage.getSelectionStart();
                    SpannableString ss= FaceUtilBase.getInstace().addFace(context, emo.getId(), emo.getCharacter(), et_sendmessage.getTextSize());
                    et_sendmessage.getText().insert(selectionStart,ss);
                }
            }
        }

        // Reached in every mode unless the whole-tag delete above returned early.
        defaultListener.onCorpusSelected(emo);
    }

    public void setCurrentEdit(EditText currentEdit)
    {
        this.currentEdit = currentEdit;
    }

    /**
     * Callbacks relayed by defaultListener; onEditKey's return value is dropped by the field's key
     * listener.
     */
    public interface OnXChatLayoutListener
    {
        public void onSendBtnClicked(String msg);

        public void onCorpusSelected(ChatEmoji emoji);

        public boolean onEditKey(View v, int keyCode, KeyEvent event);

        public void onEditContentNone();

        public void onAtBtnClicked();

        public void onTopicBtnClicked();
    }

}

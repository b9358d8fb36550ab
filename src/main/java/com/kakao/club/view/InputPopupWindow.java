/*
 * Shows a comment input as a DialogFragment: an EditText, a send button, an emoticon panel toggle
 * and an @ button, all reporting back through Callback. The host calls setFragmentManager and
 * setCallback, then showWithKeyboard. onCreateView then wires the views, opens the soft keyboard
 * and picks the hint from the stored name. A text watcher keeps the send button clickable and
 * fully opaque only while the trimmed text is non-empty, while pauseSendBtn and resumeSendBtn
 * switch its enabled state separately. The host inserts mentions and emoticons with getPrefix and
 * appendText, and dismiss clears the text before closing.
 */
package com.kakao.club.view;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.util.PublicUtils;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.utils.AbViewUtil;

public class InputPopupWindow extends DialogFragment{
    /**
     * Name shown in the reply hint. onCreateView reads it, and a null or empty value gives the
     * default comment hint.
     */
    private String targetBrokerName;

    /**
     * Hooks the host implements: the trimmed message on send, an empty field when the emoticon
     * toggle is pressed, the @ button, and whether the text from the last '@' up to the cursor is
     * a mention that delete should remove as a whole.
     */
    public interface Callback{
        void onSendBtnClicked(String message);
        void onTextCleaned();
        void onAtBtnClicked();
        boolean shouldDeleteAt(String string);
    }

    private Callback mCallback;

    private Button btnSend;
    private ImageButton btnFace;
    private EditText etSendMessage;
    private View viewEmoticon;
    private RelativeLayout rvKeyBoard;
    private ImageView ivAt;

    /**
     * Only showWithKeyboard uses this, so it must be set before that call.
     */
    private FragmentManager fragmentManager;

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public InputPopupWindow(){
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set here because onCreate runs before the dialog is created, and a style
        // only affects dialogs made after it is set.
        setStyle(DialogFragment.STYLE_NORMAL,android.R.style.Theme_Holo_Light_DialogWhenLarge_NoActionBar);
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A transparent window background means only the inflated layout is drawn.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        View view = LayoutInflater.from(getContext()).inflate(R.layout.input_popup,null);
        btnFace = (ImageButton) view.findViewById(R.id.btn_face);
        ivAt = (ImageView) view.findViewById(R.id.iv_at);
        rvKeyBoard = (RelativeLayout) view.findViewById(R.id.rvKeyBoard);
        etSendMessage = (EditText) view.findViewById(R.id.et_sendmessage);
        btnSend = (Button) view.findViewById(R.id.btn_send);
        viewEmoticon = view.findViewById(R.id.ll_facechoose);

        // The button starts dimmed because the field is empty; the watcher takes over once the
        // text changes.
        btnSend.setAlpha(0.5f);

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace alone counts as empty: '   ' trims to length 0, so the button stays
                // dimmed and unclickable.
                if (etSendMessage.getText().toString().trim().length() > 0) {
                    btnSend.setClickable(true);
                    btnSend.setAlpha(1f);
                } else {
                    btnSend.setClickable(false);
                    btnSend.setAlpha(0.5f);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        etSendMessage.addTextChangedListener(textWatcher);
        etSendMessage.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Every non-down key event, including key-up, is passed on untouched. Only ACTION_DOWN
                // reaches the delete handling below.
                if (event.getAction() != KeyEvent.ACTION_DOWN) {
                    return false;
                }
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    int selection = etSendMessage.getSelectionStart();
                    // A negative selection means there is no cursor to look back from.
                    if (selection < 0) {
                        return false;
                    }
                    // Example: text 'hey @Tom' with the cursor at 8 gives contentBefore 'hey
                    // @Tom', the '@' at index 4 and shouldDelete '@Tom'. If the callback agrees,
                    // characters 4 to 8 are removed, leaving 'hey '.
                    String contentBefore = etSendMessage.getText().toString().substring(0, selection);
                    int position = contentBefore.lastIndexOf("@");
                    if (position >= 0) {
                        String shouldDelete = contentBefore.substring(position, selection);
                        if (mCallback != null && mCallback.shouldDeleteAt(shouldDelete)) {
                            etSendMessage.getText().delete(position - 1 + 1, selection);
                        }
                    }
                }
                // Returning false leaves the key event unconsumed, so the EditText still handles
                // the key itself.
                return false;
            }
        });
        etSendMessage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the field brings back the keyboard and closes the emoticon panel.
                // Returning false lets the EditText still take the touch to place the cursor.
                PublicUtils.KeyBoardOpen(getActivity(), etSendMessage);
                btnFace.setBackgroundResource(R.drawable.btn_msg_face);
                viewEmoticon.setVisibility(View.GONE);
                return false;
            }
        });
        AbViewUtil.setOnclickLis(btnSend, new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (mCallback!=null){
                    // Sends the trimmed text. Clearing the field is left to the host, for example
                    // through dismiss.
                    mCallback.onSendBtnClicked(etSendMessage.getText().toString().trim());
                }
            }
        });
        // This is set after the listener is attached, so the button starts unclickable until the
        // watcher sees text.
        btnSend.setClickable(false);

        rvKeyBoard.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Goes through the overridden dismiss, so the text and hint are reset as well.
                dismiss();
            }
        });

        btnFace.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Switches between the two input modes. The face button's icon shows the mode a
                // press switches to: with the panel visible it returns to the keyboard, otherwise
                // it hides the keyboard and shows the panel.
                if (viewEmoticon.getVisibility() == View.VISIBLE){
                    PublicUtils.KeyBoardOpen(getActivity(), etSendMessage);
                    btnFace.setBackgroundResource(R.drawable.btn_msg_face);
                    viewEmoticon.setVisibility(View.GONE);
                } else {
                    PublicUtils.hideKeyboardForView(getActivity(), etSendMessage);
                    btnFace.setBackgroundResource(R.drawable.btn_msg_kb);
                    viewEmoticon.setVisibility(View.VISIBLE);
                }
                // After either switch, an empty field is reported to the host.
                if (etSendMessage.getText().length() == 0 && mCallback != null) {
                    mCallback.onTextCleaned();
                }
            }
        });

        ivAt.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (mCallback != null) {
                    mCallback.onAtBtnClicked();
                }
            }
        });

        // Each newly built view starts in keyboard mode with the panel hidden.
        btnFace.setBackgroundResource(R.drawable.btn_msg_face);
        viewEmoticon.setVisibility(View.GONE);
        // Posting the request, rather than calling it here, makes it run after onCreateView
        // returns and the view is in the window.
        etSendMessage.postDelayed(new Runnable() {
            @Override
            public void run() {
                PublicUtils.KeyBoardOpen(getActivity(), etSendMessage);
            }
        }, 0);
        if (TextUtils.isEmpty(targetBrokerName)) {
            etSendMessage.setHint(R.string.post_comment_hint);
        }else {
            etSendMessage.setHint("回复 " + targetBrokerName + ":");
        }
        return view;
    }

    public void showWithKeyboard(String targetBrokerName) {
        // show commits a fragment transaction that is carried out later, which is why the name
        // assigned below is still read by onCreateView.
        show(fragmentManager, "commentDialog");
        VdsAgent.showDialogFragment(this, fragmentManager, "commentDialog");
        this.targetBrokerName = targetBrokerName;
        // btnSend is null before the first view is built, which resumeSendBtn checks for.
        resumeSendBtn();
    }

    /**
     * Picks the text to put before an '@' so that a mention is separated from the preceding word.
     * A cursor at 0 gives ' @'. Text 'hi' with the cursor at 2 ends in 'i' and gives ' @'. Text
     * 'hi ' with the cursor at 3 ends in a space and gives '@'. A negative selection gives '@'.
     */
    public String getPrefix() {
        return etSendMessage.getSelectionStart() == 0
                ? " @"
                : (etSendMessage.getSelectionStart() > 0
                ? (etSendMessage.getText().charAt(etSendMessage.getSelectionStart() - 1) == ' '
                ? "@"
                : " @")
                : "@");
    }

    public String getContent() {
        return etSendMessage.getText().toString();
    }

    /**
     * Inserts at the cursor rather than at the end. When the emoticon panel is hidden, the
     * keyboard is reopened so keyboard mode stays active after the host inserts text.
     */
    public void appendText(String s) {
        int cursor = etSendMessage.getSelectionStart();
        etSendMessage.getText().insert(cursor, s);
        if (viewEmoticon.getVisibility() == View.GONE) {
            PublicUtils.KeyBoardOpenAgain(getActivity());
        }
    }

    @Override
    public void dismiss() {
        // Clearing the text fires the watcher, which dims the send button and makes it
        // unclickable, so the next show starts empty with the default hint. This needs
        // onCreateView to have run.
        etSendMessage.setText("");
        etSendMessage.setHint(R.string.post_comment_hint);
        PublicUtils.KeyBoardHiddent(getActivity());
        resumeSendBtn();
        super.dismiss();
    }

    /**
     * Switches the enabled state, which is separate from the clickable state the watcher manages.
     * The null check covers calls made before the view exists.
     */
    public void pauseSendBtn() {
        if (btnSend != null) {
            btnSend.setEnabled(false);
        }
    }

    public void resumeSendBtn() {
        if (btnSend != null) {
            btnSend.setEnabled(true);
        }
    }
}

/*
 * Shows a reply dialog with a mention-capable text input: typing toggles the send button, touching
 * the input or a delayed runnable opens the soft keyboard, and sending hands the trimmed text and
 * tagged users to the Callback before dismissing. Callers build it with a FragmentManager, set a
 * Callback, then call showWithKeyboard, which shows the dialog and stores the hint that
 * onCreateView later applies. dismiss clears the input, cancels the pending keyboard runnable and
 * hides the keyboard. isShowLately lets callers tell whether a show is pending or the fragment is
 * still attached.
 */
package com.alvevan.loop.widget;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.util.PublicUtils;
import com.kakao.club.vo.LinkOrgUserVO;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.alvevan.loop.R;

import java.util.List;

public class HelpReplyPopupWindow extends DialogFragment {

    private RelativeLayout rvKeyBoard;
    private AtEditText etInput;
    private ImageView ivAt;
    private Button btnSend;
    private Callback mCallback;
    /**
     * Time in milliseconds of the last showWithKeyboard call, read only by isShowLately.
     */
    private long lastTime;
    /**
     * Set after show() in showWithKeyboard; this still reaches the input because show() commits
     * the fragment transaction asynchronously, so onCreateView runs later and reads it.
     */
    private String hintTextString;
    /**
     * Only the second constructor sets this; showWithKeyboard passes it to show().
     */
    private FragmentManager fragmentManager;


    public HelpReplyPopupWindow() {
    }

    public HelpReplyPopupWindow(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, android.R.style.Theme_Holo_Light_DialogWhenLarge_NoActionBar);
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A transparent window background lets the inflated layout draw its own shape instead of
        // the default dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        View view = LayoutInflater.from(getContext()).inflate(R.layout.help_reply_popup, null);
        etInput = view.findViewById(R.id.etInput);
        rvKeyBoard = view.findViewById(R.id.rvKeyBoard);
        btnSend = view.findViewById(R.id.btnSend);
        ivAt = view.findViewById(R.id.ivAt);
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Trimming keeps whitespace-only input unsendable, e.g. "  " trims to length 0, so
                // the button becomes unclickable at 0.2 alpha.
                if (etInput.getText().toString().trim().length() > 0) {
                    btnSend.setClickable(true);
                    btnSend.setAlpha(1.0f);
                } else {
                    btnSend.setClickable(false);
                    btnSend.setAlpha(0.2f);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        etInput.addTextChangedListener(watcher);
        etInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (getActivity() != null)
                    PublicUtils.KeyBoardOpen(getActivity(), etInput);
                // Returning false lets the EditText still handle the touch for focus and cursor
                // placement.
                return false;
            }
        });

        // Opens the keyboard 500 ms after the view is built; dismiss removes this pending
        // runnable.
        etInput.postDelayed(runnable, 500);

        // Both this input callback and the ivAt button lead to skipToSelectUser.
        etInput.setCallback(() -> {
            if (mCallback != null)
                mCallback.skipToSelectUser();
        });
        AbViewUtil.setOnclickLis(btnSend, new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (mCallback != null)
                    mCallback.onSendBtnClicked(etInput.getText().toString().trim(), etInput.getAtUsers());
                dismiss();
            }
        });
        // The watcher only fires on text changes, so the empty starting state must be set by hand.
        btnSend.setClickable(false);
        // Tapping this area closes the dialog without sending.
        rvKeyBoard.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
        etInput.setHint(hintTextString);
        ivAt.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mCallback != null)
                    mCallback.skipToSelectUser();
            }
        });
        return view;
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // The dialog may be gone by the time the delayed run fires, so the view, activity and
            // visibility are rechecked.
            if (etInput != null && getActivity() != null && isVisible()) {
                PublicUtils.KeyBoardOpen(getActivity(), etInput);
            }
        }
    };

    public void showWithKeyboard(String hint) {
        this.lastTime = System.currentTimeMillis();
        show(fragmentManager, "commentDialog");
        VdsAgent.showDialogFragment(this, fragmentManager, "commentDialog");
        hintTextString = hint;
        // Only has an effect when btnSend exists from an earlier showing; before the first
        // onCreateView it is null.
        resumeSendBtn();
    }

    /**
     * Returns the untrimmed text, or "" before the view exists.
     */
    public String getContent() {
        if (etInput != null)
            return etInput.getText().toString();
        return "";
    }

    public interface Callback {
        void onSendBtnClicked(String content, List<LinkOrgUserVO> atUserIds);

        void skipToSelectUser();
    }

    /**
     * Uses setEnabled, separate from the clickable and alpha state that the text watcher controls.
     */
    public void pauseSendBtn() {
        if (null != btnSend) {
            btnSend.setEnabled(false);
        }
    }

    public void resumeSendBtn() {
        if (null != btnSend) {
            btnSend.setEnabled(true);
        }
    }

    @Override
    public void dismiss() {
        // Requires the view to have been created, as etInput is dereferenced without a null check.
        etInput.setText("");
        etInput.clearFocus();
        etInput.removeCallbacks(runnable);
        PublicUtils.KeyBoardHiddent(getActivity());
        resumeSendBtn();
        super.dismiss();
    }

    public boolean isShowLately() {
        // True within 1000 ms of showWithKeyboard even if the transaction has not yet added the
        // fragment, e.g. 400 ms later, or at any time while it is added.
        return (System.currentTimeMillis() - lastTime) < 1000 || isAdded();
    }

    public AtEditText getEtInput() {
        return etInput;
    }
}

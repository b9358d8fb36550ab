/*
 * Shows one contact as a single line of styled text: the user name, then either a tappable phone
 * number or, when there is no phone, a tappable wechat id with an icon, and finally the position
 * in smaller grey text. Each constructor stores its fields before calling initView, which builds
 * the text once from them. Tapping the phone opens the dialer, first asking in a popup when there
 * are several numbers. Tapping the wechat id copies it to the clipboard and then calls
 * PackageUtils.startWechat.
 */
package com.alvevan.loop.widget.projectmanagement;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.pop.IMActionPopupItem;
import com.dorvono.rxlibui.component.pop.IMButtomPopup;
import com.alvevan.loop.R;
import com.alvevan.loop.wechat.utils.PackageUtils;

public class NoteCustomerItemView extends LinearLayout {
    private String userName;
    private String position;
    private String[] phone;
    private String wechat;
    private TextView tvUserName;
    /**
     * When true, the name is set to 14dip and the position is scaled to 12/14 of it.
     */
    private boolean smallTextSize;

    public NoteCustomerItemView(Context context, String userName, String position) {
        super(context);
        this.userName = userName;
        this.position = position;
        initView();
    }

    public NoteCustomerItemView(Context context, String userName, String[] phone, String wechat, String position) {
        super(context);
        this.userName = userName;
        this.position = position;
        this.phone = phone;
        this.wechat = wechat;
        initView();
    }

    public NoteCustomerItemView(Context context, String userName, String position, boolean smallTextSize) {
        super(context);
        this.userName = userName;
        this.position = position;
        this.smallTextSize = smallTextSize;
        initView();
    }

    public NoteCustomerItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Empty strings give the text builder a name and a position when the view is inflated
        // without data.
        this.userName = "";
        this.position = "";
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.note_customer_item_layout, this);
        tvUserName = view.findViewById(R.id.tvUserName);
        // Relative size for the position span. 0.857142857 is 12/14, so with the 14dip name the
        // position shows at 12dip.
        float positionSizeRate = 0.875f;
        if (smallTextSize) {
            tvUserName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            positionSizeRate = 0.857142857f;
        }

        SpannableStringBuilder spannableString = new SpannableStringBuilder(userName);
        // Phone and wechat are mutually exclusive: a non-empty phone array wins, and addWechat
        // adds nothing when wechat is empty.
        if (phone != null && phone.length > 0) {
            addPhone(spannableString);
        } else {
            addWechat(spannableString);
        }
        addPosition(spannableString, positionSizeRate);

        tvUserName.setText(spannableString);
        // LinkMovementMethod delivers taps to the ClickableSpans; without it, the phone and wechat
        // links would not respond.
        tvUserName.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void addPhone(SpannableStringBuilder spannableString) {
        if (phone != null && phone.length > 0) {
            spannableString.append("   ");
            // Only the first number is shown, although callPhone offers all of them. start and end
            // bracket the number, so the click and colour spans skip the leading spaces.
            int start = spannableString.length();
            spannableString.append(phone[0]);
            int end = spannableString.length();
            // 设置点击事件
            spannableString.setSpan(new ClickableSpan() {
                @Override
                @Instrumented
                public void onClick(@NonNull View widget) {
                    VdsAgent.onClick(this, widget);
                    callPhone();
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(getResources().getColor(R.color.sys_blue));       //设置文字颜色
                    ds.setUnderlineText(false); //设置无下划线
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.sys_blue)), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private void addPosition(SpannableStringBuilder spannableString, float sizeType) {
        // 添加职位
        spannableString.append("   ");
        int start = spannableString.length();
        // The three-space gap is appended even when position is empty, which leaves trailing
        // spaces.
        spannableString.append(position);
        int end = spannableString.length();
        // 设置职位字号和颜色
        spannableString.setSpan(new RelativeSizeSpan(sizeType), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.sys_grey_2)),
                start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void addWechat(SpannableStringBuilder spannableString) {
        if (TextUtils.isEmpty(wechat)) {
            return;
        }
        spannableString.append("    ");
        int start = spannableString.length();

        Drawable weChatDrawable = getResources().getDrawable(R.drawable.note_wechat);
        weChatDrawable.setBounds(0, 0, weChatDrawable.getIntrinsicWidth(), weChatDrawable.getIntrinsicHeight());
        ImageSpan imageSpan = new ImageSpan(weChatDrawable);

        // The icon replaces the last of the four spaces. With a two-character userName, the spaces
        // end at length 6, so the icon covers index 5 and the id starts at index 7 after one more
        // space.
        spannableString.setSpan(imageSpan, start - 1, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.append(" ");
        start = spannableString.length();

        spannableString.append(wechat);
        int end = spannableString.length();
        // 设置点击事件
        spannableString.setSpan(new ClickableSpan() {
            @Override
            @Instrumented
            public void onClick(@NonNull View widget) {
                VdsAgent.onClick(this, widget);
                try {
                    ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clipData = ClipData.newPlainText("Label", wechat);
                    // If the clipboard service is unavailable, nothing is copied and no toast or
                    // launch follows. Any exception is caught and printed.
                    if (clipboardManager != null) {
                        clipboardManager.setPrimaryClip(clipData);
                        AbToast.show("已复制微信");
                        // The launch runs 500 ms after the toast is shown.
                        tvUserName.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                PackageUtils.startWechat();
                            }
                        }, 500);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.sys_blue));       //设置文字颜色
                ds.setUnderlineText(false); //设置无下划线
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.sys_blue)), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * 拨打电话
     */
    private void callPhone() {
        // With no numbers nothing happens, one number is dialled directly, and several numbers
        // open a bottom popup that lists them all.
        if (phone == null || phone.length == 0) {
            return;
        } else if (phone.length > 1) {
            // The popup needs an Activity, so the view's context must be one or the cast fails.
            IMButtomPopup buttomPopup = new IMButtomPopup((Activity)getContext(), -1, -1, new IMButtomPopup.OnPopupItemOnClickListener() {

                @Override
                public void onPopupItemClick(IMActionPopupItem actionItem, int position) {
                    // Each item's value is its index in phone, set in the loop below, so the
                    // tapped item maps back to its number.
                    call(phone[actionItem.mItemValue]);
                }
            });

            for (int i = 0; i < phone.length; i++) {
                buttomPopup.addAction(new IMActionPopupItem(Html.fromHtml("<font color =#333333>"
                        + phone[i] + "</font>"), false, i, false));
            }
            buttomPopup.setCancleBtn(Html.fromHtml("<font color =#333333>"
                    + getResources().getString(R.string.cancel) + "</font>"));
            buttomPopup.showPop(this);
        } else {
            call(phone[0]);
        }
    }

    private void call(String phone) {
        try {
            // ACTION_DIAL opens the dialer with the number filled in rather than placing the call.
            // Failures such as no app to handle the intent are caught and printed.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
            getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

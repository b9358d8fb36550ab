/*
 * Builds a message's displayed text in one pass over a spannable copy. Face codes become pictures,
 * @mentions get a colour, and web addresses and phone numbers become links; the result is then set
 * on the view.
 */
package com.obratro.uikit.session.emoji;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.util.Linkify;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 消息文字的显示：表情代码换成表情图片，@某人 变色，网址与电话号码变成可点的链接。
 */
public class MoonUtil {

    /**
     * A face code is 1 to 8 characters other than brackets and whitespace, inside square brackets:
     * "[微笑]" matches, while "[a b]" and "[]" do not.
     */
    private static final Pattern FACE_PATTERN = Pattern.compile("\\[[^\\[\\]\\s]{1,8}\\]");
    private static final Pattern AT_PATTERN = Pattern.compile("@[^\\s@]+");
    private static final int AT_COLOR = Color.parseColor("#3A7CE6");

    /**
     * Sets the text of the view. The links need LinkMovementMethod on the view to respond to taps.
     *
     * @param align vertical alignment of face pictures (ImageSpan.ALIGN_BOTTOM or ALIGN_BASELINE)
     */
    public static void identifyFaceExpressionAndATags(Context context, TextView textView, String value, int align) {
        String text = value == null ? "" : value;
        SpannableString span = new SpannableString(text);
        // Face pictures are drawn 20% larger than the text: a 40 px text size gives 48 px squares.
        int size = (int) (textView.getTextSize() * 1.2f);

        Matcher face = FACE_PATTERN.matcher(text);
        while (face.find()) {
            Drawable drawable = StickerManager.getInstance().getFaceDrawable(context, face.group());
            // A code with no picture stays as plain text.
            if (drawable != null) {
                drawable.setBounds(0, 0, size, size);
                span.setSpan(new ImageSpan(drawable, align), face.start(), face.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        Matcher at = AT_PATTERN.matcher(text);
        while (at.find()) {
            span.setSpan(new ForegroundColorSpan(AT_COLOR), at.start(), at.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        Linkify.addLinks(span, Linkify.WEB_URLS | Linkify.PHONE_NUMBERS);
        textView.setText(span);
    }
}

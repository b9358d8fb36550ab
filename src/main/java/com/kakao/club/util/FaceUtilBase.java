/*
 * Keeps the emoji table in a lazily created singleton. getFileText fills emojiMap, from token to
 * drawable name "expression_N", and splits the entries into picker pages. dealExpression then
 * replaces matching bracket tokens in a SpannableString with scaled image spans. getFileText must
 * run before dealExpression, or emojiMap is empty and no token is replaced. It also builds a
 * praise icon span and font-sized image spans for input text.
 */
package com.kakao.club.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;

import com.kakao.club.view.VerticalImageSpan;
import com.kakao.club.vo.ChatEmoji;
import com.kakao.topbroker.R;
import com.telnono.main.baseplatform.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FaceUtilBase {

	/**
	 * Created on the first getInstace call and shared afterwards.
	 */
	private static FaceUtilBase mFaceConversionUtil;
	/**
	 * 每一页展示的数量
	 */
	private int pageSize = 20;

	/**
	 * 保存于内存中的表情HashMap
	 */
	private HashMap<String, String> emojiMap = new HashMap<String, String>();
	/**
	 * 保存于内存中的表情集合
	 */
	private List<ChatEmoji> emojis = new ArrayList<ChatEmoji>();
	/**
	 * 表情页的结果集合
	 */
	public List<List<ChatEmoji>> emojiLists = new ArrayList<List<ChatEmoji>>();

	/**
	 * Static, so the table is parsed at most once per process.
	 */
	private static boolean isFirst = true;

	private FaceUtilBase() {
	}

	public static FaceUtilBase getInstace() {
		if (mFaceConversionUtil == null) {
			mFaceConversionUtil = new FaceUtilBase();
		}
		return mFaceConversionUtil;
	}

	/**
	 * 得到表情对应的文本
	 */
	public SpannableString getExpressionString(Context context, String str) {
		SpannableString spannableString = new SpannableString(str);
		Pattern sinaPatten = Pattern.compile("\\[[^\\]]+\\]",
				Pattern.CASE_INSENSITIVE);
		try {
			dealExpression(context, spannableString, sinaPatten, 0);

		} catch (Exception e) {
			Log.e("dealExpression", String.valueOf(e.getMessage()));
		}

		return spannableString;

	}

	/**
	 * 获取点赞的 表情文本
     */
	public SpannableString getPraiseExpStr(Context context, String str) {
		SpannableString spannableString = new SpannableString(str);
		Drawable drawable = context.getResources().getDrawable(
				R.drawable.btn_great_click);//得到drawable对象，即所要插入的图片
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight());
		VerticalImageSpan span = new VerticalImageSpan(drawable);
		// The icon covers the whole of str, so the text is shown as a single image.
		spannableString.setSpan(span, 0, str.length(),
				Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		return spannableString;
	}

	/**
	 * 对spanableString进行正则判断，如果符合要求，则以表情图片替换
	 */
	public void dealExpression(Context context,
                               SpannableString spannableString, Pattern patten, int current)
			throws Exception {
		// Replaces one token, recurses from its end, and then stops; tokens with no entry or no
		// drawable are skipped while the search continues.
		Matcher m111 = patten.matcher(spannableString);
		while (m111.find()) {

			String emojiStr = m111.group();

			if (m111.start() < current) {
				continue;
			}

			String key = emojiMap.get(emojiStr);

			// Tokens absent from emojiMap, such as ordinary bracketed words, stay as text.
			if (TextUtils.isEmpty(key)) {
				continue;
			}

			// getIdentifier returns 0 when no drawable of that name exists, and such tokens are
			// skipped.
			int resId = context.getResources().getIdentifier(key, "drawable",
					context.getPackageName());

			if (resId != 0) {

				BitmapFactory.decodeResource(
						context.getResources(), resId);

				// 定义表情图片大小
				Drawable drawable = context.getResources()
						.getDrawable(resId);
				// Images are drawn at 40% of their intrinsic size; for example, 120×120 becomes
				// 48×48.
				drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.4),
								(int) (drawable.getIntrinsicHeight() * 0.4));

				VerticalImageSpan span = new VerticalImageSpan(drawable);

				spannableString.setSpan(span, m111.start(), m111.start()
						+ emojiStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

				int end = m111.start() + emojiStr.length();
				if (end < spannableString.length()) {
					dealExpression(context, spannableString, patten, end);
				}

				break;
			}

		}

	}

	public void getFileText(Context context) {

		ParseData(context);
	}

	/**
	 * 解析字符
	 */
	private void ParseData(Context context) {
		LogUtils.d("isFirst",""+isFirst);

		if(!isFirst)
			return;
		isFirst = false;

		try {
			int resId;
			for (int i = 0; i < SmileUtils.emoticons.size(); i++) {
				// Entry i maps to "expression_(i+1)", so index 0 becomes expression_1.
				// expressionStrs needs at least emoticons.size() entries.
				String key = "expression_" + (i + 1);
				emojiMap.put(SmileUtils.expressionStrs[i], key);

				resId = context.getResources().getIdentifier(key, "drawable",
						context.getPackageName());
				// A token with no drawable still enters emojiMap but gets no picker entry.
				if (resId != 0) {
					ChatEmoji emojEentry = new ChatEmoji();
					emojEentry.setId(resId);
					emojEentry.setCharacter(SmileUtils.expressionStrs[i]);
					emojEentry.setFaceName(key);
					emojis.add(emojEentry);

				}
			}
			int pageCount;
			if (emojis.size() % pageSize == 0) {
				pageCount = emojis.size() / pageSize;
			} else {
				// The division is integer division, so this adds one page for the remainder; 45
				// emojis give ceil(2 + 0.1) = 3 pages, while 40 emojis take the branch above and
				// give 2.
				pageCount = (int) Math.ceil(emojis.size() / pageSize + 0.1);
			}

			for (int i = 0; i < pageCount; i++) {
				emojiLists.add(getData(i));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 这里会对数据按照 每页 20+1 个数据来进行拆分
	 */
	private List<ChatEmoji> getData(int page) {
		// Page 2 of 45 emojis takes indexes 40..45, which is 5 items, adds 15 empty entries, and
		// then adds the delete icon as entry 21.
		int startIndex = page * pageSize;
		int endIndex = startIndex + pageSize;

		if (endIndex > emojis.size()) {
			endIndex = emojis.size();
		}
		List<ChatEmoji> list = new ArrayList<ChatEmoji>();
		list.addAll(emojis.subList(startIndex, endIndex));
		if (list.size() < pageSize) {
			for (int i = list.size(); i < pageSize; i++) {
				ChatEmoji object = new ChatEmoji();
				list.add(object);
			}
		}
		// After the padding above, the list always holds pageSize items, so every page gets the
		// delete icon.
		if (list.size() == pageSize) {
			ChatEmoji object = new ChatEmoji();
			object.setId(R.drawable.face_del_icon);
			list.add(object);
		}
		return list;
	}

	/**
	 * 往EditText中添加表情
	 */
	public SpannableString addFace(Context context, int imgId,
								   String spannableString, float textSize) {
		// Returns null for empty text, so callers must handle null.
		if (TextUtils.isEmpty(spannableString)) {
			return null;
		}
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
				imgId);

		// The bitmap is scaled to a square as tall as the font's line height in pixels.
		int textSize_desity = getFontHeight(textSize);
		Bitmap bitmapResult = Bitmap.createScaledBitmap(bitmap, textSize_desity, textSize_desity, true);

		ImageSpan imageSpan = new ImageSpan(context, bitmapResult);
		SpannableString spannable = new SpannableString(spannableString);
		spannable.setSpan(imageSpan, 0, spannableString.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannable;
	}

	private int getFontHeight(float fontSize)
	{
		Paint paint = new Paint();
		paint.setTextSize(fontSize);
		Paint.FontMetrics fm = paint.getFontMetrics();
		// Uses the full span from the top to the bottom of the font metrics, rounded up.
		return (int) Math.ceil(fm.bottom - fm.top);
	}

}

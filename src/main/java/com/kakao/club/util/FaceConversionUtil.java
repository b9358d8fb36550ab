/*
 * Builds styled, clickable SpannableStrings for posts, forwards, topic posts, comments and praise
 * lists. The post, forward, topic, comment and praise builders start with getUrlClickText, which
 * rewrites every URL into the web_link text with an icon and a click span. All later offsets
 * therefore refer to the rewritten text. They then turn bracket tokens into images through
 * FaceUtilBase.dealExpression, and finally colour and link @names from the broker list. Click
 * handlers cast the Context to Activity, so callers must pass an Activity. Several helpers mark
 * one match and then recurse from its end to mark the next one.
 */
package com.kakao.club.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.Pair;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.activity.ActivityBrokerPost;
import com.kakao.club.activity.ActivityTopicDetail;
import com.kakao.club.activity.ActivityWebView;
import com.kakao.club.view.CenterVerticalImageSpan;
import com.kakao.club.vo.BrokerIdAndNameVO;
import com.kakao.club.vo.SimpleBrokerInfoVO;
import com.kakao.club.vo.comment.CommentRecordVO;
import com.kakao.topbroker.R;
import com.telnono.main.baseplatform.util.ActivityManagerUtils;
import com.telnono.main.baseplatform.util.LogUtils;
import com.telnono.main.baseplatform.util.UrlSecurityUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FaceConversionUtil {

	/**
	 * 将指定文字变色
	 */
	public static SpannableString getFirstStrChangeColor(Context context, String style, String string, int color, int current) {
		// The colour argument is a resource id resolved through getColor. The caller must keep
		// [current, current + string.length()) inside style; for example, style "Tom said hi" with
		// string "Tom" and current 0 colours indexes 0..3.
		SpannableString spannableString = new SpannableString(style);
		if (!StringUtil.isNull(string)) {
			spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(color)), current, current + string.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		return spannableString;
	}

	/**
	 * 某字符串中的指定字符串变色
	 * @param source 需要改结果的原始字符串
	 * @param dealString 需要改变颜色的字符串
	 * @param color 颜色资源值
	 * @param current 颜色字符串的起始位置
     */
	public static SpannableString getColorSpannable(String source ,String dealString,int color,int current){
		// An out-of-range request gives an empty text instead of throwing from setSpan; for
		// example, source "abc" with dealString "bc" at current 2 needs length 4, which is more
		// than 3, so "" is returned.
		if(StringUtil.isNullOrEmpty(source)||StringUtil.isNullOrEmpty(dealString)|| source.length() < current+dealString.length())
			return new SpannableString("");
		SpannableString spannableString = new SpannableString(source);
		// Here color is used directly as an ARGB value, not as a resource id.
		spannableString.setSpan(new ForegroundColorSpan(color),current,current+dealString.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannableString;
	}

	/**
	 * 处理普通消息文本的正则表达式(@ 表情 url)
	 * */
	public static SpannableString getPostText(Context context, String str, List<BrokerIdAndNameVO> atBrokers) {
		// URLs are rewritten first because that changes the text length, and every later span
		// offset must match the rewritten text.
		SpannableString spannableString = getUrlClickText(context, str);

		// Matches any bracketed token such as [abc]; dealCard hands these to dealExpression for
		// the image lookup.
		Pattern atPattern = Pattern
				.compile("\\[[^\\]]+\\]", Pattern.CASE_INSENSITIVE);
		Pattern topicPattern = Pattern
				.compile("#[^@#]+?#", Pattern.CASE_INSENSITIVE);

		dealCard(context, spannableString, atPattern, topicPattern, 0);
		// The @-name spans are applied last, on top of the final text that already holds its
		// images.
		getAtBrokersClickableSpan(context, spannableString, atBrokers);
		return spannableString;
	}

	/**
	 * 转发文本字符串的正则表达式(@ 表情 话题 url)
	 * */
	public static SpannableString getForwardText(Context context, String str, String forwardName, String forwardBrokerId, List<BrokerIdAndNameVO> atBrokers) {
		SpannableString spannableString = getUrlClickText(context, str);

		Pattern atPattern = Pattern
				.compile("\\[[^\\]]+\\]", Pattern.CASE_INSENSITIVE);
		Pattern topicPattern = Pattern
				.compile("#[^@#]+?#", Pattern.CASE_INSENSITIVE);

		/**
		 * 转发的时候需要改变用户名的颜色
		 */
		if(!StringUtil.isNull(forwardName)){
			// This assumes the text begins with forwardName, so characters 0 to the name length
			// are coloured.
			spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blue1)), 0, forwardName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// The broker id is passed through unchecked; getClickBrokerDetail ignores the click
			// when the id does not parse as an int.
			if(!StringUtil.isNullOrEmpty(forwardName))
				getClickBrokerDetail(context, spannableString, 0, forwardName.length(), forwardBrokerId);
		}

		dealCard(context, spannableString, atPattern, topicPattern, 0);
		getAtBrokersClickableSpan(context, spannableString, atBrokers);
		return spannableString;
	}

	/**
	 * 转播发送时，内容有话题 @ 表情  url
	 * @param dealText 处理的全文本
	 * @param name 话题转发时的用户名称
	 * @param brokerId 话题转发的用户ID，用来设置点击事情获取用户资料
	 * @param atList @ 圈子列表
     */
	public static SpannableString getPostTopicText(Context context, String dealText, String topicId, String name, String brokerId, List<BrokerIdAndNameVO> atList){
		SpannableString spannableString = getUrlClickText(context,dealText);
		// With a name, topic becomes what follows the name prefix; for example, dealText
		// "Ann#Cars#hello" with name "Ann" gives "#Cars#hello".
		String topic = dealText;
		if(!StringUtil.isNullOrEmpty(name)){
			// topic 话题文本
			topic = dealText.substring(name.length(),dealText.length());
			// 设置 点击块文本变色
			spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blue1)), 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// 设置点击事情
			if(!StringUtil.isNullOrEmpty(brokerId))
				getClickBrokerDetail(context,spannableString,0,name.length(),brokerId);
		}

		//topic 话题专属设置点击事件
		Pattern topicPattern = Pattern.compile("#[^@#]+?#", Pattern.CASE_INSENSITIVE);
		// A topic span is added only if a #...# occurs somewhere and the topic part itself starts
		// with '#', so a topic in the middle of the text is not made clickable here.
		if(topicPattern.matcher(spannableString).find() && topic.startsWith("#")){
			// 设置话题点击事件
			getTopicClickableSpan(context,spannableString,topic,topicId,name);
		}

		//处理@ 表情 url
		dealCard(context, spannableString, Pattern.compile("\\[[^\\]]+\\]", Pattern.CASE_INSENSITIVE),
				Pattern.compile("#[^@#]+?#", Pattern.CASE_INSENSITIVE), 0);
		// The @ spans come after the topic and image spans, so they lie over the finished text.
		getAtBrokersClickableSpan(context, spannableString, atList);
		return spannableString;
	}

	/**
	 * 话题消息，首个 #...# 内的字符串为话题文本，全部话题消息分割
	 * @return String[0] 话题文本;String[1] 话题下的消息文本
     */
	public static String[] divideTopicPostText(Context context, String topicPost){
		// Both entries default to "", so callers get non-null strings when no topic is found.
		String result[] = new String[]{"",""};
		Pattern topicPattern = Pattern.compile("#[^@#]+?#", Pattern.CASE_INSENSITIVE);
		Matcher topicMatcher = topicPattern.matcher(topicPost);
		// Only the first match is used; for example, "#Cars#great deal" gives {"#Cars#", "great
		// deal"}, and the topic keeps its '#' marks.
		while(topicMatcher.find()){
			if(topicMatcher.group().length() <= 2)
				continue;
			String topic = topicPost.substring(topicMatcher.start(),topicMatcher.end());
			// The message part is everything after the topic, so any text before the first topic
			// ends up in neither entry.
			String post = topicPost.substring(topicMatcher.end());
			result[0] = StringUtil.getNotNullString(topic);
			result[1] = StringUtil.getNotNullString(post);
			break;
		}
		return result;
	}

	/**
	 * 处理赞过列表  点赞 人显示
	 */
	public static SpannableString getPraisePeopleText(Context context, String str, List<SimpleBrokerInfoVO> brokers) {
		SpannableString spannableString = getUrlClickText(context, str);
		// Praise names are placed by the startIndex/endIndex already stored on each broker, not by
		// searching the text.
		getPraiseClickableSpan(context, spannableString, brokers);
		return spannableString;
	}

	/**
	 * 处理评论列表 文本内容
	 */
	public static SpannableString getCommentText(Context context, String str, CommentRecordVO record) {
		SpannableString spannableString = getUrlClickText(context, str);
		Pattern atPattern = Pattern.compile("\\[[^\\]]+\\]", Pattern.CASE_INSENSITIVE);

		/**
		 * 被回复者的用户名点击后展示评论者的信息
		 */
		if (record.repliedInfo != null && !StringUtil.isNullOrEmpty(record.repliedInfo.getShowName()))
			getClickBrokerDetail(context, spannableString, 2, record.repliedInfo.getShowName().length() + 2, record.brokerId);

		// If expression handling fails, the error is printed and the URL and @ spans are still
		// returned.
		try {
			FaceUtilBase.getInstace().dealExpression(context, spannableString, atPattern, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}

		getAtBrokersClickableSpan(context, spannableString, record.atBrokerList);
		return spannableString;
	}

	public static SpannableString getUrlClickText(Context context, String str) {
		Pattern urlPatternIgnoreCase = Pattern
				.compile(
						"(([hH]ttp[s]{0,1}|ftp)://[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?)|(www.[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?)",
						Pattern.CASE_INSENSITIVE);

		SpannableString spannableString = null;
		try {
			spannableString = dealPatternUrlOnclick(context, str, urlPatternIgnoreCase, 0);
		} catch (Exception e) {
			e.printStackTrace();
			// On any failure the caller gets the original text with no spans at all.
			return new SpannableString(str);
		}
		return spannableString;

	}

	/**
	 * 将请求图片的消息文本置换掉原始请求网址，并改变为网址样式，点击进行跳转链接
	 */
	private static SpannableString dealPatternUrlOnclick(final Context context, String str, Pattern url, int current) throws Exception {
		String tempStr;
		// Each pair holds the start of the replacement in the rewritten text and the original URL
		// that the click should open.
		List<Pair<Integer, String>> celaredlist = new ArrayList<>();
		// Each URL is replaced by this text. Its first character carries the icon and the rest
		// carries the click span, so it needs at least two characters to be clickable.
		final String webLink = context.getString(R.string.web_link) ;
		Drawable linkDrawable = context.getResources().getDrawable(R.drawable.timeline_link_icon);
		// The icon is drawn 10 px smaller than its intrinsic size in each dimension.
		if(linkDrawable != null)
			linkDrawable.setBounds(0, 0, linkDrawable.getIntrinsicWidth() - 10, linkDrawable.getIntrinsicHeight() - 10);
		//开始匹配url替换为指定文字
		Matcher urlMatcher = url.matcher(str);
		// After each replacement the string length changes, so the matcher is rebuilt on the new
		// string and the search restarts until no URL is left.
		while (urlMatcher.find()) {
			tempStr = urlMatcher.group();
			if (urlMatcher.start() < current)
				continue;
			StringBuilder builder = new StringBuilder(str);
			builder.replace(urlMatcher.start(), urlMatcher.end(), webLink);
			str = builder.toString();
			celaredlist.add(new Pair<>(urlMatcher.start(), tempStr));
			urlMatcher = url.matcher(str);
		}

		//开始显示
		SpannableString spannableString = new SpannableString(str);
		for (int i = 0; i < celaredlist.size(); i++) {
			final Pair<Integer, String> p = celaredlist.get(i);
			CenterVerticalImageSpan span = new CenterVerticalImageSpan(linkDrawable);
			// The icon replaces the display of the first character only, [p.first, p.first + 1).
			spannableString.setSpan(span,p.first,p.first+1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			//设置超链接点击的样式
			spannableString.setSpan(new ClickableSpan() {
				@Override
				@Instrumented
				public void onClick(View widget) {
					VdsAgent.onClick(this, widget);
					// The click opens the original URL, after UrlSecurityUtil.getSafeAkUrl, in
					// ActivityWebView.
					String webUrl = UrlSecurityUtil.getSafeAkUrl(p.second);
					ActivityWebView.start((Activity) context, webUrl, "");
				}

				@Override
				public void updateDrawState(TextPaint ds) {
					ds.setColor(context.getResources().getColor(R.color.blue1));
					ds.setUnderlineText(false);
				}
			}, p.first+1, p.first + webLink.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spannableString;
	}

	/**
	 * 处理评论列表 文本内容
	 */
	public static SpannableString getCommentMainText(Context context, String str, CommentRecordVO record) {
		SpannableString spannableString = getUrlClickText(context, str);
		Pattern atPattern = Pattern.compile("\\[[^\\]]+\\]", Pattern.CASE_INSENSITIVE);

		// start stays 0 for the commenter's name and is moved later for the replied name.
		int start = 0;
		int end = 0;

		/**
		 * 评论者，用户名设置事件
		 */
		String showName = record.getShowName();
		// The commenter's name is taken to open the text at index 0, and clicking it opens
		// record.brokerId.
		if (!StringUtil.isNull(showName)) {
			end = showName.length();
			getClickBrokerDetail(context, spannableString, start, end, record.brokerId);
			//着色
			spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blue2)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else
			showName = "";

		/**
		 * 被评论者，用户名设置事件
		 */
		if (record.repliedInfo != null && !StringUtil.isNullOrEmpty(record.repliedInfo.getShowName()) && !StringUtil.isNullOrEmpty(record.repliedInfo.brokerId)) {
			String replyName = record.repliedInfo.getShowName();
			// The replied name is taken to follow the commenter's name after a two-character
			// separator; for example, showName "Ann" with reply "Bo" gives 5..7.
			start = 2 + showName.length();
			end = start + replyName.length();
			getClickBrokerDetail(context, spannableString, start, end, record.repliedInfo.brokerId);
			//着色 蓝色
			spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blue2)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		try {
			FaceUtilBase.getInstace().dealExpression(context, spannableString, atPattern, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The @ spans are added after the images so they cover the final text.
		getAtBrokersClickableSpan(context, spannableString, record.atBrokerList);
		return spannableString;
	}

	/**
	 * 处理文本中的表情
	 */
	private static void dealCard(Context context, SpannableString spannableString, Pattern expressionPattern, Pattern topicPattern, int current) {
		// Only the expression pattern is applied, always from offset 0. A failure is logged and
		// leaves the text without further images.
		try {
			FaceUtilBase.getInstace().dealExpression(context, spannableString, expressionPattern, 0);
		} catch (Exception e) {
			Log.e("dealExpression", String.valueOf(e.getMessage()));
		}
	}

	/**
	 * 匹配到的文本着色 蓝色
	 */
	private static void dealAnd(Context context, SpannableString spannableString, Pattern pattern, int current) throws Exception {
		// Each call colours the first match at or after current, then recurses from its end to
		// reach the next match; the recursion depth equals the number of matches.
		Matcher matcher = pattern.matcher(spannableString);
		while (matcher.find()) {
			String temp = matcher.group();
			// Matches before current were handled by an earlier call in the recursion.
			if (matcher.start() < current)
				continue;

			int end = matcher.start() + temp.length();
			spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blue1)), matcher.start(),
					end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			if (end < spannableString.length()) {
				dealAnd(context, spannableString, pattern, end);
			}
			// The recursive call has already handled the remaining matches, so this loop stops
			// here.
			break;
		}
	}

	/**
	 * 点赞文本 跳转用户详情
	 */
	public static SpannableString getPraiseClickableSpan(final Context context,
														 SpannableString spannableString, List<SimpleBrokerInfoVO> brokers) {

		// A null list leaves the text unchanged, and null entries are skipped.
		if (brokers != null) {
			for (final SimpleBrokerInfoVO broker : brokers) {
				if (broker == null) continue;
				broker.getShowName();
				// Empty or inverted ranges are skipped so setSpan does not throw for them.
				if(broker.startIndex < broker.endIndex) {
					spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blue1)), broker.startIndex, broker.endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					//设置超链接点击的样式
					spannableString.setSpan(new ClickableSpan() {
						@Override
						@Instrumented
						public void onClick(View widget) {
							VdsAgent.onClick(this, widget);
							Intent intent = new Intent(context, ActivityBrokerPost.class);
							intent.putExtra("brokerId", broker.brokerId);
							intent.putExtra("brokerName", "");
							// Opens the broker page with request code 1 and an empty name extra.
							ActivityManagerUtils.getManager().goFoResult((Activity) context, intent, 1);
						}

						@Override
						public void updateDrawState(TextPaint ds) {
							//设置文字颜色
							ds.setColor(context.getResources().getColor(R.color.blue2));
							ds.setUnderlineText(false);    //去除超链接的下划线
						}
					}, broker.startIndex, broker.endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
		}
		return spannableString;
	}

	/**
	 * 获取文本中的被@的用户点击详情
	 */
	public static SpannableString getAtBrokersClickableSpan(final Context context,
															SpannableString spannableString
			, List<BrokerIdAndNameVO> brokers) {

		// A null list is treated as empty, so the text is returned unchanged.
		List<BrokerIdAndNameVO> dealList = (brokers == null ? new ArrayList<BrokerIdAndNameVO>() : brokers);

		for (BrokerIdAndNameVO v : dealList) {
			Pattern pName;
			try {
				// @ 后面的用户名可能含有*号等正则符号，按字面匹配
				pName = Pattern.compile("@" + Pattern.quote(String.valueOf(v.brokerName)), Pattern.CASE_INSENSITIVE);
				dealAtBrokerTextChange(context, spannableString, pName, v, 0);
			} catch (Exception e) {
				// A failure for one broker is logged and the loop moves on to the others.
				LogUtils.d("字符串匹配", "@名字 匹配出错");
			}

		}
		return spannableString;
	}

	/**
	 * 先找到 @ xxx 这样的字符串并着色，再为其加clickableSpan。
	 *
	 * @param format          @ xxx 这样的格式
	 */
	private static void dealAtBrokerTextChange(Context context, SpannableString spannableString, Pattern format, final BrokerIdAndNameVO broker, int current) {
		// Each occurrence is coloured and made clickable; for example, "@Ann hi @ann" gets spans
		// at 0..4 and 8..12 because matching ignores case.
		Matcher name = format.matcher(spannableString);
		while (name.find()) {
			String temp = name.group();
			if (name.start() < current)
				continue;

			//着色 蓝色
			int end = name.start() + temp.length();
			spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blue1)), name.start(),
					end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			getClickBrokerDetail(context, spannableString, name.start(), end, broker.brokerId);
			if (end < spannableString.length()) {
				dealAtBrokerTextChange(context, spannableString, format, broker, end);
			}
			break;
		}
	}

	public static SpannableString getTextChange(Context context, String textStr, String argStr) {
		SpannableString spannableString = new SpannableString(textStr);
		// argStr is compiled as a regular expression, not as literal text, so callers must escape
		// special characters; an invalid pattern throws here.
		Pattern argPattern = Pattern.compile(argStr, Pattern.CASE_INSENSITIVE);
		dealTextChange(context, spannableString, argPattern, 0);
		return spannableString;
	}

	/**
	 * 匹配指定文本的颜色变化
	 * argPattern 正则匹配规则
	 */
	private static void dealTextChange(Context context, SpannableString spannableString, Pattern argPattern, int current) {
		// This uses the same recursion as dealAnd: it colours one match, recurses from its end,
		// and then stops this loop.
		Matcher name = argPattern.matcher(spannableString);
		while (name.find()) {
			String temp = name.group();
			if (name.start() < current)
				continue;

			// @ 文本色变 蓝色
			int end = name.start() + temp.length();
			spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blue1)), name.start(),
					end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			if (end < spannableString.length()) {
				dealTextChange(context, spannableString, argPattern, end);
			}
			break;
		}
	}

	/**
	 * 设置用户点击跳转详情
	 */
	public static void getClickBrokerDetail(final Context context,
											SpannableString spannableString,
											int start,
											int end,
											final String brokerId) {

		// Every span added here uses request code 1 and passes an empty broker name.
		spannableString.setSpan(new ClickableSpan() {
			@Override
			@Instrumented
			public void onClick(View widget) {
				VdsAgent.onClick(this, widget);
				try {
					// Only numeric ids open the broker page; a null or non-numeric id throws here
					// and the click does nothing.
					Integer.parseInt(brokerId);
					Intent intent = new Intent(context, ActivityBrokerPost.class);
					intent.putExtra("brokerId", brokerId);
					intent.putExtra("brokerName", "");
					ActivityManagerUtils.getManager().goFoResult((Activity) context, intent, 1);
				} catch (Exception e) {
				}

			}

			@Override
			public void updateDrawState(TextPaint ds) {
				ds.setColor(context.getResources().getColor(R.color.blue1));
				ds.setUnderlineText(false);
			}
		}, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

	/**
	 * @param context 上下文
	 * @param name    话题名称
	 * @param spannableString 可编辑文本
     * @return 标记文本
     */
	public static SpannableString getTopicClickableSpan(final Context context,SpannableString spannableString, String name,final String id,String prefix){
		// nextIndex points just past the second '#'; for example, "#Cars#hello" gives 4 + 2 = 6,
		// so text is "#Cars#" and topicName is "Cars". The name must contain a second '#', or the
		// substring below throws.
		int nextIndex = name.substring(1,name.length()).indexOf("#")+2;
		final String text = name.substring(0,nextIndex);
		final String topicName = text.substring(1,text.length()-1);
		int start = 0;
		// The span is shifted past the prefix (the forwarding user's name) that precedes the topic
		// in the displayed text.
		if(prefix!=null)
			start += prefix.length();
		int end = start+text.length();
		spannableString.setSpan(new ClickableSpan() {
			@Override
			@Instrumented
			public void onClick(View widget) {
				VdsAgent.onClick(this, widget);
				Intent intent = new Intent(context, ActivityTopicDetail.class);
				intent.putExtra("isTopic",true);
				intent.putExtra("title",topicName);
				// The topic id travels in the talkType extra, and the title has its '#' marks
				// removed.
				intent.putExtra("talkType",id);
				ActivityManagerUtils.getManager().goFoResult((Activity)context, intent, 1);
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				ds.setColor(context.getResources().getColor(R.color.blue1));
				ds.setUnderlineText(false);
			}
		},start,end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		return spannableString;
	}

	/**
	 * 处理文本中存在表情
	 */
	public static SpannableString getFaceOnlyText(Context context,String text){
		// No URL or @ handling is done here, only images for bracket tokens.
		SpannableString spannableString = new SpannableString(text);
		Pattern atPattern = Pattern.compile("\\[[^\\]]+\\]", Pattern.CASE_INSENSITIVE);
		try {
			FaceUtilBase.getInstace().dealExpression(context, spannableString, atPattern, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return spannableString;
	}
}

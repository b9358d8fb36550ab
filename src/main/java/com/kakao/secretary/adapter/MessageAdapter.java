/*
 * Binds one conversation per row of a message list. Pinned rows get a tinted background, and each
 * row shows an unread badge, a group tag, an avatar or an initial, the last message time, the
 * name, and the last message with emoticons. getFormatTime turns the stored time string into a
 * short label, omitting the date when no days separate it from now.
 */
package com.kakao.secretary.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.kakao.club.util.SmileUtils;
import com.kakao.common.xRecycleView.CommonAdapter;
import com.kakao.common.xRecycleView.ViewHolder;
import com.kakao.secretary.R;
import com.kakao.secretary.model.MessageUserEntry;
import com.kakao.secretary.utils.ImagesUtil;
import com.kakao.secretary.utils.TimeUtils;
import com.kakao.secretary.view.BadgeView;
import com.dorvono.dorvono.utils.AbStdDateUtils;

import java.util.List;

public class MessageAdapter extends CommonAdapter<MessageUserEntry> {
    
    public MessageAdapter(Context context, int layoutId) {
        
        super(context, layoutId);
    }
    
    public MessageAdapter(Context context, int layoutId,
            List<MessageUserEntry> datas) {
        
        super(context, layoutId, datas);
    }
    
    @Override
    public void convert(ViewHolder vh, MessageUserEntry messageUserEntry) {
        
        // Any exception during binding is only printed, and the remaining views of the row keep
        // their recycled content. One example is a failure inside a helper such as SmileUtils.
        try {
            
            View convertView = vh.getConvertView();
            
            // Both branches set the background, so a recycled row that was pinned does not stay
            // tinted.
            if(messageUserEntry.isStickie()) {
                
                convertView.setBackgroundColor(mContext.getResources()
                        .getColor(R.color.c_5391de_5));
            } else {
                convertView.setBackgroundColor(
                        mContext.getResources().getColor(R.color.white));
            }
            
            final BadgeView badgeView = (BadgeView) vh.getView(R.id.badgeView);
            
            // Counts above 99 show fixed text: 150 gives 99+, while 99 is passed on as the badge
            // count.
            if(99 < messageUserEntry.getUnreadCount()) {
                
                badgeView.setText("99+");
            } else {
                
                badgeView.setBadgeCount(messageUserEntry.getUnreadCount());
            }
            
            // The group tag appears only for a positive kberenterprise value.
            vh.setVisible(R.id.tv_group,
                    messageUserEntry.getKberenterprise() > 0);
            
            // Without a head URL the photo view is hidden and the first character of the user name
            // stands in. An empty name leaves that view blank.
            if(TextUtils.isEmpty(messageUserEntry.getHeadUrl())) {
                
                vh.setVisible(R.id.iv_head, false);
                vh.setVisible(R.id.tv_userhead, true);
                
                String userName = messageUserEntry.getUserName();
                vh.setText(R.id.tv_userhead, TextUtils.isEmpty(userName) ? ""
                        : userName.substring(0, 1));
            } else {
                
                vh.setVisible(R.id.iv_head, true);
                vh.setVisible(R.id.tv_userhead, false);
                
                ImagesUtil.loadPeopleImage(messageUserEntry.getHeadUrl(),
                        (ImageView) vh.getView(R.id.iv_head));
            }
            
            vh.setText(R.id.tv_time, getFormatTime(messageUserEntry.getLastTime()));
            
            TextView tv_name = (TextView) vh.getView(R.id.tv_name);
            tv_name.setText(messageUserEntry.getUserName());

            TextView tv_message = (TextView) vh.getView(R.id.tv_message);
            // The SPANNABLE buffer type lets the text styled by SmileUtils keep its spans.
            tv_message.setText(SmileUtils.getSmiledText(mContext,
                    messageUserEntry.getLastMessage()), TextView.BufferType.SPANNABLE);
            
        } catch (Exception e) {
            
            e.printStackTrace();
        }
    }
    
    /**
     * When TimeUtils.daysOfTwo reports zero days between lastTime and the current date string,
     * only hours and minutes are shown, such as 14:05; otherwise month and day come first. Any
     * parse failure is printed, and an empty label is returned.
     */
    private String getFormatTime(String lastTime) {
        
        try {
            
            if(TimeUtils.daysOfTwo(lastTime, AbStdDateUtils.getCurrentDateStr())
                    == 0) {
                
                return AbStdDateUtils
                        .getParseDateToStr(AbStdDateUtils.getDate(lastTime),
                                "HH:mm");
            } else {
                
                return AbStdDateUtils
                        .getParseDateToStr(AbStdDateUtils.getDate(lastTime),
                                "MM-dd HH:mm");
            }
        } catch (Exception e) {
            
            e.printStackTrace();
        }
        
        return "";
    }
    
}

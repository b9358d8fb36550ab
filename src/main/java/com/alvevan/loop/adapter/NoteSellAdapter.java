/*
 * Shows a timeline of NoteVO entries grouped by day, using a single item layout. Each bind fills
 * the tag names and colour, the address, up to three attachment thumbnails in a nested
 * three-column grid, a part-of-day label, the clock time, a day header and a short list of names.
 * The day header depends on the neighbouring row: it shows on the first row, or when the day text
 * differs from the previous row's. Items must therefore arrive ordered so that each day's notes
 * are adjacent.
 */
package com.alvevan.loop.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.common.support.utils.AbImageDisplay;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbStdDateUtils;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ItemViewDelegate;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.telnono.main.baseplatform.util.ScreenUtil;
import com.telnono.main.baseplatform.util.StdTimeUtils;
import com.alvevan.loop.R;
import com.alvevan.loop.bean.get.NoteVO;
import com.alvevan.loop.bean.get.SocialNetworkVO;
import com.alvevan.loop.bean.get.TagActivityVO;
import com.alvevan.loop.bean.post.UploadAttachmentVO;
import com.alvevan.loop.widget.DividerGridItemDecoration;
import com.alvevan.loop.widget.MyDisabledRecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class NoteSellAdapter extends MultiItemTypeRecyclerAdapter<NoteVO> {

    public NoteSellAdapter(Context context) {
        super(context);

        addItemViewDelegate(new ItemViewDelegate<NoteVO>() {

            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_note;
            }

            @Override
            public boolean isForViewType(NoteVO data, int position) {
                return true;
            }

            @Override
            public void convert(ViewRecycleHolder holder, NoteVO data, int position) {

                getTag(holder, data);                                      //标签设定
                holder.setText(R.id.tv_place, data.getAddress());  //发布笔记所在地点，如：深圳市宝安区
                setRecycler(holder, data);           //附件图片设定
                holder.setText(R.id.tv_time_label, getTimeLabel(data));    //行首时间标注，如上午中午下午
                holder.setText(R.id.tv_time, getTime(data));        //行尾发布时间
                showTopTime(holder, position);     //上半部分时间标注
                holder.setText(R.id.tv_name, getName(data));       //经纪人信息
            }

        });

    }

    /**
     * Joins the first two names with ";" and, when there are three or more entries, adds the
     * total. For example, A, B, C, D gives "A;B 等4个经纪人", and a null or empty list gives "".
     */
    private String getName(NoteVO data) {
        List<SocialNetworkVO> list = data.getSocialNetworkVOList();
        StringBuilder stringBuilder = new StringBuilder();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                SocialNetworkVO socialNetworkVO = list.get(i);
                if (i < 2) {
                    if (stringBuilder.toString().isEmpty())
                        stringBuilder.append(socialNetworkVO.getName());
                    else {
                        stringBuilder.append(";");
                        stringBuilder.append(socialNetworkVO.getName());
                    }
                }
                // The suffix is written once, on reaching the third entry, and uses the full list
                // size rather than the number of names shown.
                if (i == 2) {
                    stringBuilder.append(" 等");
                    stringBuilder.append(list.size());
                    stringBuilder.append("个经纪人");
                }
            }
        }
        if (stringBuilder.toString().isEmpty())
            return "";
        return stringBuilder.toString();
    }

    /**
     * The header shows on the first row, or when the day text differs from the previous item's, so
     * only the first note of each day gets one.
     */
    private void showTopTime(ViewRecycleHolder viewRecycleHolder, int position) {
        NoteVO noteVO = getItem(position);
        boolean showHeader = position == 0;
        if (position > 0) {
            NoteVO noteVO_ahead = getItem(position - 1);
            String timeAhead = getCustomTime(noteVO_ahead.getNoteTime());
            String time = getCustomTime(noteVO.getNoteTime());
            showHeader = !timeAhead.equals(time);
        }
        if (showHeader)
            viewRecycleHolder.setText(R.id.tv_top_time, getCustomTime(noteVO.getNoteTime()));
        // Visibility is always set, so a recycled row that showed a header hides it when not
        // needed.
        viewRecycleHolder.setVisible(R.id.tv_top_time, showHeader);
        viewRecycleHolder.setVisible(R.id.ll_time,showHeader);
    }

    /**
     * Builds the day text as yyyy-MM-dd followed by the weekday text. showTopTime compares these
     * strings to detect a new day.
     */
    public String getCustomTime(String noteTime) {

        Date noteDate = AbStdDateUtils.parseStringToDate(noteTime);
        Calendar c = Calendar.getInstance();
        c.setTime(noteDate);

        String result = StdTimeUtils.formatToString(noteTime, "yyyy-MM-dd");
        result += " " + AbStdDateUtils.getWeekDayCN2(c);
        return result;

    }

    private String getTime(NoteVO noteVO) {
        return StdTimeUtils.formatToString(noteVO.getNoteTime(), StdTimeUtils.dateFormat6.toPattern());
    }


    /**
     * Maps the note's hour to a part-of-day label using the bounds 6, 9, 12, 14, 17 and 19. For
     * example, hour 13 falls below 14 and gives "中午", and hour 19 or later gives "晚上".
     */
    public String getTimeLabel(NoteVO noteVO) {

        String noteTime = noteVO.getNoteTime();
        Date noteDate = StdTimeUtils.parseStringToDate(noteTime);
        Calendar c = Calendar.getInstance();
        c.setTime(noteDate);

        int hour = c.get(Calendar.HOUR_OF_DAY);

        if (hour < 6) {
            return "凌晨";
        } else if (hour < 9) {
            return "早上";
        } else if (hour < 12) {
            return "上午";
        } else if (hour < 14) {
            return "中午";
        } else if (hour < 17) {
            return "下午";
        } else if (hour < 19) {
            return "傍晚";
        } else {
            return "晚上";
        }

    }

    /**
     * Shows up to three thumbnails, or hides the picture section and its divider line when there
     * are none.
     */
    private void setRecycler(ViewRecycleHolder holder, NoteVO data) {
        MyDisabledRecyclerView recyclerView = (MyDisabledRecyclerView) holder.getView(R.id.rv_pics);
        List<String> list = getPics(data);
        if (list == null || list.size() == 0) {
            holder.setVisible(R.id.iv_last_line, false);
            holder.setVisible(R.id.ll_pic, false);
        } else {
            holder.setVisible(R.id.iv_last_line, true);
            holder.setVisible(R.id.ll_pic, true);
            // 复用的列表项已带有分隔装饰时不再重复添加
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(new DividerGridItemDecoration(ScreenUtil.dip2px(5), ScreenUtil.dip2px(5), mContext.getResources().getColor(R.color.transparent)));
            }
            // A new grid manager and inner adapter are set on every bind, so a recycled row always
            // shows this note's pictures.
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
            recyclerView.setAdapter(new CommonRecyclerviewAdapter<String>(mContext, R.layout.note_pic, list) {
                @Override
                protected void convert(ViewRecycleHolder holder, String item, int position) {
                    AbImageDisplay.display((ImageView) holder.getView(R.id.iv_pic), item);
                }
            });
            // The count is the full attachment list size, not the number of thumbnails. For
            // example, 5 attachments show 3 thumbnails and "5张".
            holder.setText(R.id.tv_num, "" + (AbPreconditions.checkNotEmptyList(data.getUploadAttachmentVOList()) ? data.getUploadAttachmentVOList().size() : 0) + "张");
        }
    }

    /**
     * Joins the tag names with " | " and picks the row colour. The row is green with blue text
     * unless any tag has category id 2, which makes it orange.
     */
    private void getTag(ViewRecycleHolder holder, NoteVO data) {
        boolean isGreen = true;
        StringBuilder stringBuilder = new StringBuilder();
        if (data.getTagActivityVOList() != null) {
            for (int i = 0; i < data.getTagActivityVOList().size(); i++) {
                TagActivityVO tagActivityVO = data.getTagActivityVOList().get(i);
                if (i < data.getTagActivityVOList().size() - 1) {
                    stringBuilder.append(tagActivityVO.getTagActivityName());
                    stringBuilder.append(" | ");
                } else
                    stringBuilder.append(tagActivityVO.getTagActivityName());
                // One tag with category 2 anywhere in the list is enough to switch the whole row
                // to orange.
                if (tagActivityVO.getTagActivityCategoryId() == 2) {
                    isGreen = false;
                }
            }
        }

        holder.setText(R.id.tv_tag, stringBuilder.toString());
        if (isGreen) {
            holder.setBackgroundRes(R.id.ll_bg_right, R.drawable.bg_note_green);
            holder.setTextColor(R.id.tv_tag, mContext.getResources().getColor(R.color.sys_blue));
        } else {
            holder.setBackgroundRes(R.id.ll_bg_right, R.drawable.bg_note_orange);
            holder.setTextColor(R.id.tv_tag, mContext.getResources().getColor(R.color.sys_orange_2));
        }
    }

    /**
     * Builds thumbnail URLs from the non-null attachments and stops after three.
     */
    private List<String> getPics(NoteVO data) {
        List<String> list = new ArrayList<>();
        if (data.getUploadAttachmentVOList() != null) {
            for (int i = 0; i < data.getUploadAttachmentVOList().size(); i++) {
                UploadAttachmentVO upload = data.getUploadAttachmentVOList().get(i);
                if (upload != null) {
                    // The URL is the domain and path joined with no separator.
                    String path = upload.getUrlDomain() + upload.getUrlPath();
                    if (list.size() < 3)
                        list.add(path);
                    else
                        break;
                }
            }
        }
        return list;
    }

}

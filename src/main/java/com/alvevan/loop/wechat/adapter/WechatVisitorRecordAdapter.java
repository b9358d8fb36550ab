/*
 * Lists the visitors of one share. Each row shows the visitor's name and avatar, a colored visit
 * count with the longest stay, an optional tendency tag, and a nested list of visit details
 * rendered by `WechatVisitorRecordItemAdapter`. That nested list is collapsed to `MAX_NUM` entries
 * until the visitor's `localOpen` flag is set. `shareType` is read while binding, so it must be
 * set through `setShareType` before rows bind; otherwise a refresh is needed. Three listeners are
 * shared by all rows and find their visitor through the clicked view's tag: one opens the
 * visitor's record screen, one copies the nick name and then starts another app, and one toggles
 * the expand state.
 */
package com.alvevan.loop.wechat.adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ItemViewDelegate;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;
import com.alvevan.loop.R;
import com.alvevan.loop.bean.wechat.HouseShareVisitDetail;
import com.alvevan.loop.bean.wechat.HouseShareVisitorList;
import com.alvevan.loop.wechat.MicroStoreHouseType;
import com.alvevan.loop.wechat.activity.VisitorVisitRecordActivity;
import com.alvevan.loop.wechat.utils.PackageUtils;
import com.alvevan.loop.wechat.utils.SpanUtils;
import com.alvevan.loop.wechat.utils.TimeUtils;

import java.util.List;

public class WechatVisitorRecordAdapter extends MultiItemTypeRecyclerAdapter<HouseShareVisitorList> {

    /**
     * Defaults to 0 until `setShareType` is called. Only `convert` reads it, to decide the tag's
     * visibility and icon, so rows already bound keep their old tag until they are rebound.
     */
    private int shareType;

    public WechatVisitorRecordAdapter(Context context) {
        super(context);
        addItemViewDelegate(new ItemViewDelegate<HouseShareVisitorList>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_wechat_visit_detail;
            }

            @Override
            public boolean isForViewType(HouseShareVisitorList item, int position) {
                // Only this one delegate is registered and it accepts every item, so all rows
                // share one layout.
                return true;
            }

            @Override
            public void convert(ViewRecycleHolder holder, HouseShareVisitorList houseShareVisiterListDTO, int position) {
                // A non-empty remark name takes precedence over the nick name.
                holder.setText(R.id.tv_name, TextUtils.isEmpty(houseShareVisiterListDTO.getRemarkName()) ? houseShareVisiterListDTO.getNickName() : houseShareVisiterListDTO.getRemarkName());
                ImageLoaderUtils.loadUserImage(houseShareVisiterListDTO.getHeadImgUrl(), (ImageView) holder.getView(R.id.img_head));
                TextView tvVisitNumberTime = holder.getView(R.id.tv_visit_number_time);

                // Builds "visits N times, stayed T" with the count and the duration in separate
                // colors. The duration comes from `getMaxVisitTime` in seconds.
                tvVisitNumberTime.setText(new SpanUtils().append("访问 ")
                        .append(houseShareVisiterListDTO.getMaxVisitCount() + "")
                        .setForegroundColor(context.getResources().getColor(R.color.orange))
                        .append(" 次，共停留 ")
                        .append(TimeUtils.secondToTime(houseShareVisiterListDTO.getMaxVisitTime()))
                        .setForegroundColor(context.getResources().getColor(R.color.color_74c348))
                        .create());

                // The tag is visible only for a high-tendency visitor on a house or article share.
                // The icon is the intention tag for houses and the interested tag for everything
                // else.
                holder.setVisible(R.id.img_tag, houseShareVisiterListDTO.isHighTendency() && (MicroStoreHouseType.isHouse(shareType) || MicroStoreHouseType.isArticle(shareType)));
                holder.setImageResource(R.id.img_tag, MicroStoreHouseType.isHouse(shareType) ? R.drawable.tag_intention : R.drawable.tag_interested);

                // The listeners are shared fields, so the clicked item travels in the view tag.
                // The tag is reassigned on every bind because recycled holders would otherwise
                // point at a previous visitor.
                holder.setOnClickListener(R.id.rl_head, itemClickListener);
                holder.getView(R.id.rl_head).setTag(houseShareVisiterListDTO);

                holder.setOnClickListener(R.id.tv_copy, copyClickListener);
                holder.getView(R.id.tv_copy).setTag(houseShareVisiterListDTO);
                holder.setOnClickListener(R.id.rl_more, moreClickListener);
                holder.getView(R.id.rl_more).setTag(houseShareVisiterListDTO);

                RecyclerView xRecyclerView = holder.getView(R.id.xRecyclerView);
                // Nested scrolling is turned off so the inner list does not scroll on its own
                // inside the outer list.
                xRecyclerView.setNestedScrollingEnabled(false);
                WechatVisitorRecordItemAdapter adapter;
                // Reuses the nested adapter left on a recycled row; it is created, with a vertical
                // linear layout, only when none of this type is attached.
                if (xRecyclerView.getAdapter() == null || !(xRecyclerView.getAdapter() instanceof WechatVisitorRecordItemAdapter)) {
                    adapter = new WechatVisitorRecordItemAdapter(mContext);
                    xRecyclerView.setLayoutManager(new LinearLayoutManager(context));
                    xRecyclerView.setAdapter(adapter);
                } else {
                    adapter = (WechatVisitorRecordItemAdapter) xRecyclerView.getAdapter();
                }
                List<HouseShareVisitDetail> houseShareVisitDetailDTOS = houseShareVisiterListDTO.getHouseShareVisitDetailDTOS();
                // Worked example with `MAX_NUM` 4 and 6 entries: the "more" row shows; collapsed,
                // only entries 0–3 are passed on, and expanded, all 6 are shown with the collapse
                // label and up arrow. With 4 or fewer entries, or a null list, the "more" row is
                // hidden and the list is passed on whole.
                if (houseShareVisitDetailDTOS != null && houseShareVisitDetailDTOS.size() > WechatVisitorRecordItemAdapter.MAX_NUM) {
                    holder.setVisible(R.id.rl_more, true);
                    if (houseShareVisiterListDTO.isLocalOpen()) {
                        holder.setText(R.id.tv_more_list, "收起");
                        holder.setImageResource(R.id.img_more_list, R.drawable.bg_shape_arrow_up);
                    } else {
                        holder.setText(R.id.tv_more_list, "展开更多");
                        holder.setImageResource(R.id.img_more_list, R.drawable.bg_shape_arrow_down);
                        // collapsed: only the first entries are shown
                        houseShareVisitDetailDTOS = houseShareVisitDetailDTOS.subList(0, WechatVisitorRecordItemAdapter.MAX_NUM);
                    }
                } else {
                    holder.setVisible(R.id.rl_more, false);
                }
                adapter.replaceAll(houseShareVisitDetailDTOS);
            }
        });
    }

    /**
     * Takes effect only for rows bound after the call.
     */
    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Ignores clicks whose view tag is not a visitor item.
            if (v.getTag() != null && v.getTag() instanceof HouseShareVisitorList) {
                HouseShareVisitorList info = (HouseShareVisitorList) v.getTag();
                // Casts the adapter's context to `Activity`, so the adapter must be created with
                // an Activity context for this click to work.
                VisitorVisitRecordActivity.launch((Activity) mContext, info.getOpenId());
            }
        }
    };

    private View.OnClickListener copyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getTag() != null && v.getTag() instanceof HouseShareVisitorList) {
                HouseShareVisitorList info = (HouseShareVisitorList) v.getTag();
                ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("Label", info.getNickName());
                // If no clipboard service is returned, nothing is copied and neither the toast nor
                // the app launch happens.
                if (cmb != null) {
                    cmb.setPrimaryClip(clipData);
                    AbToast.show(R.string.txt_share_copy_wechat_name);
                    // The launch is posted on the clicked view to run 500 ms after the toast, not
                    // right away.
                    v.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            PackageUtils.startWechat();
                        }
                    }, 500);
                }
            }
        }
    };

    private View.OnClickListener moreClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getTag() != null && v.getTag() instanceof HouseShareVisitorList) {
                HouseShareVisitorList info = (HouseShareVisitorList) v.getTag();
                // Toggles only if the visitor is still in this adapter's data. `notifyItemChanged`
                // rebinds just that row, rerunning `convert` so the new expand state and
                // truncation apply.
                if (getDatas().indexOf(info) >= 0) {
                    info.setLocalOpen(!info.isLocalOpen());
                    notifyItemChanged(getDatas().indexOf(info));
                }
            }
        }
    };
}

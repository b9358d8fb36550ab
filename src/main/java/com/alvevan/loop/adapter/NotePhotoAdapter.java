/*
 * Backs the photo grid used when adding a note and when viewing one, using one list of IPhotoBean
 * items. In edit mode the shared addPlus sentinel is kept at the end of the list while fewer than
 * nine real photos are present. Each bind then shows either a plus tile or a photo with a delete
 * badge. In detail mode no sentinel is added, and tapping a photo opens ActivityBigPic with every
 * image URI. setDetailMode should be called before data is set, because the sentinel is added or
 * left out when items are inserted.
 */
package com.alvevan.loop.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.activity.ActivityBigPic;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.telnono.main.baseplatform.util.ActivityManagerUtils;
import com.telnono.main.baseplatform.view.RoundSquareImageView;
import com.alvevan.loop.R;
import com.alvevan.loop.bean.appbean.IPhotoBean;
import com.alvevan.loop.bean.appbean.LocationImageBean;
import com.alvevan.loop.utils.LinkImageLoading;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加笔记-图片适配器
 */
public class NotePhotoAdapter extends CommonRecyclerviewAdapter<IPhotoBean> {

    /**
     * The plus tile is found with equals against this single static instance, which every adapter
     * of this class shares.
     */
    public final static LocationImageBean addPlus = new LocationImageBean("addPlus");

    /**
     * Three tiles share the screen width minus 87dp. For example, a 1080px screen at density 3
     * gives (1080 - 261) / 3 = 273px per tile and a 251px image.
     */
    private int ItemWHParent = (AbScreenUtil.getScreenWidth() - AbScreenUtil.dip2px(87)) / 3;
    private int ItemWHImage = ItemWHParent - 22;

    private LinkImageLoading mLinkImageLoading;

    private boolean isDetailMode = false;

    public NotePhotoAdapter(Context context) {
        super(context, R.layout.item_addnote_photo);
        // The context must be an Activity; the image loader and the big-picture launch both cast
        // to one.
        mLinkImageLoading = new LinkImageLoading((Activity) context);
    }

    public boolean isDetailMode() {
        return isDetailMode;
    }

    public void setDetailMode(boolean detailMode) {
        isDetailMode = detailMode;
    }

    @Override
    public void replaceAll(List<IPhotoBean> iPhotoBeans) {
        // A null list empties the adapter through clear() and does not add the plus tile.
        if (iPhotoBeans == null) {
            clear();
            return;
        }
        mDatas.clear();
        mDatas.addAll(iPhotoBeans);
        // Nine or more photos get no plus tile. For example, 8 photos become 9 entries with the
        // plus tile last.
        if (!isDetailMode && mDatas.size() < 9) {
            mDatas.add(addPlus);
        }
        notifyDataSetChanged();
    }

    @Override
    public void add(IPhotoBean item) {
        if (item == null) {
            return;
        }
        mDatas.add(item);
        // Removing the sentinel after appending moves it behind the new photo. For example, 8
        // photos plus the tile, after one more photo, become 10 entries, then 9 once the tile is
        // removed, so no tile is added back.
        mDatas.remove(addPlus);
        if (!isDetailMode) {
            // In detail mode the sentinel removed above is not added back.
            if (mDatas.size() >= 9) {
                mDatas.remove(addPlus);
            } else {
                mDatas.add(addPlus);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void addAll(List<IPhotoBean> iPhotoBeans) {
        if (iPhotoBeans == null) {
            return;
        }
        mDatas.addAll(iPhotoBeans);
        // Same rule as add: the sentinel moves to the end, or is dropped once the list holds nine
        // or more entries.
        mDatas.remove(addPlus);
        if (!isDetailMode) {
            if (mDatas.size() >= 9) {
                mDatas.remove(addPlus);
            } else {
                mDatas.add(addPlus);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(final ViewRecycleHolder holder, IPhotoBean item, final int position) {
        View rl_parent = holder.getView(R.id.rl_addphoto_parent);
        View rl_icon = holder.getView(R.id.rl_icon);
        View rl_plus = holder.getView(R.id.rl_plus);
        RelativeLayout.LayoutParams rl_parent_params = (RelativeLayout.LayoutParams) rl_parent.getLayoutParams();
        rl_parent_params.height = ItemWHParent;
        rl_parent_params.width = ItemWHParent;
        rl_parent.setLayoutParams(rl_parent_params);

        RelativeLayout.LayoutParams rl_icon_params = (RelativeLayout.LayoutParams) rl_icon.getLayoutParams();
        rl_icon_params.height = ItemWHImage;
        rl_icon_params.width = ItemWHImage;
        rl_icon.setLayoutParams(rl_icon_params);

        ImageView iv_del_icon = (ImageView) holder.getView(R.id.iv_del_icon);
        // Detail mode is read-only: the delete badge and plus tile are hidden, and a tap opens the
        // large viewer.
        if (isDetailMode) {
            iv_del_icon.setVisibility(View.GONE);
            rl_plus.setVisibility(View.GONE);
            RoundSquareImageView iv_icon = (RoundSquareImageView) holder.getView(R.id.image_icon);
            mLinkImageLoading.displayImageGlideBuild(item.getImageUri(), iv_icon);
            AbViewUtil.setOnclickLis(iv_icon, new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    //打开大图
                    Intent intent = new Intent(mContext, ActivityBigPic.class);
                    // The viewer gets the tapped index together with the full URI list, so it
                    // opens on the tapped photo.
                    intent.putExtra("index", position);
                    intent.putExtra("photos", getUrlStrings());
                    ActivityManagerUtils.getManager().goFoResult((Activity) mContext, intent);
                }
            });
        } else {
            // Shows the plus tile. Its delete listener is cleared so a recycled view cannot remove
            // an item.
            if (addPlus.equals(item)) {
                rl_icon.setVisibility(View.GONE);
                iv_del_icon.setVisibility(View.GONE);
                rl_plus.setVisibility(View.VISIBLE);
                AbViewUtil.setOnclickLis(iv_del_icon, null);
                AbViewUtil.setOnclickLis(rl_plus, new View.OnClickListener() {// 添加新数据的点击事件
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        if (getAdapterListener() != null) {
                            // The add action itself is left to the adapter listener, which gets
                            // the plus tile's view id and holder.
                            getAdapterListener().onclick(v.getId(), holder);
                        }
                    }
                });
            } else {
                rl_icon.setVisibility(View.VISIBLE);
                iv_del_icon.setVisibility(View.VISIBLE);
                rl_plus.setVisibility(View.GONE);
                AbViewUtil.setOnclickLis(iv_del_icon, new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // After a delete the plus tile comes back if it was missing. For example,
                        // with 9 photos and no tile, deleting one leaves 8 and add(addPlus)
                        // appends the tile.
                        remove(position);
                        if (!getDatas().contains(addPlus)) {
                            add(addPlus);
                        }
                    }
                });
                // Clears any add listener left over from when this view showed the plus tile.
                AbViewUtil.setOnclickLis(rl_plus, null);

                ImageView iv_icon = (ImageView) holder.getView(R.id.image_icon);
                mLinkImageLoading.displayImageGlideBuild(item.getImageUri(), iv_icon);
            }
        }

    }

    /**
     * Collects each item's image URI in list order, so indexes match the grid positions sent to
     * the viewer.
     */
    public ArrayList<String> getUrlStrings() {
        ArrayList<String> urls = new ArrayList<String>();
        for (int i = 0; i < getDatas().size(); i++) {
            urls.add(getDatas().get(i).getImageUri());
        }
        return urls;
    }

}

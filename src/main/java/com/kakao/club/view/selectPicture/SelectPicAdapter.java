/*
 * Shows a grid of picked pictures with an optional add tile at the end. Callers change the picture
 * list through replace, add or del, and each of these calls refresh. refresh copies the real list,
 * appends a blank BasePicture as the add tile while editing is on and the limit is not reached,
 * and passes the result to replaceAll. convert draws the last position as the add tile, or else a
 * picture with its tag and close button. Tapping the add tile opens a camera or album popup whose
 * result comes back through imgCallBack and is appended; tapping a picture opens the full-screen
 * viewer.
 */
package com.kakao.club.view.selectPicture;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.common.support.utils.AbImageDisplay;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.activity.ActivityBigPic;
import com.kakao.club.activity.CameraActivity;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.rxlibui.component.pop.IMActionPopupItem;
import com.dorvono.rxlibui.component.pop.IMButtomPopup;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.telnono.main.baseplatform.picture.utils.PhotoUtil;
import com.telnono.main.baseplatform.util.ActivityManagerUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectPicAdapter extends CommonRecyclerviewAdapter<BasePicture> {

    private Context context;
    /**
     * Holds only the real pictures; the add tile exists only in the list given to replaceAll, so
     * this list and the displayed data can differ by one item.
     */
    private List<BasePicture> pictures = new ArrayList<>();
    private boolean editAble = true;
    /**
     * A negative limit means unlimited; refresh compares the picture count against it to decide
     * whether the add tile is appended.
     */
    private int totalNum = -1;
    private int columnCount = -1;
    private boolean lastNoPaddding;

    public SelectPicAdapter(Context context) {
        super(context, R.layout.item_select_pic_drag);
        this.context = context;
    }

    public void init() {
        refresh();
    }


    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    public void setEditAble(boolean editAble) {
        this.editAble = editAble;
    }

    /**
     * Returns the adapter's own list, not a copy, so changes made by the caller show up on the
     * next refresh.
     */
    public List<BasePicture> getRealPictures() {
        return pictures;
    }

    /**
     * A null argument leaves the list empty, so the grid shows only the add tile when editing is
     * enabled.
     */
    public void replace(List<BasePicture> pictures) {
        this.pictures.clear();
        if (pictures != null) this.pictures.addAll(pictures);
        refresh();
    }

    public void lastNoPaddding(boolean lastNoPaddding) {
        this.lastNoPaddding = lastNoPaddding;
    }

    public void add(List<BasePicture> pictures) {
        this.pictures.addAll(pictures);
        refresh();
    }

    /**
     * BasePicture does not override equals, so this removes the exact instance that was stored as
     * the close button's tag.
     */
    public void del(BasePicture bean) {
        this.pictures.remove(bean);
        refresh();
    }

    private View.OnClickListener closeClick = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            if (v.getTag() != null && v.getTag() instanceof BasePicture) {
                BasePicture basePicture = (BasePicture) v.getTag();
                del(basePicture);
            }
        }
    };

    /**
     * Records whether refresh appended the add tile; convert and showBigImage read it to tell the
     * last item apart from a real picture.
     */
    private boolean showAdd = true;

    /**
     * 刷新，可编辑且未达到上限时在末尾追加添加按钮
     */
    private void refresh() {
        List<BasePicture> show = new ArrayList<>();
        if (pictures != null) {
            show.addAll(pictures);
        }
        // Example: with totalNum 3, two pictures give three displayed items with the add tile
        // last, while three pictures give three items and no tile.
        if (editAble && (totalNum < 0 || show.size() < totalNum)) {
            show.add(new BasePicture());
            showAdd = true;
        } else {
            showAdd = false;
        }
        replaceAll(show);
    }


    @Override
    protected void convert(ViewRecycleHolder holder, BasePicture bean, final int position) {
        ImageView del = holder.getView(R.id.img_close);
        ImageView img = holder.getView(R.id.img_content);
        TextView tag = holder.getView(R.id.tv_tag);
        RelativeLayout parentView = holder.getView(R.id.rl_parent);
        RelativeLayout rlContent = holder.getView(R.id.rl_content);
        RelativeLayout rlAdd = holder.getView(R.id.rl_add);

        del.setOnClickListener(closeClick);
        del.setTag(bean);
        rlContent.setOnClickListener(contentClick);
        rlContent.setTag(bean);
        rlAdd.setOnClickListener(addClick);

        // The add tile is recognised by position rather than by its bean, because refresh always
        // places it last.
        if (position == getItemCount() - 1 && showAdd && editAble) {
            rlContent.setVisibility(View.GONE);
            rlAdd.setVisibility(View.VISIBLE);
            tag.setVisibility(View.GONE);
        } else {
            rlContent.setVisibility(View.VISIBLE);
            rlAdd.setVisibility(View.GONE);
            if (TextUtils.isEmpty(getItem(position).getTag())) {
                tag.setVisibility(View.GONE);
                tag.setText("");
            } else {
                tag.setVisibility(View.VISIBLE);
                tag.setText(getItem(position).getTag());
            }
            // The close button needs both the adapter-wide editAble and the picture's own flag, so
            // pictures added as non-editable cannot be removed.
            del.setVisibility(editAble && bean.isEdit() ? View.VISIBLE : View.GONE);
            AbImageDisplay.displayImage(getItem(position).getUrl(), img);
        }

        if (lastNoPaddding) {
            // Ceiling division to count rows. Example: 6 items in 4 columns gives 6/4 = 1 plus 1
            // for the remainder, so 2 rows; positions 4 and 5, the last row, lose their bottom
            // padding and the others keep 10dp.
            int needHLayoutCount = getItemCount() / columnCount;
            if (getItemCount() % columnCount > 0) {
                needHLayoutCount += 1;
            }
            if (position >= (needHLayoutCount - 1) * columnCount) {
                parentView.setPadding(0, 0, 0, 0);
            } else {
                parentView.setPadding(0, 0, 0, AbScreenUtil.dip2px(10.0F));
            }

        }
    }

    private View.OnClickListener contentClick = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            if (v.getTag() != null && v.getTag() instanceof BasePicture) {
                BasePicture basePicture = (BasePicture) v.getTag();
                if (basePicture != null) {
                    // The index comes from the adapter's displayed data; showBigImage clamps a
                    // missing item's -1 to 0.
                    showBigImage(getDatas().indexOf(basePicture));
                }
            }
        }
    };


    /**
     * Default result handler: each returned path becomes an untagged, editable BasePicture, is
     * appended through add, and the paths are then forwarded to imgSelectedCallBack.
     */
    private PhotoUtil.CallBack imgCallBack = new PhotoUtil.CallBack() {
        @Override
        public void success(List<String> imgs) {
            if (imgs != null) {
                List<BasePicture> ps = new ArrayList<>();
                for (String img : imgs) {
                    ps.add(new BasePicture(img, ""));
                }
                add(ps);

                if (imgSelectedCallBack != null) {
                    imgSelectedCallBack.selected(imgs);
                }

            }
        }
    };


    //图片选择监听
    private IMButtomPopup.OnPopupItemOnClickListener picPopupClickLis = new IMButtomPopup.OnPopupItemOnClickListener() {
        @Override
        public void onPopupItemClick(IMActionPopupItem item, int position) {
            // The item value matches the numbers given to the popup actions in showSelectPhoto: 1
            // for the camera, 2 for the album.
            switch (item.mItemValue) {
                case 1:
                    CameraActivity.launch((Activity) context, imgCallBack);
                    break;
                case 2:
                    // getItemCount() - 1 equals the real picture count while the add tile is
                    // shown, which is the only time the add tile can be tapped.
                    PhotoUtil.startPhotoMultiSelectActivity((Activity) context, 123, getItemCount() - 1, totalNum, imgCallBack);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 添加选图
     */
    private View.OnClickListener addClick = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            showSelectPhoto();
        }
    };

    /**
     * context must be an Activity, since it is cast for the popup and for the launches made from
     * it.
     */
    protected void showSelectPhoto() {
        IMButtomPopup mMsgPop = new IMButtomPopup((Activity) context, -1, -1, picPopupClickLis);
        mMsgPop.addAction(new IMActionPopupItem(Html.fromHtml("<font color =#333333>拍照</font>"), false, 1, false));
        mMsgPop.addAction(new IMActionPopupItem(Html.fromHtml("<font color =#333333>从相册选择</font>"), false, 2, false));
        mMsgPop.setCancleBtn(Html.fromHtml("<font color =#333333>" + context.getResources().getString(R.string.cancel) + "</font>"));
        mMsgPop.showPop((Activity) context);

    }

    /**
     * 大图查看
     */
    private void showBigImage(int index) {
        if (index < 0) {
            index = 0;
        }
        List<String> lis = new ArrayList<>();

        // Excludes the trailing add tile so that only real picture URLs are sent to the viewer.
        final int size = showAdd ? getItemCount() - 1 : getItemCount();
        for (int i = 0; i < size; i++) {
            lis.add(getItem(i).getUrl());
        }

        Intent intent = new Intent(context, ActivityBigPic.class);
        // The URL list and the starting index travel as extras, and ActivityBigPic reads them
        // under these keys.
        intent.putExtra("imgsUrl", (Serializable) lis);
        intent.putExtra("whichPhoto", index);
        ActivityManagerUtils.getManager().goTo((Activity) context, intent);
    }


    /* ================img callback===============*/

    /**
     * 图片选择返回
     */
    public interface ImgSelectedCallBack {
        void selected(@Nullable List<String> imgs);
    }

    private ImgSelectedCallBack imgSelectedCallBack;

    public void setImgSelectedCallBack(ImgSelectedCallBack imgSelectedCallBack) {
        this.imgSelectedCallBack = imgSelectedCallBack;
    }

    /**
     * 图片拍照选择返回
     */
    public void setImgCallBack(PhotoUtil.CallBack imgCallBack) {
        // Replacing this callback also replaces the default one that appends pictures, because the
        // popup listener reads this field when an item is clicked.
        this.imgCallBack = imgCallBack;
    }

    /* ================img callback end===============*/

    /**
     * 图片操作回调
     */
    public interface SelectCallBack {
        void select(int whichImg, int total);
    }

    private SelectCallBack selectCallBack;


}

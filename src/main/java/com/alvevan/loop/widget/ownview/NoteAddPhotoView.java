/*
 * A form field that shows picked photos in a four-column grid and reports them as JSON through
 * INoteFormView. Callers add photos with addOnePic or addMutilPics, ask getSelectPhotosNum how
 * many more may be picked, and can replace the whole list with setSelectPic. The title turns red
 * through showRedTitle and goes back to normal whenever photos are added.
 */
package com.alvevan.loop.widget.ownview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.telnono.main.baseplatform.util.ScreenUtil;
import com.alvevan.loop.R;
import com.alvevan.loop.adapter.NotePhotoAdapter;
import com.alvevan.loop.bean.appbean.IPhotoBean;
import com.alvevan.loop.widget.DividerGridItemDecoration;
import com.alvevan.loop.widget.projectmanagement.INoteFormView;

import java.util.ArrayList;

public class NoteAddPhotoView extends LinearLayout implements INoteFormView {

    private RecyclerView mRecyclerView;
    private NotePhotoAdapter mNotePhotoAdapter;
    private TextView tvTitle;//表格标题 提示用户是否必须输入

    public NoteAddPhotoView(Context context) {
        super(context);
        init();
    }

    public NoteAddPhotoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Inflating with this as the parent attaches the layout directly to this LinearLayout.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.note_addphotos, this);
        mRecyclerView = view.findViewById(R.id.id_add_photo);
        tvTitle = view.findViewById(R.id.tvTitle);
        mNotePhotoAdapter = new NotePhotoAdapter(view.getContext());
        // Grid cells are spaced 5 dp apart, and the spacing is drawn in a transparent color.
        DividerGridItemDecoration gridItemDecoration = new DividerGridItemDecoration(ScreenUtil.dip2px(5), ScreenUtil.dip2px(5), getContext().getResources().getColor(R.color.transparent));
        mRecyclerView.addItemDecoration(gridItemDecoration);
        RecyclerBuild recyclerBuild = new RecyclerBuild(mRecyclerView);
        recyclerBuild.setGridLayoutNoScroll(4);
        recyclerBuild.bindAdapter(mNotePhotoAdapter, false);
        // Nested scrolling is turned off, so the grid takes no part in nested scrolling with an
        // enclosing scroll container.
        mRecyclerView.setNestedScrollingEnabled(false);

        ArrayList<IPhotoBean> datas = new ArrayList<>();
        mNotePhotoAdapter.replaceAll(datas);
    }

    public void setOnAdapterClickListener(MultiItemTypeRecyclerAdapter.OnAdapterClickListener onAdapterClickListener) {
        if (mNotePhotoAdapter != null) {
            mNotePhotoAdapter.setOnAdapterItemListener(onAdapterClickListener);
        }
    }

    /**
     * 获取还可以选择的图片张数
     */
    public int getSelectPhotosNum() {

        // A list holding the addPlus item allows 10 entries in all, one of them being that item;
        // otherwise the limit is 9. For example, addPlus plus 3 photos gives 10 - 4 = 6, and 9
        // entries without it give 0. Math.max keeps the result from going negative.
        if (mNotePhotoAdapter.getDatas().contains(NotePhotoAdapter.addPlus)) {
            return Math.max(10 - mNotePhotoAdapter.getDatas().size(), 0);
        }
        return Math.max(9 - mNotePhotoAdapter.getDatas().size(), 0);
    }

    public void addOnePic(IPhotoBean photo) {
        mNotePhotoAdapter.add(photo);
        // Adding clears any red title set by showRedTitle.
        showNormalTitle();
    }

    public void addMutilPics(ArrayList images) {
        mNotePhotoAdapter.addAll(images);
        showNormalTitle();
    }

    public ArrayList<IPhotoBean> getSelectPhotos() {
        // The cast holds only while the adapter's list is an ArrayList.
        return (ArrayList<IPhotoBean>) mNotePhotoAdapter.getDatas();
    }

    public void setSelectPic(ArrayList selectPic) {
        // Unlike the add methods, this leaves the title color as it is.
        mNotePhotoAdapter.replaceAll(selectPic);
    }

    /**
     * 红色标题
     */
    @Override
    public void showRedTitle() {
        if (tvTitle != null) {
            tvTitle.setTextColor(tvTitle.getContext().getResources().getColor(R.color.sys_red));
        }
    }

    /**
     * 正常标题
     */
    public void showNormalTitle() {
        if (tvTitle != null) {
            tvTitle.setTextColor(tvTitle.getContext().getResources().getColor(R.color.cl_333333));
        }
    }

    /**
     * 设置标题名称
     */
    @Override
    public void setTitle(String title) {
        // A null or empty title hides the title view.
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(GONE);
        } else {
            tvTitle.setVisibility(VISIBLE);
            tvTitle.setText(title);
        }
    }

    @Override
    public String getValue() {
        // Returns null unless the list holds at least two entries. Otherwise Gson serializes every
        // entry in the list, including any addPlus item.
        if (AbPreconditions.checkNotEmptyList(getSelectPhotos()) && getSelectPhotos().size() > 1) {
            return new Gson().toJson(getSelectPhotos());
        }
        return null;
    }
}

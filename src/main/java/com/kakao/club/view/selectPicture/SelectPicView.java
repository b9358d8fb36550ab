/*
 * Custom layout that wraps a non-scrolling grid RecyclerView driven by a SelectPicAdapter and
 * converts plain URL strings into BasePicture entries. Inflated views read their edit flag and
 * column count from XML attributes before init builds the adapter. Pictures are limited to three
 * unless setMaxNum changes it. The public methods forward to the adapter.
 */
package com.kakao.club.view.selectPicture;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.kakao.topbroker.R;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;

import java.util.ArrayList;
import java.util.List;

public class SelectPicView extends RelativeLayout {

    /**
     * The initial picture limit; setMaxNum only stores a new value, so it applies from the next
     * replace, add or removal.
     */
    private static final int DEFAULT_NUM = 3;

    private boolean editAble = true;
    private boolean small;

    private SelectPicAdapter adapter;
    private RecyclerView recyclerView;
    private int columnCount = 4;
    private boolean singleLine = false;


    public SelectPicView(Context context) {
        super(context);
        init(context);
    }

    public SelectPicView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Must run before init, because init passes editAble and columnCount to the adapter and
        // the grid layout.
        initAttrs(context, attrs);
        init(context);

    }

    public SelectPicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initAttrs(context, attrs);
        init(context);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SelectPicView);
        // The pic_show_add attribute controls editing as a whole: the add tile and the close
        // buttons.
        editAble = typedArray.getBoolean(R.styleable.SelectPicView_pic_show_add, true);
        small = typedArray.getBoolean(R.styleable.SelectPicView_pic_small, false);
        singleLine = typedArray.getBoolean(R.styleable.SelectPicView_pic_single_line, false);
        columnCount = typedArray.getInteger(R.styleable.SelectPicView_pic_column_count, 4);
        typedArray.recycle();
    }

    private void init(Context context) {
        recyclerView = LayoutInflater.from(context).inflate(R.layout.select_pic_layout, this).findViewById(R.id.recycler_view);
        adapter = new SelectPicAdapter(context);
        adapter.setEditAble(editAble);
        int column = columnCount;
        adapter.setColumnCount(column);
        // The same column count goes to the layout and to the adapter, which uses it to find the
        // last row when bottom padding is removed.
        new RecyclerBuild(recyclerView).setGridLayoutNoScroll(column).bindAdapter(adapter, true);
        adapter.setTotalNum(DEFAULT_NUM);
        // Builds the first display, which is just the add tile when editing is enabled.
        adapter.init();

    }

    /* ================public func===============*/


    public void replace(List<String> imgs) {
        replace(imgs, true);
    }

    /**
     * @param isEdit 设置不可编辑 传入false
     */
    public void replace(List<String> imgs, boolean isEdit) {
        // A null or empty list clears every picture instead of being ignored, so the grid falls
        // back to the add tile alone.
        if (imgs == null || imgs.size() == 0) {
            adapter.replace(null);
            return;
        }
        List<BasePicture> ps = new ArrayList<>();
        for (String img : imgs) {
            ps.add(new BasePicture(img, "", isEdit));
        }
        adapter.replace(ps);
    }

    public void add(boolean isEdit,String... imgs) {
        // Unlike replace, an empty call returns without refreshing, so the existing pictures stay
        // as they are.
        if (imgs == null || imgs.length == 0) {
            return;
        }
        List<BasePicture> ps = new ArrayList<>();
        for (String img : imgs) {
            ps.add(new BasePicture(img, "", isEdit));
        }
        adapter.add(ps);
    }

    public void setMaxNum(int maxNum) {
        adapter.setTotalNum(maxNum);
    }

    public List<BasePicture> getRealPictures() {
        return adapter.getRealPictures();
    }

    /**
     * Changes only the flag; the add tile is appended or dropped on the adapter's next refresh.
     */
    public void setEditAble(boolean editAble) {
        if (adapter != null) {
            adapter.setEditAble(editAble);
        }
    }

    public void lastNoPadding(boolean noPadding) {
        if (adapter != null) {
            adapter.lastNoPaddding(noPadding);
        }
    }

    public void setImgSelectedCallBack(SelectPicAdapter.ImgSelectedCallBack imgSelectedCallBack){
        if (adapter != null) {
            adapter.setImgSelectedCallBack(imgSelectedCallBack);
        }
    }



    /* ================public func end===============*/
}

/*
 * Edits a list of room types as repeating rows in llContanier, each row holding name, room and
 * area fields and a delete icon. The add button appends an empty row, and refreshContent appends
 * one row for each entry of a JSON list. getContent reads every row back into RoomType objects and
 * returns them as one JSON string. refresh binds the view to an item only when its type is
 * HOUSE_TYPE; until then dynamicItem stays null and checkInput always passes.
 */
package com.alvevan.loop.widget.projectdynamic;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvono.dorvono.component.wordfilter.PriceFormatLimitFilter2;
import com.dorvono.dorvono.utils.AbJsonParseUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.alvevan.loop.R;
import com.alvevan.loop.bean.RoomType;
import com.alvevan.loop.widget.EditTextWithUnitView;

import java.util.ArrayList;
import java.util.List;

/**
 * 户型控件
 */
public class DynamicHouseTypeView extends RelativeLayout implements DynamicViewLis {

    // 布局内容
    private LinearLayout llContanier;
    private TextView tvTitle;
    private LinearLayout llAdd;

    // 动态item
    private DynamicItemBase dynamicItem;

    // 删除点击事件
    private View.OnClickListener removeClick = new View.OnClickListener() {
        // Shared by the delete icon of every row; each icon's tag holds its own row view, so this
        // one listener removes the right row.
        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            // instanceof is false for a null tag, so an icon without a row tag removes nothing.
            if (view.getTag() != null && view.getTag() instanceof View) {
                llContanier.removeView((View) view.getTag());
            }
        }
    };

    public DynamicHouseTypeView(Context context) {
        super(context);
        initView(context);
    }

    public DynamicHouseTypeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.dynamic_house_type_view_layout, this);
        llContanier = findViewById(R.id.llContanier);
        tvTitle = findViewById(R.id.tvTitle);
        llAdd = findViewById(R.id.ll_add);
        llAdd.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                addInputView(new RoomType());
            }
        });
    }

    /**
     * 添加输入
     */
    private void addInputView(RoomType roomType) {
        // Inflated without a parent because the finished row is added to llContanier at the end.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dynamic_house_type_item_view_layout, null);
        EditTextWithUnitView edtName = view.findViewById(R.id.edit_name);
        EditTextWithUnitView edtRoom = view.findViewById(R.id.edit_room);
        EditTextWithUnitView edtArea = view.findViewById(R.id.edit_area);
        ImageView imgDel = view.findViewById(R.id.img_delete);
        edtName.getLine().setVisibility(INVISIBLE);
        edtRoom.getLine().setVisibility(INVISIBLE);
        // Only the area field takes decimal numbers and is limited by PriceFormatLimitFilter2;
        // name and room take any text.
        edtArea.getEdtContent().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        edtArea.getEdtContent().setFilters(new InputFilter[]{new PriceFormatLimitFilter2(5, 2)});

        imgDel.setOnClickListener(removeClick);
        // The tag links the icon to this row for removeClick.
        imgDel.setTag(view);
        edtName.setText(roomType.getName());
        edtRoom.setText(roomType.getRoom());
        edtArea.setText(roomType.getArea());

        // Sets the title back to its normal colour whenever a row is added.
        showRedTitle(false);
        llContanier.addView(view);
    }

    @Override
    public boolean checkInput(boolean tip) {
        // Fails only for a required item with no rows at all; rows with blank fields still pass.
        if (dynamicItem != null && dynamicItem.isUIMust() && llContanier.getChildCount() == 0) {
            if (tip) {
                AbToast.show("请添加至少一个户型");
            }
            return false;
        }
        return true;
    }

    public void showRedTitle(boolean red) {
        if (tvTitle != null) {
            tvTitle.setTextColor(getResources().getColor(red ? R.color.sys_red : R.color.sys_white));
        }
    }

    @Override
    public List<String> getContent() {
        // Returns null when there are no rows. Otherwise it returns a one-element list: two rows,
        // for example, give one string holding a JSON array of two RoomType objects, in row order.
        if (llContanier.getChildCount() > 0) {
            List<RoomType> roomTypes = new ArrayList<>();
            for (int i = 0; i < llContanier.getChildCount(); i++) {
                View view = llContanier.getChildAt(i);
                EditTextWithUnitView edtName = view.findViewById(R.id.edit_name);
                EditTextWithUnitView edtRoom = view.findViewById(R.id.edit_room);
                EditTextWithUnitView edtArea = view.findViewById(R.id.edit_area);

                // Children missing any of the three fields are skipped.
                if (edtName != null && edtRoom != null && edtArea != null) {
                    RoomType roomType = new RoomType();
                    roomType.setName(edtName.getEdtContent().getText().toString());
                    roomType.setArea(edtArea.getEdtContent().getText().toString());
                    roomType.setRoom(edtRoom.getEdtContent().getText().toString());
                    roomTypes.add(roomType);
                }
            }

            List<String> texts = new ArrayList<>();
            texts.add(AbJsonParseUtils.getJsonString(roomTypes));
            return texts;
        }
        return null;
    }

    @Override
    public void refreshContent(String content) {
        // Parses the JSON that getContent writes. Rows are appended to any rows already present,
        // not swapped for them, and a null string or a null parse result adds nothing.
        if (content != null) {
            List<RoomType> roomTypes = (List<RoomType>) AbJsonParseUtils.jsonToBean(content, new TypeToken<List<RoomType>>() {
            }.getType());
            if (roomTypes != null) {
                for (RoomType roomType : roomTypes) {
                    addInputView(roomType);
                }
            }
        }
    }

    @Override
    public void refresh(DynamicItemBase item) {
        // Items of other types are ignored, leaving dynamicItem and the title unchanged.
        if (item.getUIType() == DynamicType.HOUSE_TYPE.getValue()) {
            this.dynamicItem = item;
            tvTitle.setText(item.getUITitle());
        }
    }

    @Override
    public DynamicItemBase getDynamicItemBase() {
        return dynamicItem;
    }
}

/*
 * A bottom popup with three wheel pickers for rooms, living rooms and bathrooms, pre-positioned
 * from id strings given to the constructor. It reports the chosen combination when confirm is
 * tapped. Each wheel shows a string list built alongside a CommonModel list in the same order, so
 * a wheel's selected index picks the matching model's name and id. Cancel or a tap on the content
 * background dismisses without reporting.
 */
package com.kakao.secretary.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.secretary.R;
import com.dorvono.rxlibui.component.pickview.commonpicker.CommonModel;
import com.dorvono.rxlibui.component.pickview.timepick.LoopView;
import com.dorvono.rxlibui.component.pop.BasePopWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 房型选择器
 */
public class RoomStylePickPopWinLoop extends BasePopWindow implements View.OnClickListener {
    private Context mContext;
    private OnPickCompletedListener mListener;

    private LoopView pickerRoom;
    private LoopView pickerLivingRoom;
    private LoopView pickerToilet;
    private Button cancelBtn;
    private Button confirmBtn;
    private View contentView;
    private View pickerContainerV;

    private String pickedId;
    private String name;
    private String defaultRoom;
    private String defaultLivingRoom;
    private String defaultToilet;
    private List<CommonModel> livingRoomModels = new ArrayList<>();
    private List<CommonModel> roomModels = new ArrayList<>();
    private List<CommonModel> toiletModels = new ArrayList<>();

    public RoomStylePickPopWinLoop(Context context, String room, String livingRoom, String toilet,
                                   OnPickCompletedListener onPickCompletedListener) {
        super(context);
        mContext = context;
        mListener = onPickCompletedListener;
        defaultRoom = room;
        defaultLivingRoom = livingRoom;
        defaultToilet = toilet;
        // init uses contentView, which only getConView assigns, so this call relies on that having
        // happened during super(context).
        init();
    }

    private String getIdByName(String name, List<CommonModel> list) {
        for (CommonModel model : list) {
            if (model.getName().equals(name)) {
                return model.getId();
            }
        }
        return "";
    }

    @Override
    protected View getConView(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_room_style_picker_loop_bottom, null);
        return contentView;
    }

    @SuppressLint("InflateParams")
    private void init() {

        cancelBtn = contentView.findViewById(R.id.btn_cancel);
        confirmBtn = contentView.findViewById(R.id.btn_confirm);
        pickerRoom = contentView.findViewById(R.id.pickerRoom);
        pickerLivingRoom = contentView.findViewById(R.id.pickerLivingRoom);
        pickerToilet = contentView.findViewById(R.id.pickerToilet);

        pickerContainerV = contentView.findViewById(R.id.container_picker);

        cancelBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
        contentView.setOnClickListener(this);

        initPickerData();
    }

    private void initPickerData() {
        List<String> pickerRoomStr = new ArrayList<>();
        List<String> pickerLivingRoomStr = new ArrayList<>();
        List<String> pickerToiletStr = new ArrayList<>();
        // Rooms run from 1 to 9 because i = 0 is skipped for them, while living rooms and
        // bathrooms run from 0 to 9. So room index k stands for k + 1 rooms, but index k on the
        // other two wheels stands for k.
        for (int i = 0; i < 10; i++) {
            if (i != 0) {
                roomModels.add(new CommonModel(i + "室", String.valueOf(i)));
                pickerRoomStr.add(i + "室");
            }
            livingRoomModels.add(new CommonModel(i + "厅", String.valueOf(i)));
            pickerLivingRoomStr.add(i + "厅");
            toiletModels.add(new CommonModel(i + "卫", String.valueOf(i)));
            pickerToiletStr.add(i + "卫");
        }

        pickerRoom.setDataList(pickerRoomStr);
        pickerLivingRoom.setDataList(pickerLivingRoomStr);
        pickerToilet.setDataList(pickerToiletStr);

        // The defaults are ids, not names. Example: room "3" is found at index 2, and living room
        // "0" at index 0.
        pickerRoom.setInitPosition(getSelectById(roomModels,defaultRoom));
        pickerLivingRoom.setInitPosition(getSelectById(livingRoomModels,defaultLivingRoom));
        pickerToilet.setInitPosition(getSelectById(toiletModels,defaultToilet));

    }

    private int getSelectById(List<CommonModel> modelList, String defaultRoom) {
        for (int i = 0; i < modelList.size(); i++) {
            if (defaultRoom.equals(modelList.get(i).getId())) {
                return i;
            }
        }
        // An id not in the list falls back to the first entry, which is 1 room, or 0 living rooms
        // or bathrooms.
        return 0;
    }


    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // A click on the content view itself is handled the same as cancel.
        if (view == contentView || view == cancelBtn) {
            dismiss();
        } else if (view == confirmBtn) {
            if (mListener != null) {
                // The display name joins the three labels in wheel order; for example, 3 rooms, 1
                // living room and 2 bathrooms give "3室1厅2卫".
                String name = roomModels.get(pickerRoom.getSelectedItem()).getName()
                    + livingRoomModels.get(pickerLivingRoom.getSelectedItem()).getName()
                    + toiletModels.get(pickerToilet.getSelectedItem()).getName();
                // The three ids are passed in the same room, living room, bathroom order that
                // onPickCompleted declares.
                mListener.onPickCompleted(name,
                    roomModels.get(pickerRoom.getSelectedItem()).getId(),
                    livingRoomModels.get(pickerLivingRoom.getSelectedItem()).getId(),
                    toiletModels.get(pickerToilet.getSelectedItem()).getId());
            }
            // Confirm dismisses the popup even when no listener is set.
            dismiss();
        }
    }

    public interface OnPickCompletedListener {
        /**
         * fullName is the joined labels, and room, livingRoom and toilet are the numeric ids as
         * strings, in the same form the constructor takes as defaults.
         */
        void onPickCompleted(String fullName, String room, String livingRoom, String toilet);
    }
}

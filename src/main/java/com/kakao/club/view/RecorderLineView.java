/*
 * Draws a recording timeline as a row of horizontal segments, one per recorded clip, each sized by
 * its share of maxLength. A caller adds a zero-length segment with addLineItem when a clip starts,
 * updates that last segment with refreshUi as it grows, drops it with removeLastItem, and sets its
 * final value with endRecoderUi. draw walks mList from left to right, converts each value to
 * pixels with getItemPx and leaves lineSpace after every segment.
 */
package com.kakao.club.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

import com.kakao.topbroker.R;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbScreenUtil;

import java.util.ArrayList;

public class RecorderLineView extends View {

    /**
     * Gap in pixels after each segment; getItemPx subtracts one gap per boundary between segments
     * from the usable width.
     */
    private int lineSpace= AbScreenUtil.dip2px(2);                            //线条之间间隔
    private ArrayList<Integer> mList = new ArrayList<>();       //内容list
    /**
     * Full-scale value used by getItemPx; it starts at 1 and setMaxLength clamps it to at least 1,
     * so that division never divides by zero.
     */
    private int maxLength=1;                                    //最大值
    private Paint paintProgress;
    public RecorderLineView(Context context) {
        this(context, null);
    }

    public RecorderLineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecorderLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paintProgress = new Paint();
        paintProgress.setColor(getResources().getColor(R.color.sys_blue));
        paintProgress.setStrokeWidth(AbScreenUtil.dip2px(4));
        paintProgress.setAntiAlias(true);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        int tempX=0;
        canvas.drawColor(Color.TRANSPARENT);
        for (int i=0;i<mList.size();i++){
            // Each segment starts where the previous one ended plus lineSpace; all segments scale
            // against the same width, so values that sum to maxLength fill BaseLibConfig.UI_WIDTH.
            int length1=tempX+getItemPx(mList.get(i));
            canvas.drawLine(tempX,0,length1,0,paintProgress);
            tempX=length1+lineSpace;
        }
    }

    public void setMaxLength(int max){
        this.maxLength=Math.max(1,max);
    }

    /**
     * 为控件添加一条线
     */
    public void addLineItem(){
        mList.add(0);
    }

    /**
     * 用最新时长替换最后一条线
     */
    public void refreshUi(int time,int total) {
        if(!AbPreconditions.checkNotEmptyList(mList)){
            return;
        }
        // Only the last segment's value is replaced with total and earlier segments keep theirs;
        // an empty list returns early, so a refresh before addLineItem changes nothing.
        mList.remove(mList.size()-1);
        mList.add(total);
        invalidate();
    }

    //线条换算
    private int getItemPx(int time){
        // Value / maxLength times the width left after the gaps; with maxLength 60, UI_WIDTH 1080,
        // lineSpace 4 and three segments, 1080 - 8 = 1072, so a value of 30 becomes 536 px.
        return (int)(time*1.0d/maxLength*(BaseLibConfig.UI_WIDTH-lineSpace* Math.max(mList.size()-1,0)));
    }

    public void removeLastItem(){
        if(!AbPreconditions.checkNotEmptyList(mList)){
            return;
        }
        mList.remove(mList.size()-1);
        invalidate();
    }

    /**
     * 停止录制,展示所有内容
     * @param total
     */
    public void endRecoderUi(int total){
        // Writes total into the last segment through refreshUi, then sums every segment value for
        // a debug log.
        refreshUi(0, total);
        int hasUsedTime = 0;
        for (int i=0;i<mList.size();i++){
            hasUsedTime+=mList.get(i);
        }
        Log.d("hasUsedTime--view", String.valueOf(hasUsedTime));
    }
}

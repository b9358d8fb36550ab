/*
 * Binds TagActivityVO items into tag chips for a flow layout and reports which positions start out
 * selected through OnInitSelectedPosition. Selection is given as a list of positions in
 * chooseList. A detail mode styles every chip as selected no matter what that list holds.
 */
package com.alvevan.loop.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.dorvono.dorvono.component.flowlayout.OnInitSelectedPosition;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.rxlibui.component.superadapter.baseadapter.CommonBaseAdapter;
import com.dorvono.rxlibui.component.superadapter.baseadapter.ViewBaseHolder;
import com.alvevan.loop.R;
import com.alvevan.loop.bean.get.TagActivityVO;

import java.util.List;

public class TagAddNoteAdapter extends CommonBaseAdapter<TagActivityVO> implements OnInitSelectedPosition {
	
	/**
	 * Positions, not tag ids, of the chips that count as selected; a null list means nothing is
	 * selected.
	 */
	private List<Integer> chooseList;
	/**
	 * When true, every chip is drawn in the selected style.
	 */
	private boolean isDetailMode = false;

	public boolean isDetailMode() {
		return isDetailMode;
	}

	public void setDetailMode(boolean detailMode) {
		isDetailMode = detailMode;
		// Redraws straight away, unlike setChooseList, which leaves the refresh to the caller.
		notifyDataSetChanged();
	}

	public TagAddNoteAdapter(Context context) {
		super(context, R.layout.tag_tag_item);
	}

	public void setChooseList(List<Integer> chooseList) {
		this.chooseList = chooseList;
	}

	public List<Integer> getChooseList() {
		return chooseList;
	}

	@Override
	public boolean isSelectedPosition(int position) {
		// A null or empty list returns false before contains is called; for example, [0, 2] marks
		// the first and third chips.
		return AbPreconditions.checkNotEmptyList(chooseList) && chooseList.contains(position);
	}

	@Override
	protected void convert(ViewBaseHolder holder, TagActivityVO vo, int position) {
		holder.setText(R.id.tv_tag, vo.getTagActivityName());

		TextView tvText = (TextView) holder.getView(R.id.tv_tag);
		tvText.setText(vo.getTagActivityName());
		// Detail mode is checked first, so it overrides chooseList; otherwise selected positions
		// get the blue text and background, and the rest get gray.
		if (isDetailMode) {
			tvText.setTextColor(Color.parseColor("#367BD6"));
			holder.getView(R.id.ll_tagsitemroot).setBackgroundResource(R.drawable.tag_select_bg_drawable);
		} else if(isSelectedPosition(position)){
			tvText.setTextColor(Color.parseColor("#367BD6"));
			holder.getView(R.id.ll_tagsitemroot).setBackgroundResource(R.drawable.tag_select_bg_drawable);
		}else{
			tvText.setTextColor(Color.parseColor("#85888F"));
			holder.getView(R.id.ll_tagsitemroot).setBackgroundResource(R.drawable.tag_un_select_bg_drawable);
		}
	}
}

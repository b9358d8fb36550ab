/*
 * Shows note tags grouped under category rows in one mixed list of plain Objects, where a
 * NoteTagCategoryVO becomes a root row and anything else a tag row. Tapping a category swaps that
 * row, in place, for the tags it holds. Tapping a tag flips its selected flag on the TagActivityVO
 * itself, so selection lives in the shared data list and survives rebinding. Both kinds of tap
 * edit mDatas and then refresh the whole list.
 */
package com.alvevan.loop.adapter;

import android.content.Context;
import android.view.View;

import com.kakao.common.xRecycleView.MultiItemCommonAdapter;
import com.kakao.common.xRecycleView.MultiItemTypeSupport;
import com.kakao.common.xRecycleView.ViewHolder;
import com.alvevan.loop.R;
import com.alvevan.loop.bean.get.NoteTagCategoryVO;
import com.alvevan.loop.bean.get.TagActivityVO;

import java.util.List;

public class SelectNoteTagsAdapter  extends MultiItemCommonAdapter<Object> {
	
	private static final int TYPE_ROOT = 1;
	private static final int TYPE_NORMAL = 2;
	
	public SelectNoteTagsAdapter(Context context, List<Object> datas) {
		// Any type other than TYPE_NORMAL gets the root layout, and getItemViewType only ever
		// returns the two constants.
		super(context, datas, new MultiItemTypeSupport<Object>() {
			@Override
			public int getLayoutId(int itemType) {
				if (itemType == TYPE_NORMAL) {
                    return R.layout.customize_form_recycle_view_item;
                }
				return R.layout.select_note_root_tag_item_layout;
			}
			
			@Override
			public int getItemViewType(int position, Object item) {
				// Every item that is not a category, including objects that are not TagActivityVO,
				// is typed as a tag row; convert then leaves such items unbound.
				if (item instanceof NoteTagCategoryVO) {
                    return TYPE_ROOT;
                } else {
                    return TYPE_NORMAL;
                }
			}
		});
	}

	@Override
	public void convert(ViewHolder holder, final Object item) {
		if (item instanceof NoteTagCategoryVO) {
			holder.setText(R.id.tvCategroyName, ((NoteTagCategoryVO)item).getTagActivityCategoryName());
			holder.setOnClickListener(R.id.rlRoot, new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					// Replace the category row with its tags in place
					int index = mDatas.indexOf(item);
					// Example: [A, Cat, B] with Cat holding t1 and t2 gives index 1; after the
					// removal the list is [A, B], and inserting at 1 gives [A, t1, t2, B]. The
					// index has to be taken before the removal for this to work. indexOf relies on
					// equals and finds the first match.
					NoteTagCategoryVO vo = (NoteTagCategoryVO) item;
					mDatas.remove(item);
					mDatas.addAll(index, vo.getTagActivityVOList());
					notifyDataSetChanged();
				}
			});
		} else if (item instanceof TagActivityVO) {
			final TagActivityVO tagActivityVO = (TagActivityVO) item;

			// Both branches set the background and text colour so that recycled tag views reflect
			// the current flag.
			if(tagActivityVO.isSelect()){
				holder.setBackgroundRes(R.id.tag,R.drawable.project_edit_item_blue_bg);
				holder.setTextColor(R.id.tag,mContext.getResources().getColor(R.color.option_select_text_color));
			}else {
				holder.setBackgroundRes(R.id.tag,R.drawable.project_edit_item_gray_bg);
				holder.setTextColor(R.id.tag,mContext.getResources().getColor(R.color.cl_333333));

			}


			holder.setText(R.id.tag, tagActivityVO.getTagActivityName());
			holder.setOnClickListener(R.id.tag, new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Mutates the bean in the list and redraws, so callers can read the chosen
					// tags back from the data list afterward.
					tagActivityVO.setSelect(!tagActivityVO.isSelect());
					notifyDataSetChanged();
				}
			});
		}
	}

	/**
	 * No setup is needed when a holder is created; all binding happens in convert.
	 */
	@Override
	public void convertCreate(ViewHolder holder) {
		
	}

}

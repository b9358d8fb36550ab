/*
 * Lists note templates and shows the title of each in the item_note_template layout. A single
 * delegate that matches every item does the binding, so all rows share one view type.
 */
package com.alvevan.loop.adapter;

import android.content.Context;

import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ItemViewDelegate;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.alvevan.loop.R;
import com.alvevan.loop.bean.get.NoteTemplateVO;

public class TemplateAdapter extends MultiItemTypeRecyclerAdapter<NoteTemplateVO> {

    public TemplateAdapter(Context context) {
        super(context);

        addItemViewDelegate(new ItemViewDelegate<NoteTemplateVO>() {
            @Override
            public boolean isForViewType(NoteTemplateVO templateVO, int position) {
                // Returning true for every item makes this the only delegate that is needed.
                return true;
            }

            @Override
            public void convert(ViewRecycleHolder holder, NoteTemplateVO templateVO, int position) {
                // Reads the title field directly; no other field of the template is shown.
                holder.setText(R.id.tvTitle,templateVO.title);
            }

            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_note_template;
            }
        });
    }
}

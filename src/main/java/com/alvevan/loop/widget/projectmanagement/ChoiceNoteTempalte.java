/*
 * A panel that shows note templates in two three-column grids, a recent list and a full list, and
 * hands a tapped template to the CallBack before closing. setData fills both adapters and hides
 * the recent title and grid when that list is empty. Without a CallBack set through setCallBack, a
 * tap only closes the panel. The submit button is hidden and onSubmitClick does nothing.
 */
package com.alvevan.loop.widget.projectmanagement;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvono.dorvono.utils.AbDoubleClickUtils;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.telnono.main.baseplatform.util.ScreenUtil;
import com.alvevan.loop.R;
import com.alvevan.loop.adapter.TemplateAdapter;
import com.alvevan.loop.bean.get.NoteTemplateVO;

import java.util.List;

public class ChoiceNoteTempalte extends EditProjectBaseView {
    private TextView tvRecently;
    private RecyclerView rcyRecently;
    private RecyclerView rcyAll;

    private TemplateAdapter recentlyAdapter;
    private TemplateAdapter allAdapter;

    /**
     * May be null; taps then close the panel without reporting a template.
     */
    private CallBack callBack;

    public ChoiceNoteTempalte(Context context) {
        super(context);
    }

    public ChoiceNoteTempalte(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.choice_note_template_layout;
    }

    @Override
    protected void initView() {
        super.initView();

        tvTitle.setText("记事");
        tvSubmit.setVisibility(GONE);
        tvRecently = findViewById(R.id.tvRecently);
        rcyRecently = findViewById(R.id.rcyRecently);
        rcyAll = findViewById(R.id.rcyAll);

        recentlyAdapter = new TemplateAdapter(getContext());
        allAdapter = new TemplateAdapter(getContext());

        // Both grids use three columns with 10 dp spacing and the same tap handling; they differ
        // only in which adapter the item is read from.
        new RecyclerBuild(rcyAll)
                .setGridLayoutNoScroll(3)
                .setItemSpace(ScreenUtil.dip2px(10))
                .bindAdapter(allAdapter, true)
                .setOnItemClickLis(new RecyclerAdapterWithHF.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder holder, int position) {
                        // Repeated fast taps are dropped, so one template is reported and the
                        // panel closed only once.
                        if (!AbDoubleClickUtils.isDoubleClick()) {
                            if (callBack != null) {
                                callBack.showAddNoteView(allAdapter.getItem(position));
                            }
                            // The panel closes after the callback, so the callback can open the
                            // next view first.
                            startAnim(false);
                        }
                    }
                });

        new RecyclerBuild(rcyRecently)
                .setGridLayoutNoScroll(3)
                .setItemSpace(ScreenUtil.dip2px(10))
                .bindAdapter(recentlyAdapter, true)
                .setOnItemClickLis(new RecyclerAdapterWithHF.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder holder, int position) {
                        if (!AbDoubleClickUtils.isDoubleClick()) {
                            if (callBack != null) {
                                callBack.showAddNoteView(recentlyAdapter.getItem(position));
                            }
                            startAnim(false);
                        }
                    }
                });
    }

    @Override
    protected void onSubmitClick() {

    }

    public void setData(List<NoteTemplateVO> recentlyList, List<NoteTemplateVO> allList) {
        // An empty recent list hides both its title and its grid.
        if (AbPreconditions.checkNotEmptyList(recentlyList)) {
            tvRecently.setVisibility(VISIBLE);
            rcyRecently.setVisibility(VISIBLE);
        }else {
            tvRecently.setVisibility(GONE);
            rcyRecently.setVisibility(GONE);
        }
        // Both adapters are replaced even when a list is empty, so old templates do not stay
        // visible.
        recentlyAdapter.replaceAll(recentlyList);
        allAdapter.replaceAll(allList);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Receives the template the user tapped in either grid.
     */
    public interface CallBack {
        void showAddNoteView(NoteTemplateVO noteTemplateVO);
    }
}

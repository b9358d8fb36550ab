/*
 * Searches, on the device, a list of NewHouseItem objects handed over by launchWithNew through the
 * MicroStoreSearchUtils singleton rather than through the Intent. Each edit of the search field
 * either runs search on the trimmed word, which replaces the result list and hides the history
 * panel, or clears the results and shows the stored history when the field is empty. Tapping a
 * history entry fills the field, and that edit runs the search. The singleton's list is cleared in
 * onDestroy, so launchWithNew has to be called again before the next search screen opens.
 */
package com.alvevan.loop.article.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.control.activity.CBaseActivity;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.alvevan.loop.R;
import com.alvevan.loop.article.adapter.AllBuildItemAdapter_4;
import com.alvevan.loop.article.adapter.HistoryAdapter;
import com.alvevan.loop.article.utils.MicroStoreSearchUtils;
import com.alvevan.loop.article.utils.StringHistoryUtils;
import com.alvevan.loop.bean.article.NewHouseItem;

import java.util.List;

public class MicroStoreSearchActivity extends CBaseActivity
{
    private LinearLayout mLlParent;
    private RelativeLayout mRlHeader;
    private TextView mTvCancel;
    private RelativeLayout mRlSearch;
    private ImageView mImgSearch;
    private EditText mEdtSearch;
    private ImageView mImgClean;
    private RecyclerView mRyResult;
    private LinearLayout mLlHistory;
    private TextView mTvClearHistory;
    private RecyclerView mRyHistory;
    /**
     * Read from the launch Intent and passed to the results adapter when it is built.
     */
    private boolean isSelect;
    private CommonRecyclerviewAdapter adapter;
    private HistoryAdapter historyAdapter;
    private StringHistoryUtils stringHistoryUtils;

    /**
     * Only the boolean travels as an extra; the list is stored in the singleton before the
     * activity starts, so it is ready by the time the screen runs search.
     */
    public static void launchWithNew(Activity activity, boolean isSelect, List<NewHouseItem> data)
    {
        Intent intent = new Intent(activity, MicroStoreSearchActivity.class);
        intent.putExtra("isSelect", isSelect);
        MicroStoreSearchUtils.getInstance().setNewHouseItems(data);
        activity.startActivity(intent);
    }

    @Override
    protected void loadViewLayout()
    {
        // Read before the layout is set. If the extra is missing it stays false; initAdapter reads
        // it later.
        if (getIntent() != null)
        {
            isSelect = getIntent().getBooleanExtra("isSelect", false);
        }
        setContentView(R.layout.act_my_micro_store_house_search);
    }

    @Override
    protected void initView()
    {
        mLlParent = (LinearLayout) findViewById(R.id.ll_parent);
        mRlHeader = (RelativeLayout) findViewById(R.id.rl_header);
        mTvCancel = (TextView) findViewById(R.id.tv_cancel);
        mRlSearch = (RelativeLayout) findViewById(R.id.rl_search);
        mImgSearch = (ImageView) findViewById(R.id.img_search);
        mEdtSearch = (EditText) findViewById(R.id.edt_search);
        mImgClean = (ImageView) findViewById(R.id.img_clean);
        mRyResult = (RecyclerView) findViewById(R.id.ry_result);
        mLlHistory = (LinearLayout) findViewById(R.id.ll_history);
        mTvClearHistory = (TextView) findViewById(R.id.tv_clear_history);
        mRyHistory = (RecyclerView) findViewById(R.id.ry_history);

        historyAdapter = new HistoryAdapter(this);
        mRyHistory.setLayoutManager(new FlexboxLayoutManager(this));
        new RecyclerBuild(mRyHistory).bindAdapter(historyAdapter, true)
                .setOnItemClickLis(new RecyclerAdapterWithHF.OnItemClickListener()
                {
                    @Override
                    public void onItemClick(RecyclerAdapterWithHF parent, RecyclerView.ViewHolder holder, int position)
                    {
                        // Setting the text fires the TextWatcher below, which runs the search and
                        // hides the history. Moving the cursor to the end lets the user keep
                        // typing after the chosen word.
                        mEdtSearch.setText((CharSequence) historyAdapter.getItem(position));
                        mEdtSearch.setSelection(mEdtSearch.getText().length());
                    }
                });
        // History is keyed by this class's simple name, so this screen's entries stay apart from
        // other users of StringHistoryUtils.
        stringHistoryUtils = new StringHistoryUtils(getClass().getSimpleName());
        List<String> history = stringHistoryUtils.getHistory();
        // The history panel stays hidden when there is no stored entry, so an empty section never
        // shows.
        if (history == null || history.size() == 0)
        {
            mLlHistory.setVisibility(View.GONE);
        }
        else
        {
            historyAdapter.replaceAll(history);
            mLlHistory.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void initData()
    {
        adapter = initAdapter();
        // initAdapter here always builds an AllBuildItemAdapter_4, so the results list always gets
        // an adapter.
        if (adapter != null)
        {
            new RecyclerBuild(mRyResult)
                    .setLinerLayout(true)
                    .bindAdapter(adapter, true);
        }

    }

    @Override
    protected void setListener()
    {
        mImgClean.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        mTvClearHistory.setOnClickListener(this);

        mEdtSearch.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // The clear icon goes by the raw length, so a field holding only spaces still
                // shows it, while the search below uses the trimmed word.
                if (s.length() > 0)
                {
                    mImgClean.setVisibility(View.VISIBLE);
                }
                else
                {
                    mImgClean.setVisibility(View.GONE);
                }
                String word = s.toString().trim();
                // For example, typing two spaces trims to an empty word, so the results are
                // cleared and the history reappears if it has entries, rather than a search
                // running.
                if (!TextUtils.isEmpty(word))
                {
                    search(word);
                    mLlHistory.setVisibility(View.GONE);
                }
                else
                {
                    adapter.clear();
                    if (historyAdapter.getItemCount() > 0)
                    {
                        mLlHistory.setVisibility(View.VISIBLE);
                    }

                }
            }
        });

    }

    @Override
    protected void onDestroy()
    {
        // Releases the shared item list before the base teardown, so the singleton does not hold
        // data after this screen has gone.
        MicroStoreSearchUtils.getInstance().clear();
        super.onDestroy();
    }

    @Override
    @Instrumented
    public void onClick(View v)
    {
        VdsAgent.onClick(this, v);
        super.onClick(v);
        if (v == mImgClean)
        {
            // Emptying the field fires the TextWatcher, which clears the results and can bring
            // back the history panel.
            mEdtSearch.setText("");
        }
        else if (v == mTvCancel)
        {
            finish();
        }
        else if (v == mTvClearHistory)
        {
            // Clears both the stored history and the adapter's copy, so the panel stays hidden
            // until history is stored again.
            stringHistoryUtils.cleanHistory();
            historyAdapter.clear();
            mLlHistory.setVisibility(View.GONE);
        }
    }

    private CommonRecyclerviewAdapter initAdapter()
    {
        return new AllBuildItemAdapter_4(this, isSelect);
    }

    private void search(String word)
    {
        // Results are whatever MicroStoreSearchUtils returns for the word from the list set at
        // launch; each call replaces the previous results instead of adding to them.
        adapter.replaceAll(MicroStoreSearchUtils.getInstance().getNewHouseItems(word));
    }
}

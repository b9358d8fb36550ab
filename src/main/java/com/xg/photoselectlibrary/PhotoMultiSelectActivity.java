/*
 * Works out the selection limit from the two intent extras, then leaves the grid to the base class
 * with multi-select on and no camera cell. Each tap toggles a path in the adapter's selection
 * unless that would pass the limit, and updateDone refreshes the done button; the done button
 * returns a copy of the adapter's selection.
 */
package com.xg.photoselectlibrary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.telnono.main.baseplatform.R;

import java.util.ArrayList;

/**
 * 多选图片: the user ticks up to totalNum - currentSelectNum pictures; "完成" returns their paths, in the
 * order chosen, as the string list "picUrls".
 */
public class PhotoMultiSelectActivity extends BasePhotoSelectActivity {
    public static final String EXTRA_CURRENT_SELECT_NUM = "currentSelectNum";
    public static final String EXTRA_TOTAL_NUM = "totalNum";
    public static final String RESULT_PIC_URLS = "picUrls";

    /**
     * Pictures still allowed; 0 when the caller already holds totalNum or more.
     */
    private int mMaxSelect;

    /**
     * @param currentSelectNum pictures the caller already holds
     * @param totalNum         how many pictures the caller takes in all
     */
    public static void startForResult(Activity activity, int requestCode, int currentSelectNum, int totalNum) {
        Intent intent = new Intent(activity, PhotoMultiSelectActivity.class);
        intent.putExtra(EXTRA_CURRENT_SELECT_NUM, currentSelectNum);
        intent.putExtra(EXTRA_TOTAL_NUM, totalNum);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Defaults of 0 and 9 apply when the caller leaves the extras out. Example: 3 held of 9 in
        // all gives a limit of 6.
        int currentSelectNum = getIntent().getIntExtra(EXTRA_CURRENT_SELECT_NUM, 0);
        int totalNum = getIntent().getIntExtra(EXTRA_TOTAL_NUM, 9);
        mMaxSelect = Math.max(0, totalNum - currentSelectNum);
        super.onCreate(savedInstanceState);
        mTvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                // Copies the selection into a new ArrayList, the type putStringArrayListExtra
                // takes.
                data.putStringArrayListExtra(RESULT_PIC_URLS, new ArrayList<>(mAdapter.getSelected()));
                setResult(RESULT_OK, data);
                finish();
            }
        });
        updateDone();
    }

    @Override
    protected boolean isShowTakePhoto() {
        return false;
    }

    @Override
    protected boolean isMultiSelect() {
        return true;
    }

    @Override
    public void onPhotoClick(String path) {
        // Unticking is always allowed; ticking a new path is refused once the limit is reached, so
        // with a limit of 0 no picture can be ticked.
        if (!mAdapter.getSelected().contains(path) && mAdapter.getSelected().size() >= mMaxSelect) {
            Toast.makeText(this, getString(R.string.pst_max_select, mMaxSelect), Toast.LENGTH_SHORT).show();
            return;
        }
        mAdapter.toggle(path);
        updateDone();
    }

    private void updateDone() {
        int count = mAdapter.getSelected().size();
        mTvDone.setText(getString(R.string.pst_done_count, count, mMaxSelect));
        // Done stays disabled while nothing is ticked, so an empty list is never returned.
        mTvDone.setEnabled(count > 0);
    }
}

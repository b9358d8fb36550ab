/*
 * Shows one pinned club notice read from the "data" Parcelable extra. It loads an image built from
 * the post's URL domain and path and shows the title after a colored tag. Tapping the go view
 * opens the post detail and closes this screen half a second later, while onClickClose closes it
 * at once. Everything is set up in onCreate, so the base template hooks stay empty.
 */
package com.kakao.club.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.binaryfork.spanny.Spanny;
import com.common.control.activity.CBaseActivity;
import com.kakao.club.util.ImagesUtil;
import com.kakao.club.util.StringUtil;
import com.kakao.club.vo.OfficeTopPostInfoVO;
import com.kakao.topbroker.R;

public class TopsClubNoticeActivity extends CBaseActivity {

    OfficeTopPostInfoVO officeTopPostInfoVO;

    ImageView iv_img;
    TextView tv_description;
    TextView tv_go;

    @Override
    protected void loadViewLayout() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tops_club_notice);
        // Null when the extra is missing; the image, the title and the detail launch each check
        // for that.
        this.officeTopPostInfoVO = getIntent().getParcelableExtra("data");

        iv_img = findViewById(R.id.iv_img);
        tv_description = findViewById(R.id.tv_description);
        tv_go = findViewById(R.id.tv_go);

        if(null != officeTopPostInfoVO && !StringUtil.isNull(officeTopPostInfoVO.getUrlDomain())
                && !StringUtil.isNull(officeTopPostInfoVO.getUrlPath())){
            // The URL is the domain and path joined with no separator, loaded only when both are
            // non-empty.
            String imgUrl = officeTopPostInfoVO.getUrlDomain() + officeTopPostInfoVO.getUrlPath();
            ImagesUtil.loadImage(imgUrl, iv_img);
        }



        Spanny spanny = new Spanny("【重要】 " + (null != officeTopPostInfoVO ? officeTopPostInfoVO.getPostTitle() : ""));

        // findAndSpan colors the tag text; getSpan builds a new span object on each call.
        spanny.findAndSpan("【重要】", new Spanny.GetSpan() {
            @Override
            public Object getSpan() {
                return new ForegroundColorSpan(0xffEC9B39);
            }
        });

        tv_description.setText(spanny);

        tv_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleGoDetail();
            }
        });
    }

    private void handleGoDetail(){
        if (null != officeTopPostInfoVO) {
            goToPostDetailActivity(officeTopPostInfoVO, 1);
        }
        // The 500 ms delayed finish also runs when there was no VO and no detail was opened.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 500);
    }

    private void goToPostDetailActivity(OfficeTopPostInfoVO postBean, int status) {
        Intent intent = new Intent(mContext, ActivityPostDetail.class);
        // The post id is sent as a string, with position 1 and request code 1 for the detail
        // screen.
        intent.putExtra("id", "" + postBean.getPostGid());
        intent.putExtra("position", status);
        intent.putExtra("notNeedTopic", mContext instanceof ActivityTopicDetail);
        ((Activity) mContext).startActivityForResult(intent, 1);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setListener() {

    }

    /**
     * Closes the notice without opening the post.
     */
    public void onClickClose(View view){
        finish();
    }

    @Override
    public Boolean isNeedRightScrollFinish() {
        return false;
    }

    /**
     * The VO is stored under the "data" extra that onCreate reads back with getParcelableExtra.
     */
    public static void start(Activity activity, OfficeTopPostInfoVO officeTopPostInfoVO){
        Intent intent = new Intent(activity, TopsClubNoticeActivity.class);
        intent.putExtra("data", officeTopPostInfoVO);
        activity.startActivity(intent);
    }
}

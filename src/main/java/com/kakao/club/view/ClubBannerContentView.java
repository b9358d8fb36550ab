/*
 * Banner page holder that shows a remote image at a fixed width, with a height derived from the
 * given ratio, and routes taps by the record's notice pattern. createView sizes the image and
 * saves the context that later taps use; UpdateUI loads each record's image and binds the tap to
 * that record. Depending on the pattern, a tap opens the post detail, broadcasts an event through
 * TViewWatcher, or only fires a post-detail request.
 */
package com.kakao.club.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.common.support.utils.AbUserCenter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.activity.ActivityPostDetail;
import com.kakao.club.httpapi.ClubApi;
import com.kakao.club.vo.post.BannerRecordVO;
import com.kakao.common.banner.holder.Holder;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.TViewWatcher;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.dorvono.rxlibui.control.mvpbase.activity.DialogBaseActivity;
import com.dorvono.rxlibui.support.http.NetSubscriber;

/**
 * 功能：网络加载广告图片
 */
public class ClubBannerContentView implements Holder<BannerRecordVO> {
    private Context mContext;
    private ImageView imageView;
    /**
     * Height divided by width for the image.
     */
    private float ratio;
    private int realWidth;

    public ClubBannerContentView(float ratio, int realWidth) {
        this.ratio = ratio;
        this.realWidth = realWidth;
    }

    /**
     * Height is realWidth times ratio, truncated to int: width 1080 with ratio 0.5 gives 540.
     */
    @Override
    public View createView(Context context) {
        mContext=context;
        //你可以通过layout文件来创建，也可以像我一样用代码创建，不一定是Image，任何控件都可以进行翻页
        View view= LayoutInflater.from(context).inflate(R.layout.adv_image, null);
        imageView=AbViewUtil.findView(view,R.id.icon);
        ViewGroup.LayoutParams pla= imageView.getLayoutParams();
        pla.width = realWidth;
        pla.height = (int) (realWidth * ratio);
        imageView.setLayoutParams(pla);
        return view;
    }

    @Override
    public void UpdateUI(Context context, int position, final BannerRecordVO data) {
        // Uses the application context, and the same default drawable covers both loading and
        // failure.
        Glide.with(BaseLibConfig.getContext())
                .load(data.image.imageUrl)
                .placeholder(R.drawable.xg_default)
                .error(R.drawable.xg_default)
                .into(imageView);

        // Re-bound on every update so a reused page forwards the record it currently shows.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                   VdsAgent.onClick(this, v);
                   forward(data);
            }
        });

    }

    /**
     * Pattern 3 only fires a request, 4 broadcasts command 31006 with contentUrl, 5 broadcasts
     * 31009 with the whole record, and any other value opens the post by postGid.
     */
    private void forward(BannerRecordVO data) {
        switch (data.noticePattern){
            case 3:
                stat(data);
                break;
            case 4:
                BaseResponse msg = new BaseResponse();
                msg.setCmd(31006);
                msg.setData(data.contentUrl);
                TViewWatcher.newInstance().notifyAll(msg);
                break;
            case 5:
                BaseResponse msg1 = new BaseResponse();
                msg1.setCmd(31009);
                msg1.setData(data);
                TViewWatcher.newInstance().notifyAll(msg1);
                break;
            default:
                ActivityPostDetail.inter(mContext, data.postGid);
                break;
        }
    }

    private void stat(BannerRecordVO data) {
        // Only runs when the saved context is a DialogBaseActivity; the request is bound to that
        // activity's destroy, and its response is ignored.
        if(mContext instanceof DialogBaseActivity){
            DialogBaseActivity activity=(DialogBaseActivity) mContext;
            AbRxJavaUtils.toSubscribe(ClubApi.getInstance().getPostDetail(AbUserCenter.getBrokerID(), data.postGid), activity.bindToLifecycleDestroy(), new NetSubscriber() {
                @Override
                public void onNext(Object o) {
                }
            });
        }
    }
}

/*
 * Shows up to nine post images in a list. Each image spans the given screen width, and its height
 * follows the image's own aspect ratio but never drops below 100 dp. Rows are recycled through a
 * ViewHolder tag, and de_pic serves as both background and placeholder while ImageLoaderUtils
 * fetches imageUrl.
 */
package com.kakao.club.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.kakao.club.vo.ImageVO;
import com.kakao.topbroker.R;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;

/**
 * 详情图集适配器
 */

public class PostDetailImageAdapter extends AbstractAdapter<ImageVO> {
    private Context context;
    int screenWidth;

    public PostDetailImageAdapter(Context context, Handler mHandler, int screenWidth) {
        super(context, mHandler);
        this.context = context;
        this.screenWidth = screenWidth;
    }

    @Override
    public int getCount() {
        // Caps the shown rows at nine: a list of 12 images reports 9, so items past index 8 are
        // never bound.
        if (super.getCount() > 9) {
            return 9;
        }
        return super.getCount();
    }


    @SuppressWarnings("deprecation")
    @Override
    protected View getExView(final int position, View convertView, ViewGroup parent) {
        final ImageVO photo = getItem(position);
        ViewHolder vh;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.talk_pic_item_system, null);
            vh = new ViewHolder(convertView);

            vh.talk_pic_iv = (ImageView) convertView.findViewById(R.id.talk_pic_iv);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        ViewGroup.LayoutParams layoutParams = vh.talk_pic_iv.getLayoutParams();
        // 100 dp converted to pixels, for example 300 at density 3.
        int defaultHeight = (int) (100 * context.getResources().getDisplayMetrics().density);
        // For width 800 and height 400 the ratio is 2.0, so on a 1080-px screen the height is 540.
        // A zero height makes the ratio infinite or NaN; the cast then yields 0, and the 100 dp
        // minimum applies.
        float ratio = (float) photo.width / photo.height;
        int height = (int) (screenWidth / ratio);
        // Very wide images, whose scaled height falls below the minimum, are raised to it.
        if (defaultHeight >= height) {
            height = defaultHeight;
        }
        layoutParams.height = height;
        layoutParams.width = screenWidth;
        vh.talk_pic_iv.setLayoutParams(layoutParams);
        vh.talk_pic_iv.setBackgroundResource(R.drawable.de_pic);


        ImageLoaderUtils.loadImageDefault(photo.imageUrl, vh.talk_pic_iv, R.drawable.de_pic);

        return convertView;
    }


    class ViewHolder {
        ImageView talk_pic_iv;

        public ViewHolder(View convertView) {
            super();
            this.talk_pic_iv = (ImageView) convertView
                    .findViewById(R.id.talk_pic_iv);
        }
    }
}

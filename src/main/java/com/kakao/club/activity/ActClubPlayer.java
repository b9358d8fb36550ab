/*
 * Plays one video in a JzvdStd player. The path comes from the "videopath" extra and an optional
 * poster image from "previewUrl", which is loaded with Glide. All videos are released on pause,
 * and back presses go to the player first.
 */
package com.kakao.club.activity;

import android.text.TextUtils;

import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.common.control.activity.CBaseActivity;
import com.kakao.topbroker.R;

import java.io.File;

public class ActClubPlayer extends CBaseActivity {

        private JzvdStd jzvdStd;
        private String pathStr;
        private String previewUrl;

        @Override
        protected void loadViewLayout() {
            setContentView(R.layout.act_club_player);
            // The view and extras are fetched here because initView reads these fields, so
            // loadViewLayout must run before initView.
            jzvdStd = (JzvdStd) findView(R.id.jz_video);
            pathStr = getIntent().getStringExtra("videopath");
            previewUrl = getIntent().getStringExtra("previewUrl");
        }

    @Override
        protected void initView() {
            // Without a path the player is never set up and stays blank.
            if (TextUtils.isEmpty(pathStr)){
                return;
            }

            if(!TextUtils.isEmpty(previewUrl)){
                Glide.with(this).load(previewUrl).into(jzvdStd.posterImageView);
            }

            // The title is the last path segment, e.g. "/sdcard/a/clip.mp4" gives "clip.mp4".
            jzvdStd.setUp(pathStr
                    , new File(pathStr).getName(), 0);
        }

    @Override
        protected void initData() {

        }

    @Override
        protected void setListener() {

        }

        @Override
        protected void onResume() {
            super.onResume();
        }

        @Override
        protected void onPause() {
            super.onPause();
           // Releasing here stops playback whenever the screen leaves the foreground.
           JzvdStd.releaseAllVideos();
        }
    @Override
    public void onBackPressed() {
        // A true return means the player handled the back press itself, so the activity is not
        // closed.
        if (JzvdStd.backPress()) {
            return;
        }
        super.onBackPressed();
    }
}

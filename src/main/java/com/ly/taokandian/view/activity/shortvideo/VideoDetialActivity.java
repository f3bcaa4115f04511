/*
 * Reads the video from the intent, sets up the JzvdStd player with its url and title, shows its
 * cover as the thumbnail and starts playback at once. Back goes to the player first, and every
 * player is released when the screen pauses.
 */
package com.ly.taokandian.view.activity.shortvideo;

import com.bumptech.glide.Glide;
import com.ly.taokandian.R;
import com.ly.taokandian.model.VideoEntity;
import com.ly.taokandian.view.activity.BaseActivity;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

/**
 * Plays one video from the collection or history lists: the "VEDIO" extra (spelled as its callers
 * spell it), titled with the video's title.
 */
public class VideoDetialActivity extends BaseActivity {

    private VideoEntity video;

    @Override
    public int getContextView() {
        // video is read here because setTitle and initData both use it; with no extra it stays
        // null, giving no title and closing the screen.
        video = getIntent().getParcelableExtra("VEDIO");
        return R.layout.activity_video_detial;
    }

    @Override
    public String setTitle() {
        return video == null ? null : video.getTitle();
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        if (video == null) {
            finish();
            return;
        }
        JzvdStd player = findViewById(R.id.jz_video);
        player.setUp(video.getUrl(), video.getTitle(), Jzvd.SCREEN_WINDOW_NORMAL);
        Glide.with(this).load(video.getCover()).into(player.thumbImageView);
        player.startVideo();
    }

    @Override
    public void onBackPressed() {
        if (!Jzvd.backPress()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Jzvd.releaseAllVideos();
    }
}

/*
 * Builds a video course page. On creation it inserts a video view at the top of the page body and
 * points it at an mp4 built from the id extra. Courses that are not live resume at the saved
 * position, and the page shows the title extra.
 */
package com.calvetro.phonegap;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.calvetro.compat.PlatfromCompat;
import com.calvetro.compat.StringCompat;
import com.calvetro.video.LibVideoViewIce;

/**
 * 视频课程:extra id 的视频在网页上方播放,extras title、lasttime、courseFlag(live 直播,playback 回放)
 */
public class PlayVideoIdActivity extends PageActivity {
    public static PlayVideoIdActivity Instance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Instance = this;
        LibVideoViewIce video = new LibVideoViewIce(this);
        // The id is set before the view is added at index 0, so the video sits above the body's
        // existing children, with a fixed height from resources.
        video.setId(R.id.course_video);
        ((LinearLayout) findViewById(R.id.body_container)).addView(video, 0,
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.video_height)));
        video.setVideoPath(StringCompat.formatURL(PlatfromCompat.data().getRes_download(),
                "/video/" + getIntent().getStringExtra("id") + ".mp4"), false);
        // 直播从当前进度播;回放和课程从上次看到的 lasttime(秒)接着播
        if (!"live".equals(getIntent().getStringExtra("courseFlag"))) {
            // lasttime is in seconds and seekTo takes milliseconds, so 90 becomes 90000; a missing
            // extra gives 0 and starts from the beginning.
            video.seekTo(getIntent().getIntExtra("lasttime", 0) * 1000);
        }
        setTitle(getIntent().getStringExtra("title"));
    }
}

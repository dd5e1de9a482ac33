/*
 * Exercises the inline and full-screen course video, the voice bubble view, and both
 * LibSoundPlayerUtils classes against Robolectric's fake MediaPlayer. media() registers a duration
 * for a URI so that preparing that source succeeds; a source registered with an exception is how
 * failures are made. setUp stores prefix 25 under the account platform key before each test.
 * Looper idling stands in for time passing, so playback completion, icon changes and toasts can
 * only be seen after idle or idleFor.
 */
package com.calvetro.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.calvetro.ServerSetup;
import com.calvetro.lib_tools.CommonTool;
import com.calvetro.lib_tools.R;
import com.calvetro.phonegap.LifeUniversityActivity;
import com.calvetro.phonegap.PlayVideoIdActivity;
import com.welridex.core.Lite;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;


@RunWith(RobolectricTestRunner.class)
public class MediaViewsTest {
    @Rule
    public final ServerSetup server = new ServerSetup();

    @Before
    public void setUp() throws Exception {
        Lite.tableCache.saveString("com.calvetro.iischool.ACCOUNT_FLATFORM", "25");
    }

    private static void media(String uri, int millis) {
        // The shadow matches data sources by value, so the same URI must later be given to
        // setDataSource for this info to apply.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(uri)),
                new ShadowMediaPlayer.MediaInfo(millis, 0));
    }

    @Test
    public void courseVideoResumesWhereItStoppedAndGoesFullScreenAndBack() {
        // A 300-second video at the server address for id v1, which is where the player is
        // expected to load it from.
        media("http://127.0.0.1:" + server.port() + "/res/video/v1.mp4", 300000);
        LifeUniversityActivity course = Robolectric.buildActivity(LifeUniversityActivity.class).setup().get();
        // 150 is the resume point in seconds: after starting, the player is expected at 150000 ms,
        // within 1000 ms.
        course.playVideo("v1", 1, 150, "t1", "playback", "分数");
        // The intent the course page started is used to build PlayVideoIdActivity, so the player
        // reads exactly the extras the page sent.
        Activity a = Robolectric.buildActivity(PlayVideoIdActivity.class, shadowOf(course).getNextStartedActivity()).setup().get();
        View video = a.findViewById(com.calvetro.iischool.R.id.course_video);
        video.findViewById(R.id.btn_open_video).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Lite.media.isPlaying());
        // createMedia(false) hands back the player already in use; the same-object check after
        // going full screen relies on this.
        assertEquals(150000, ((MediaPlayer) Lite.media.createMedia(false)).getCurrentPosition(), 1000);
        assertEquals(View.GONE, video.findViewById(R.id.media_toast).getVisibility());
        assertEquals(View.GONE, video.findViewById(R.id.btn_open_video).getVisibility());

        Object player = Lite.media.createMedia(false);
        video.findViewById(R.id.btn_fullscreen).performClick();
        Dialog full = ShadowDialog.getLatestDialog();
        assertTrue(full.isShowing());
        assertNotNull(full.findViewById(R.id.full_videoview));
        // Full screen must reuse the same player, so playback goes on without a new source.
        assertSame(player, Lite.media.createMedia(false));
        // Back is sent both as a key event and as onBackPressed; afterwards the dialog must be
        // closed and the inline controller enabled again.
        full.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        full.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(full.isShowing());
        assertTrue(video.findViewById(R.id.lib_media_controller).isEnabled());
    }

    @Test
    public void voiceBubblePlaysThenRestsAndReportsAnEmptyPath() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LibSoundView sound = new LibSoundView(host, Robolectric.buildAttributeSet().build());
        ImageView icon = (ImageView) sound.findViewById(R.id.soundAnim);
        // A 3000 ms clip: while it plays the icon shows an animation, and after 4 seconds of
        // looper time it has ended and the icon is back to lib_sound_off.
        media("/voice/v.amr", 3000);
        sound.setSoundPath("/voice/v.amr");
        sound.playSound();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(icon.getBackground() instanceof AnimationDrawable);
        assertTrue(sound.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(R.drawable.lib_sound_off, shadowOf(icon.getBackground()).getCreatedFromResId());

        // An empty path must give the play error toast instead of playing.
        sound.setSoundPath("");
        sound.playSound();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(host.getString(R.string.lib_play_error), ShadowToast.getTextOfLatestToast());

        // Resets the toast record so the next check sees a new toast, not the one from the empty
        // path.
        ShadowToast.reset();
        // A source registered with an IOException makes setDataSource throw, and the view must
        // turn that into the same toast and the resting icon.
        ShadowMediaPlayer.addException(DataSource.toDataSource(host, Uri.parse("/voice/bad.amr")), new IOException("unreadable"));
        sound.setSoundPath("/voice/bad.amr");
        sound.playSound();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(host.getString(R.string.lib_play_error), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.lib_sound_off, shadowOf(icon.getBackground()).getCreatedFromResId());
    }

    @Test
    public void aNewSoundReleasesTheOldPlayerAndAnUnreadableOneLeavesNoneBehind() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Every new player fails the test when it is called in an invalid state, so a call on a
        // released player cannot pass unnoticed.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT));
        // These sources are registered by path alone, the form a string setDataSource call
        // matches.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/voice/a.amr"), new ShadowMediaPlayer.MediaInfo(3000, 0));
        ShadowMediaPlayer.addException(DataSource.toDataSource("/voice/bad.amr"), new IOException("unreadable"));

        LibSoundPlayerUtils sound = LibSoundPlayerUtils.onCreate(host);
        MediaPlayer first = sound.startPlaying("/voice/a.amr");
        // Starting a bad source must end the previous player (state END) and return null, so no
        // player is left behind.
        assertNull(sound.startPlaying("/voice/bad.amr"));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        // A good start still succeeds after the failed one.
        assertNotNull(sound.startPlaying("/voice/a.amr"));

        // The same checks run for the com.welridex copy of the class.
        com.welridex.view.util.LibSoundPlayerUtils other = com.welridex.view.util.LibSoundPlayerUtils.onCreate(host);
        first = other.startPlaying("/voice/a.amr");
        assertNull(other.startPlaying("/voice/bad.amr"));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertNotNull(other.startPlaying("/voice/a.amr"));
    }

    @Test
    public void recordingGivesAnAmrFileUnderTheVoiceCacheAndASecondStartKeepsTheTake() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        String dir = CommonTool.getVoiceDiskCacheDir(host);

        LibSoundPlayerUtils sound = LibSoundPlayerUtils.onCreate(host);
        // The second start must keep the first file name, so stopRecording returns the file of the
        // first start.
        sound.startRecording(new View(host));
        String first = sound.getAudioFileName();
        // The sleep gives the take a measurable length; getRecordTime must be at least 60, which
        // only holds if it counts from the first start.
        Thread.sleep(60);
        sound.startRecording(new View(host));
        String file = sound.stopRecording();
        assertEquals(first, file);
        // The file sits under the voice cache directory and ends in .amr.
        assertTrue(file.startsWith(dir) && file.endsWith(".amr"));
        assertTrue(sound.getRecordTime() >= 60);

        com.welridex.view.util.LibSoundPlayerUtils other = com.welridex.view.util.LibSoundPlayerUtils.onCreate(host);
        other.startRecording(new View(host));
        first = other.getAudioFileName();
        Thread.sleep(60);
        other.startRecording(new View(host));
        assertEquals(first, other.stopRecording());
        assertTrue(first.startsWith(dir) && first.endsWith(".amr"));
        assertTrue(other.getRecordTime() >= 60);
    }
}

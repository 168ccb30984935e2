/*
 * Plays one event's live stream in a video view, using the address passed in the intent, and
 * closes at once when none is given. playStream shows the loading indicator and registers
 * handlers. Preparation hides the indicator and starts playback, and the first rendered frame
 * clears the view's background. An error hides the indicator and sets playbackError; completion
 * shows an end toast unless that flag is set, and then clears it.
 */
package com.dorrimex.fantasy.activities;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;
import android.widget.VideoView;

import com.dorrimex.fantasy.common.ActionBar;
import com.dorrimex.fantasy.common.MyVideoView;
import com.dorrimex.fantasy.widgets.EmptyView;

import base.BaseActivity;

import fantasycore.LayoutRes;
import fantasycore.StringRes;
import fantasycore.ViewIdRes;

public class EventStreamActivity extends BaseActivity {
    /**
     * Set by onError and read and cleared by onCompletion, so an error does not end with the
     * end-of-game toast.
     */
    public boolean playbackError = false;
    public MyVideoView videoView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_event_stream);

        String streamSingleBitRate = getIntent().getStringExtra("extra_stream_single_bit_rate");
        
        videoView = findViewById(ViewIdRes.video_view);
        // Passes 0.5625, which is 9/16.
        videoView.setAspectRatio(0.5625f);
        EmptyView emptyView = findViewById(ViewIdRes.empty_view);
        // A missing or empty stream address closes the screen before the action bar or player are
        // set up.
        if (TextUtils.isEmpty(streamSingleBitRate)) {
            finish();
            return;
        }
        
        setupActionBarTitle((ActionBar) findViewById(ViewIdRes.action_bar), StringRes.event_live_stream, "EventLiveStream");
        
        playStream(streamSingleBitRate);
    }

    public void playStream(String streamSingleBitRate) {
        showLoading(0);
        videoView.setVideoPath(streamSingleBitRate);

        videoView.setOnErrorListener(this::onError);
        videoView.setOnPreparedListener(this::onPrepared);
        videoView.setOnCompletionListener(this::onCompletion);
    }

    private boolean onError(MediaPlayer mediaPlayer, int arg1, int arg2) {
        hideLoading();
        playbackError = true;
        // Returning false lets MediaPlayer carry on with its default error handling, which calls
        // the completion listener next.
        return false;
    }

    private void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.setOnInfoListener(this::onInfo);
        hideLoading();
        videoView.start();
    }

    private void onCompletion(MediaPlayer mediaPlayer) {
        // Natural completion shows the toast; completion after an error only resets the flag for
        // the next playback.
        if (!playbackError) {
            String message = "End of this game.";
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        } else {
            playbackError = false;
        }
    }

    private boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            videoView.setBackgroundColor(Color.TRANSPARENT);
        }
        // Returning true marks every info event as handled.
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        VideoView videoView = this.videoView;
        if (videoView != null) {
            // Stops playback and drops the field so the view is not used after destroy.
            videoView.stopPlayback();
            this.videoView = null;
        }
    }
}

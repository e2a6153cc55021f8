/*
 * Plays one video file: start() passes its path and a title, and onCreate points a VideoView at
 * the path. It attaches the system MediaController for play, pause and seek, and starts playback
 * at once. onDestroy stops playback before the activity is torn down.
 */
package com.video.edit.jone.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.ogasp.hqinf.bnii.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class SimplePlayer extends AppCompatActivity {
    private VideoView videoView;

    public static void start(Context context, String path, String name) {
        context.startActivity(new Intent(context, SimplePlayer.class).putExtra("path", path).putExtra("name", name));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_player);
        QMUITopBarLayout topbar = findViewById(R.id.topbar);
        topbar.setTitle(getIntent().getStringExtra("name"));
        topbar.addLeftBackImageButton().setOnClickListener(v -> finish());
        videoView = findViewById(R.id.video_view);
        videoView.setVideoPath(getIntent().getStringExtra("path"));
        // The controller is what gives the user pause and seek; without it the video only plays
        // through.
        videoView.setMediaController(new MediaController(this));
        videoView.start();
    }

    @Override
    protected void onDestroy() {
        // stopPlayback releases the VideoView's media player, so playback doesn't continue after
        // the screen closes.
        videoView.stopPlayback();
        super.onDestroy();
    }
}

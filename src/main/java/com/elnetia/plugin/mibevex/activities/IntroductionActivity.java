/*
 * Shows the game-rules screen: a titled page whose rule texts come from a string-array resource
 * and are listed by an IntroductionAdapter in a vertical RecyclerView, plus one image fetched
 * through the image service. scrollToPosition lets callers move the list later, after onCreate has
 * set up recyclerView.
 */
package com.elnetia.plugin.mibevex.activities;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.fullstory.AccountChangeListener2;
import app.sound.IntroductionAdapter;
import app.sound.IntroductionImages;
import app.util.ServiceLocator;

import com.elnetia.android.gp.R;
import com.elnetia.plugin.mibevex.widget.TitleLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IntroductionActivity extends LoadingActivity implements AccountChangeListener2 {

    private List<String> items = null;
    private IntroductionAdapter adapter;
    private RecyclerView recyclerView;
    private TitleLayout titleLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ss_activity_introduction);

        titleLayout = (TitleLayout) findViewById(R.id.title_layout);
        titleLayout.setup(this, getString(R.string.sporty_soccer__game_rules));

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        // Copied into an ArrayList because Arrays.asList alone gives a fixed-size list; the
        // adapter gets this copy.
        items = new ArrayList<>(Arrays.asList(getResources().getStringArray(
                R.array.introduction)));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new IntroductionAdapter(this, this, items);
        recyclerView.setAdapter(adapter);

        final ImageView introductionImageView = findViewById(com.appsflyer.R.id.image);

        ServiceLocator.getImageService().loadImageInto(IntroductionImages.introductionImage,
                introductionImageView);

    }

    public void scrollToPosition(final int position) {

        // The scroll is posted to run 200 ms later on the looper of the calling thread, so it
        // needs a thread with a Looper, such as the main thread, and recyclerView must already
        // exist.
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                recyclerView.scrollToPosition(position);
            }
        }, 200);

    }

}

/*
 * Shows a swipeable tutorial of two or three pages, chosen by the "extra_start_from_step" intent
 * extra: step 1 gives all three pages, and any other value skips the first. The images for each
 * page come from guideTexts and switch to the pt-br variants when the account language is pt-br. A
 * row of dots follows the selected page through onPageSelected, and tapping the row moves forward.
 * The activity finishes on the close button or on a swipe past the last page. Opening the screen
 * marks the tutorial as shown through PellaDexUtils.
 */
package com.elnetia.plugin.torsavik.activities;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.pelladex.PellaDexUtils;
import app.torsavik.ticket.ImagePrefetcher;
import torsavik.ticket.TutorialPage;
import util.UiUtils;

import com.elnetia.android.auth.AccountHelper;
import com.elnetia.android.gp.R;
import com.elnetia.android.torsavik.adapter.BannerPagerAdapter;
import com.elnetia.android.torsavik.widget.CustomViewPager;
import com.elnetia.android.service.ImageService;

import java.util.ArrayList;
import java.util.List;

public class PellaDexTutorialActivity extends TutorialBaseActivity {

    private CustomViewPager viewPager;
    private View dotContainer;

    /**
     * Index in the pager, not the tutorial step; when the first page is skipped, index 0 is step
     * 2.
     */
    private int currentPage = 0;
    /**
     * Always holds the three dot views from the layout; only the first stepCount of them are shown
     * or recoloured.
     */
    private final List<TextView> dotViews = new ArrayList<>();

    private int startStep = 1;
    private int stepCount; // startStep=1->3 / otherwise->2

    ImageService imageService;
    /**
     * Its resourceConfig is read in initPager during onCreate, so it must already be set when
     * onCreate runs.
     */
    ImagePrefetcher guideTexts;

    @Override
    protected void inject() {
        super.inject();
        ((PellaDexTutorialActivityInjector) generatedComponent()).injectPellaDexTutorialActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any value other than 1, including 0 or 3, gives the two-page version.
        startStep = getIntent().getIntExtra("extra_start_from_step", 1);
        stepCount = startStep == 1 ? 3 : 2;

        setContentView(R.layout.iwqk_activity_bet_builder_tutorial);
        // These flags let the layout draw behind the system bars.
        findViewById(R.id.root_view).setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        UiUtils.setupImmersive(this);

        findViewById(R.id.btn_close).setOnClickListener(this::closeTutorial);

        dotContainer = findViewById(R.id.dot_container);
        dotViews.add((TextView) findViewById(R.id.dot_1));
        dotViews.add((TextView) findViewById(R.id.dot_2));
        dotViews.add((TextView) findViewById(R.id.dot_3));

        viewPager = findViewById(R.id.guide_viewpager);
        // Only swiping past the last page is handled, by finishing; swiping back from the first
        // page does nothing.
        viewPager.setOnSwipeOutListener(new CustomViewPager.OnSwipeOutListener() {
            @Override
            public void onSwipeOutNext() {
                PellaDexTutorialActivity.this.finish();
            }

            @Override
            public void onSwipeOutPrevious() {
            }
        });

        initDots();
        initPager();

        // Runs on every open, so the tutorial counts as shown even if it is closed at once.
        PellaDexUtils.setTutorialShown();
    }

    /**
     * Tapping anywhere on the dot container advances a page. Dots beyond stepCount are hidden, so
     * the two-page version shows two dots, and the rest get the dot glyph before the first
     * recolouring.
     */
    private void initDots() {
        dotContainer.setOnClickListener(this::goToNextPage);

        for (int i = 0; i < 3; i++) {
            if (i >= stepCount) {
                dotViews.get(i).setVisibility(View.GONE);
            } else {
                dotViews.get(i).setText(Html.fromHtml("&#9679;"));
            }
        }
        updateDotColors();
    }

    private void initPager() {
        List<TutorialPage> pages = new ArrayList<>();
        String language = AccountHelper.getInstance().getLanguageCode();
        // The language comparison ignores case, and a null language code falls back to the default
        // images.
        String page1 = language != null && language.equalsIgnoreCase("pt-br")
                ? guideTexts.resourceConfig.BET_BUILDER_TUTORIAL_1_PT_BR : guideTexts.resourceConfig.BET_BUILDER_TUTORIAL_1;
        String page2 = language != null && language.equalsIgnoreCase("pt-br")
                ? guideTexts.resourceConfig.BET_BUILDER_TUTORIAL_2_PT_BR : guideTexts.resourceConfig.BET_BUILDER_TUTORIAL_2;
        String page3 = language != null && language.equalsIgnoreCase("pt-br")
                ? guideTexts.resourceConfig.BET_BUILDER_TUTORIAL_3_PT_BR : guideTexts.resourceConfig.BET_BUILDER_TUTORIAL_3;
        // Page 1 is added only when starting at step 1, which keeps the page count equal to
        // stepCount (3 or 2).
        if (startStep == 1) {
            pages.add(new TutorialPage(page1, getString(R.string.page_instant_virtual__choose_a_match)));
        }
        pages.add(new TutorialPage(page2, getString(R.string.page_instant_virtual__add_more_than_one_selection_to_create_a_bet_builder)));
        pages.add(new TutorialPage(page3, getString(R.string.page_instant_virtual__add_your_selected_bet_builder_to_jalvedor)));

        BannerPagerAdapter adapter = new BannerPagerAdapter(this, pages, imageService);
        viewPager.setAdapter(adapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps currentPage in step with swipes as well as with taps on the dots, so
                // goToNextPage always moves from the visible page.
                currentPage = position;
                updateDotColors();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    /**
     * Does nothing on the last page; for example, with stepCount 3 and currentPage 2 there is no
     * move, and only a swipe or the close button leaves.
     */
    private void goToNextPage(View v) {
        if (currentPage != stepCount - 1) {
            viewPager.setCurrentItem(currentPage + 1, true);
        }
    }

    private void closeTutorial(View v) {
        finish();
    }

    /**
     * Colours the dot at currentPage with the highlight colour and every other visible dot with
     * the normal text colour.
     */
    private void updateDotColors() {
        for (int i = 0; i < stepCount; i++) {
            dotViews.get(i).setTextColor(getResources().getColor(
                    i == currentPage ? R.color.brand_secondary_variable_type3 : R.color.text_type2_primary));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Replaces the exit animation with a fade-out whenever the screen pauses, including when
        // it finishes.
        overridePendingTransition(0, R.anim.fade_out);
    }
}

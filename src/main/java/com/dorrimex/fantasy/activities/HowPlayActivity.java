/*
 * Shows a static how-to-play screen: each paragraph is loaded from string resources and rendered
 * from HTML markup into its text view. On every resume it refreshes the session for an active
 * signed-in user, loads the rules starting from the default tab index, and requests competitions,
 * with the response handled by a RulesCallback bound to this activity.
 */
package com.dorrimex.fantasy.activities;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import com.dorrimex.fantasy.api.data.GameRule;
import com.dorrimex.fantasy.common.ActionBar;

import fantasycore.LayoutRes;
import fantasycore.StringRes;
import fantasycore.ViewIdRes;

import base.BaseActivity;
import base.RulesCallback;

import network.ApiClient;

import session.SessionHolder;

import auth.AuthHelper;

public class HowPlayActivity extends BaseActivity {
    /**
     * This is the index handed to loadRules on each resume.
     */
    public static final int DEFAULT_TAB_INDEX = 0;

    public TableLayout rulesTable;

    public TextView introText;
    public GameRule gameRule;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_how_play_proxy);
        ActionBar actionBar = findViewById(ViewIdRes.action_bar);
        setupToolbar(actionBar, getResources().getString(StringRes.howToPlay), false, "HowToPlay");
        // The action bar is set up with the how-to-play title, and its user info button is hidden
        // on this screen.
        actionBar.userInfoButton.setVisibility(View.GONE);

        introText = findViewById(ViewIdRes.intro_text);
        // The first paragraph takes one format argument, given as an empty string. Its newlines
        // are turned into <br /> tags because HTML rendering treats a plain newline as a space and
        // would lose the line breaks.
        introText.setText(Html.fromHtml(getString(StringRes.how_to_play_first_paragraph, "").replace("\n", "<br />")), TextView.BufferType.SPANNABLE);
        ((TextView) findViewById(ViewIdRes.second_paragraph)).setText(Html.fromHtml(getString(StringRes.how_to_play_second_paragraph)), TextView.BufferType.SPANNABLE);
        ((TextView) findViewById(ViewIdRes.how_is_hold_paragraph)).setText(Html.fromHtml(getString(StringRes.how_is_hold_paragraph)), TextView.BufferType.SPANNABLE);
        ((TextView) findViewById(ViewIdRes.champion_paragraph)).setText(Html.fromHtml(getString(StringRes.champion_paragraph)), TextView.BufferType.SPANNABLE);
        ((TextView) findViewById(ViewIdRes.draw_paragraph)).setText(Html.fromHtml(getString(StringRes.draw_paragraph)), TextView.BufferType.SPANNABLE);
        ((TextView) findViewById(ViewIdRes.join_now_paragraph)).setText(Html.fromHtml(getString(StringRes.join_now_paragraph)), TextView.BufferType.SPANNABLE);
        ((TextView) findViewById(ViewIdRes.score_position_paragraph)).setText(Html.fromHtml(getString(StringRes.score_position_paragraph)), TextView.BufferType.SPANNABLE);
        ((TextView) findViewById(ViewIdRes.top_assist_title)).setText(Html.fromHtml(getString(StringRes.top_assist_title)), TextView.BufferType.SPANNABLE);

        // The rules table reference is only stored here; nothing in onCreate fills it.
        rulesTable = findViewById(ViewIdRes.rules_table);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The session is refreshed only when the user is signed in and the held session is marked
        // active. Otherwise resume goes straight to the requests below.
        if (AuthHelper.isSignedIn() && SessionHolder.get().active) {
            AuthHelper.refreshSession();
        }

        // The rules load and the competitions request happen on every resume, signed in or not.
        // RulesCallback handles the competitions response.
        loadRules(DEFAULT_TAB_INDEX);
        // The sport identifier is passed through to the API as it stands.
        ApiClient.getInstance(this).service().getCompetitions("sr:sport:1")
                .enqueue(new RulesCallback(this));
    }
}

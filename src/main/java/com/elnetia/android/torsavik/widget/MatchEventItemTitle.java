/*
 * Lays out a match title in code as home logo, team names and away logo in one row. setData sets
 * the names, puts placeholder logos in both image views, then asks the image service to load each
 * team's logo over them.
 */
package com.elnetia.android.torsavik.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnetia.android.gp.R;
import com.elnetia.android.service.ImageService;

import res.DrawableRes;
import torsavik.ticket.MatchEventItem;

/** A match row's title: the home team's logo, the teams, the away team's logo. */
public class MatchEventItemTitle extends LinearLayout {
    private final ImageView homeLogo;
    private final TextView teams;
    private final ImageView awayLogo;

    public MatchEventItemTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        homeLogo = new ImageView(context);
        teams = new TextView(context);
        awayLogo = new ImageView(context);
        addView(homeLogo);
        // Zero width with weight 1 lets the names take the space between the two logos.
        addView(teams, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(awayLogo);
    }

    public void setData(MatchEventItem item, ImageService imageService) {
        teams.setText(getContext().getString(R.string.p14_match, item.homeName, item.awayName));
        // Placeholders go in first, so until a load replaces them the view shows no logo left from
        // an earlier match.
        homeLogo.setImageResource(DrawableRes.homeLogoPlaceholder);
        awayLogo.setImageResource(DrawableRes.awayLogoPlaceholder);
        imageService.loadImageInto(item.homeLogo, homeLogo);
        imageService.loadImageInto(item.awayLogo, awayLogo);
    }
}

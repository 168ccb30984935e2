/*
 * Centre title that shows the home and away team names and logos of an event. The constructor
 * inflates the layout and binds the four views. set fills names directly and loads logos through
 * imageService, which this class reads but never assigns.
 */
package com.elnetia.android.torsavik.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import app.torsavik.ticket.DimenRes;
import app.torsavik.ticket.ItemTypes;
import app.torsavik.ticket.ViewIds;

import com.elnetia.android.torsavik.api.data.Event;
import com.elnetia.android.service.ImageService;

public class SubTitleBarTitleForEvent extends BaseInjectLinearLayout {

    private TextView awayName;
    private TextView homeName;
    private ImageView awayLogo;
    private ImageView homeLogo;

    /**
     * Not assigned in this class; it must be set before set runs, or the logo loads throw.
     */
    ImageService imageService;

    public SubTitleBarTitleForEvent(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SubTitleBarTitleForEvent(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, ItemTypes.sub_title_bar_title_for_event, this);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        bindViews();
    }

    private void bindViews() {
        homeName = findViewById(ViewIds.home_team_name);
        homeLogo = findViewById(ViewIds.home_team_logo);
        awayName = findViewById(ViewIds.away_team_name);
        awayLogo = findViewById(ViewIds.away_team_logo);
    }

    /**
     * Each logo passes the same side-specific resource twice, and the home and away sides use
     * different ones.
     */
    public void set(Event event) {
        homeName.setText(event.homeTeamName);
        imageService.loadImageInto(event.homeTeamLogo, homeLogo, DimenRes.home_team_placeholder, DimenRes.home_team_placeholder);
        awayName.setText(event.awayTeamName);
        imageService.loadImageInto(event.awayTeamLogo, awayLogo, DimenRes.away_team_placeholder, DimenRes.away_team_placeholder);
    }
}

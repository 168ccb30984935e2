/*
 * @Keep data holder for a team's names, image URLs, score and colors. The getters turn the stored
 * color strings into color ints and use the Colors.defaultColor resource when a string is missing
 * or can't be parsed.
 */
package com.dorrimex.fantasy.api.data;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.core.content.ContextCompat;

import res.Colors;

@Keep
public class Team {
    public String abbreviationName;
    public String jerseyBaseColor;
    public String color;
    public String logoUrl;
    public String jerseyUrl;
    public String name;
    public double score;
    public String teamId;
    public String jerseySleeveColor;

    // Accepts colors with or without a leading '#'; falls back to the default color when empty or invalid
    private int parseColor(String colorString, Context context) {
        try {
            // A null or empty string skips the try block and reaches the default-color return at
            // the end.
            if (!TextUtils.isEmpty(colorString)) {
                if (colorString.charAt(0) == '#') {
                    return Color.parseColor(colorString);
                } else {
                    // The missing '#' is added before parsing, so "FF0000" is read as "#FF0000".
                    return Color.parseColor("#" + colorString);
                }
            }
        } catch (IllegalArgumentException e) {
            // Color.parseColor throws IllegalArgumentException on a string it can't parse; that
            // exception is caught here and the default color is returned.
            return ContextCompat.getColor(context, Colors.defaultColor);
        }

        return ContextCompat.getColor(context, Colors.defaultColor);
    }

    public int getJerseyBaseColor(Context context) {
        return parseColor(jerseyBaseColor, context);
    }

    public int getJerseySleeveColor(Context context) {
        return parseColor(jerseySleeveColor, context);
    }

    public int getTeamColor(Context context) {
        return parseColor(color, context);
    }
}

package com.dorrimex.fantasy.api.data;

import androidx.annotation.Keep;

/** A tournament whose matches the game offers. */
@Keep
public class Competition {
    public String id;
    public String name;
}

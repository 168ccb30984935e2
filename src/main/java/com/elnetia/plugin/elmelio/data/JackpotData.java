package com.elnetia.plugin.elmelio.data;

import java.util.List;

/**
 * Response body of the jackpot query (JackpotService): one round (period) with its games and, once
 * settled, its results and winnings. status 4 is a round with void games.
 */
public class JackpotData {
    public String periodNumber;
    public int status;
    public List<JackpotElement> elements;
    public List<Winnings> winnings;
}

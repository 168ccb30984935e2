package com.elnetia.plugin.elmelio.data;

/** A prize level of a settled jackpot round: how many correct picks, the winners and each one's prize. */
public class Winnings {
    public int correct;
    public int winners;
    public String prize;
}

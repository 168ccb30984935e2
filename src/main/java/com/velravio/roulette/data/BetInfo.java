package com.velravio.roulette.data;

/** One stake of a settled spin: the market's kind (Straight, Odd/Even, Column, Red/Black, Low/High), its selection, the stake and whether it won. */
public class BetInfo {
    public String name;
    public String selection;
    public String stake;
    public boolean winning;
}

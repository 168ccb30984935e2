package com.elnetia.plugin.jackpot.data;

/** One 1/X/2 pick of a jackpot game: its odds and state (0 open, 1 picked, 2 closed). */
public class Outcome {
    public String id;
    public String odds;
    public int status;
}

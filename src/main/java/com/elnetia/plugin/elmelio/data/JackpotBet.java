package com.elnetia.plugin.elmelio.data;

/**
 * A placed jackpot bet (JackpotService).
 */
public class JackpotBet {
    public String id;
    /** 1 or 2: a ticket that may be deleted. */
    public int status;
    public int betType;
    public String periodNumber;
    public String maxWinnings;
    public java.util.List<JackpotElement> elements;
    public java.util.List<Winnings> orderWinnings;
    public java.util.List<Winnings> periodWinnings;
}

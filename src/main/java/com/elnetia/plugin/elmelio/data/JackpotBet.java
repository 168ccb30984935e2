package com.elnetia.plugin.elmelio.data;

/**
 * A placed jackpot bet (JackpotService).
 */
public class JackpotBet {
}

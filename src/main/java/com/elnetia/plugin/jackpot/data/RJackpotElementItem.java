package com.elnetia.plugin.jackpot.data;

import com.elnetia.plugin.elmelio.data.JackpotElement;

/** One game of the ticket's round. */
public class RJackpotElementItem extends RBetDataBase {
    public JackpotElement element;
}

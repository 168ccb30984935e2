package com.elnetia.plugin.jackpot.data;

/** A row of a jackpot ticket's details; each kind of row is a subclass. */
public abstract class RBetDataBase {
}

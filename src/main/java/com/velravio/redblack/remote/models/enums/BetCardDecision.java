package com.velravio.redblack.remote.models.enums;

/** Possible Card Color for Bet */
public enum BetCardDecision {
    /**
     * Each constant carries the lowercase colour name that getColor returns.
     */
    BLACK("black"),
    RED("red"),
    GREEN("green")
    ;

    private final String color;

    BetCardDecision(String color) {
        this.color = color;
    }

    public final String getColor() {
        return color;
    }
}

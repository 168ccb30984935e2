package com.velravio.evenodd.constants;

/**
 * Even Odd's constants: the faces a dice cube shows (SPORTY is the logo face shown between rounds).
 */
public final class EvenOddConstant {
    public enum DiceNumber {
        ONE,
        TWO,
        THREE,
        FOUR,
        FIVE,
        SIX,
        SPORTY
    }
}

package com.velravio.roulette.data;

/** A place on the table: its id, its kind (Straight, Column, Odd/Even, Low/High, Red/Black), the selection and the odds. */
public class Market {
    public int id;
    public String name;
    public String selection;
    public String odds;
}

package com.velravio.roulette.decoration;

/** The name of the group a list position belongs to (null for none). */
public interface GroupListener {
    String getGroupName(int position);
}

package com.elnetia.roomcache;

import androidx.room.RoomDatabase;

import dao.CodeHubDao;

/** The Code Hub's cache database (Room): the code cards of codehub_card_table, through its one DAO. */
public abstract class CodeHubCacheDB extends RoomDatabase {
    public abstract CodeHubDao getCodeHubDao();
}

/*
 * Abstract Room database for social data that exposes one DAO property per area: share codes and
 * their details, followers and their cursors, events, tournaments, users and profiles.
 */
package com.elnetia.android.social.data.local

import dao.EventDao
import dao.FollowerCursorDao
import dao.FollowerDao
import dao.ProfileDao
import dao.ShareCodeDao
import dao.ShareCodeDetailDao
import dao.TournamentDao
import dao.UserDao

import androidx.room.RoomDatabase

abstract class SocialDatabase : RoomDatabase() {
    abstract val socShareCodeDao : ShareCodeDao
    abstract val socShareCodeDetailDao : ShareCodeDetailDao
    abstract val socFollowerDao : FollowerDao
    abstract val socFollowerCursorDao : FollowerCursorDao
    abstract val eventDao : EventDao
    abstract val tournamentDao : TournamentDao
    abstract val socUserDao : UserDao
    abstract val socProfileDao : ProfileDao
}

/*
 * Room database with one bookmark table. Its schema is not exported, and daoClass returns its
 * queries.
 */
package com.galvorio.tafsirabbasi.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.galvorio.tafsirabbasi.database.dao.UserDao;
import com.galvorio.tafsirabbasi.database.entity.User;

@Database(entities = {User.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    public abstract UserDao daoClass();
}

/*
 * Room queries on the bookmark table, keyed by bookID.
 */
package com.galvorio.tafsirabbasi.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.galvorio.tafsirabbasi.database.entity.User;

import java.util.List;

@Dao
public interface UserDao {
    @Query("SELECT * FROM User")
    List<User> getUsers();

    /**
     * True when the book is bookmarked.
     */
    @Query("SELECT EXISTS(SELECT 1 FROM User WHERE bookID = :bookID)")
    boolean getUserById(int bookID);

    @Query("DELETE FROM User WHERE bookID = :bookID")
    int deleteById(int bookID);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertUser(User user);
}

/*
 * Room stores one row per book, keyed by bookID.
 */
package com.galvorio.tafsirabbasi.database.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A bookmarked book.
 */
@Entity
public class User {
    @PrimaryKey
    public int bookID;
    public String name;
    public String tag;
    public String url;
}

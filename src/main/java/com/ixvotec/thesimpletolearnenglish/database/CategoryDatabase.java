/*
 * Gives every caller one lazily built Room database for category_table. The first call to
 * getInstance builds it, and later calls return the stored object whatever context they pass.
 */
package com.ixvotec.thesimpletolearnenglish.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.ixvotec.thesimpletolearnenglish.dao.CategoryDao;

/**
 * Holds category_table, the word categories. One instance per process; Room finds CategoryDatabase_Impl by name.
 */
public abstract class CategoryDatabase extends RoomDatabase {

    private static CategoryDatabase instance;

    public abstract CategoryDao categoryDao();

    /**
     * This is synchronized so two threads making the first call at the same moment cannot build
     * two databases.
     */
    public static synchronized CategoryDatabase getInstance(Context context) {
        if (instance == null) {
            // The application context keeps the long-lived instance from holding an activity. On a
            // version change with no migration, fallbackToDestructiveMigration drops and recreates
            // the table, losing its rows.
            instance = Room.databaseBuilder(context.getApplicationContext(), CategoryDatabase.class, "category_database")
                    .fallbackToDestructiveMigration()
                    .build();
        }
        return instance;
    }
}

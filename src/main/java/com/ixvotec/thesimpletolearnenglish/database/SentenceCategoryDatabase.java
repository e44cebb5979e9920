/*
 * Gives every caller one lazily built Room database for sentencecategory_table. getInstance builds
 * it on the first call and returns the stored object after that, ignoring the context passed on
 * later calls.
 */
package com.ixvotec.thesimpletolearnenglish.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.ixvotec.thesimpletolearnenglish.dao.SentenceCategoryDao;

/**
 * Holds sentencecategory_table, the sentence categories. One instance per process; Room finds SentenceCategoryDatabase_Impl by name.
 */
public abstract class SentenceCategoryDatabase extends RoomDatabase {

    /**
     * This field holds the only instance; it stays null until the first getInstance call.
     */
    private static SentenceCategoryDatabase instance;

    public abstract SentenceCategoryDao sentenceCategoryDao();

    /**
     * This is synchronized so that concurrent first calls cannot each build a database.
     */
    public static synchronized SentenceCategoryDatabase getInstance(Context context) {
        if (instance == null) {
            // The database is built from the application context, so no activity is kept alive.
            // fallbackToDestructiveMigration drops and recreates the table on an unmigrated
            // version change, deleting the stored categories.
            instance = Room.databaseBuilder(context.getApplicationContext(), SentenceCategoryDatabase.class, "sentence_category_database")
                    .fallbackToDestructiveMigration()
                    .build();
        }
        return instance;
    }
}

package com.ixvotec.thesimpletolearnenglish.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.ixvotec.thesimpletolearnenglish.dao.SentencesDao;

/**
 * Holds sentences_table. A sentence's date is stored as milliseconds. One instance per process; Room finds SentencesDatabase_Impl by name.
 */
public abstract class SentencesDatabase extends RoomDatabase {

    private static SentencesDatabase instance;

    public abstract SentencesDao sentencesDao();

    public static synchronized SentencesDatabase getInstance(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), SentencesDatabase.class, "sentences_database")
                    .fallbackToDestructiveMigration()
                    .build();
        }
        return instance;
    }
}

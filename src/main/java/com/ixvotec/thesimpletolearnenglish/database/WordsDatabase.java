package com.ixvotec.thesimpletolearnenglish.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.ixvotec.thesimpletolearnenglish.dao.WordsDao;

/**
 * Holds words_table. A word's date is stored as milliseconds. One instance per process; Room finds WordsDatabase_Impl by name.
 */
public abstract class WordsDatabase extends RoomDatabase {

    private static WordsDatabase instance;

    public abstract WordsDao wordsDao();

    public static synchronized WordsDatabase getInstance(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), WordsDatabase.class, "words_database")
                    .fallbackToDestructiveMigration()
                    .build();
        }
        return instance;
    }
}

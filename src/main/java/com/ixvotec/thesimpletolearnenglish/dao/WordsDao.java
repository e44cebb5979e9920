package com.ixvotec.thesimpletolearnenglish.dao;

import androidx.lifecycle.LiveData;

import com.ixvotec.thesimpletolearnenglish.model.Words;

import java.util.Date;
import java.util.List;

public interface WordsDao {
    void insert(Words words);

    void delete(Words words);

    void update(Words words);

    LiveData<List<Words>> getAllWordsInCategory(int categoryId);

    /**
     * The word due first at the given time: its date not after it, and not saved.
     */
    LiveData<Words> getSingleWord(Date date);

    int getAllWordsCount();

    int getTotalWordsCount(boolean status);

    LiveData<List<Words>> getAllWords();

}

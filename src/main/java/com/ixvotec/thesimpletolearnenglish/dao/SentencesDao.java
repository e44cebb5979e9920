/*
 * Declares sentence operations: insert, delete and update a Sentences row; observe sentences by
 * category id, all sentences, or one sentence by Date; and read two plain int counts, one filtered
 * by a learning flag.
 */
package com.ixvotec.thesimpletolearnenglish.dao;

import androidx.lifecycle.LiveData;

import com.ixvotec.thesimpletolearnenglish.model.Sentences;

import java.util.Date;
import java.util.List;

public interface SentencesDao {
    void insert(Sentences sentences);

    void delete(Sentences sentences);

    void update(Sentences sentences);

    LiveData<List<Sentences>> getAllSentencesInCategory(int categoryId);

    LiveData<Sentences> getSingleSentence(Date date);

    int getAllSentencesCount();

    int getTotalSentencesCount(boolean learning);

    LiveData<List<Sentences>> getAllSentences();

}

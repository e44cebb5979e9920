/*
 * Declares the sentence-category operations: insert, delete and update a SentenceCategory, and
 * observe the whole sentencecategory_table as LiveData.
 */
package com.ixvotec.thesimpletolearnenglish.dao;

import androidx.lifecycle.LiveData;

import com.ixvotec.thesimpletolearnenglish.model.SentenceCategory;

import java.util.List;

public interface SentenceCategoryDao {
    void insert(SentenceCategory category);

    void delete(SentenceCategory category);

    void update(SentenceCategory category);

    LiveData<List<SentenceCategory>> getAllCategory();



}

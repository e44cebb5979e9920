/*
 * Declares the category operations: insert, delete and update a Category, and observe the whole
 * category table as LiveData.
 */
package com.ixvotec.thesimpletolearnenglish.dao;

import androidx.lifecycle.LiveData;

import com.ixvotec.thesimpletolearnenglish.model.Category;

import java.util.List;

public interface CategoryDao {
    void insert(Category category);

    void delete(Category category);

    void update(Category category);

    LiveData<List<Category>> getAllCategory();



}

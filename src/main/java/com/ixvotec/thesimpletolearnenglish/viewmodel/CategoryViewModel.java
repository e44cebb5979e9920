/*
 * Holds the category list and edits for CategoryFragment, which gets this model scoped to its
 * activity. The repository and its LiveData are built once per model, so the list outlives a
 * recreated fragment view; insert and update pass straight to the repository.
 */
package com.ixvotec.thesimpletolearnenglish.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.ixvotec.thesimpletolearnenglish.model.Category;
import com.ixvotec.thesimpletolearnenglish.repository.CategoryRepository;

import java.util.List;

public class CategoryViewModel extends AndroidViewModel {

    private CategoryRepository repository;
    private LiveData<List<Category>> allCategories;

    public CategoryViewModel(@NonNull Application application) {
        super(application);
        repository = new CategoryRepository(application);
        // Kept here so getAllCategories returns the same LiveData each time.
        allCategories = repository.getAllCategory();
    }

    public void insert(Category category) {
        repository.insert(category);
    }

    public void update(Category category) {
        repository.update(category);
    }

    public LiveData<List<Category>> getAllCategories() {
        return allCategories;
    }
}

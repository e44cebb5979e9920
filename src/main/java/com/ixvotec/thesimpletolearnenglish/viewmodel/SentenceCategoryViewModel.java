/*
 * Exposes category data to the UI layer through one SentenceCategoryRepository built from the
 * Application. Insert, update and delete calls are forwarded to it unchanged, and the category
 * list LiveData is fetched once and shared by all callers.
 */
package com.ixvotec.thesimpletolearnenglish.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.ixvotec.thesimpletolearnenglish.model.SentenceCategory;
import com.ixvotec.thesimpletolearnenglish.repository.SentenceCategoryRepository;

import java.util.List;

public class SentenceCategoryViewModel extends AndroidViewModel {

    private SentenceCategoryRepository repository;
    private LiveData<List<SentenceCategory>> allCategories;

    public SentenceCategoryViewModel(@NonNull Application application) {
        super(application);
        repository = new SentenceCategoryRepository(application);
        // Fetched once here, so every caller of getAllCategories observes this same LiveData for
        // the lifetime of the ViewModel.
        allCategories = repository.getAllCategory();
    }

    public void insert(SentenceCategory category) {
        repository.insert(category);
    }

    public void update(SentenceCategory category) {
        repository.update(category);
    }

    public void delete(SentenceCategory category) {
        repository.delete(category);
    }

    public LiveData<List<SentenceCategory>> getAllCategories() {
        return allCategories;
    }
}

/*
 * Wraps one WordsRepository, built from the Application, for the UI layer. Insert, update and
 * delete are forwarded unchanged, and the full word list LiveData is fetched once at construction
 * and reused. Category and date lookups ask the repository anew on each call. Both count methods
 * return the repository's number, or print the stack trace and return 0 if the call throws
 * ExecutionException or InterruptedException.
 */
package com.ixvotec.thesimpletolearnenglish.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.ixvotec.thesimpletolearnenglish.model.Words;
import com.ixvotec.thesimpletolearnenglish.repository.WordsRepository;

import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class WordsViewModel extends AndroidViewModel {
    private WordsRepository repository;
    private LiveData<List<Words>> allWords;
    private LiveData<List<Words>> allWordsInCategory;
    private LiveData<Words> singleword;

    public WordsViewModel(@NonNull Application application) {
        super(application);
        repository = new WordsRepository(application);
        // Held in a field so getAllWords hands every observer the same LiveData instead of
        // querying again.
        allWords = repository.getAllWords();
    }

    public void insert(Words words){
        repository.insert(words);
    }

    public void update(Words words){
        repository.update(words);
    }

    public void delete(Words words){
        repository.delete(words);
    }

    public LiveData<List<Words>> getAllWords(){
        return allWords;
    }

    public LiveData<List<Words>> getAllWordsInCategory(int categoryId) {
        return repository.getAllWordsInCategory(categoryId);
    }

    public LiveData<Words> getSingleWord(Date date){
        return repository.getSingleWord(date);
    }

    public int getAllWordsCount() {
        try {
            return repository.getAllWordsCount();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // A result of 0 here means the repository call threw, which callers cannot distinguish
        // from a genuine count of zero.
        return 0;
    }

    public int getTotalWordsCount(boolean isCompleted) {
        try {
            return repository.getTotalWordsCount(isCompleted);
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return 0;
    }
}

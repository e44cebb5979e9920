/*
 * Gives the UI layer access to sentence data through one SentencesRepository created from the
 * Application. Writes pass straight to the repository. The full-list LiveData is fetched once in
 * the constructor, while category and date queries go to the repository on each call. The two
 * count methods return the repository's number, or print the stack trace and return 0 if the call
 * throws ExecutionException or InterruptedException.
 */
package com.ixvotec.thesimpletolearnenglish.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.ixvotec.thesimpletolearnenglish.model.Sentences;
import com.ixvotec.thesimpletolearnenglish.repository.SentencesRepository;

import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class SentencesViewModel extends AndroidViewModel {
    private SentencesRepository repository;
    private LiveData<List<Sentences>> allSentences;
    private LiveData<List<Sentences>> allSentencesInCategory;
    private LiveData<Sentences> singleSentence;

    public SentencesViewModel(@NonNull Application application) {
        super(application);
        repository = new SentencesRepository(application);
        allSentences = repository.getAllSentences();
    }

    public void insert(Sentences sentences){
        repository.insert(sentences);
    }

    public void update(Sentences sentences){
        repository.update(sentences);
    }

    public void delete(Sentences sentences){
        repository.delete(sentences);
    }

    public LiveData<List<Sentences>> getAllSentences(){
        return allSentences;
    }

    /**
     * Not cached in a field: each call asks the repository again rather than reusing a stored
     * instance.
     */
    public LiveData<List<Sentences>> getAllSentencesInCategory(int categoryId) {
        return repository.getAllSentencesInCategory(categoryId);
    }

    public LiveData<Sentences> getSingleSentence(Date date){
        return repository.getSingleSentence(date);
    }

    public int getAllSentencesCount() {
        try {
            return repository.getAllSentencesCount();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Reached only after a caught exception, so callers cannot tell a failed count from a true
        // count of zero.
        return 0;
    }

    /**
     * The flag is passed through unchanged and selects which count the repository returns.
     */
    public int getTotalSentencesCount(boolean isCompleted) {
        try {
            return repository.getTotalSentencesCount(isCompleted);
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return 0;
    }
}

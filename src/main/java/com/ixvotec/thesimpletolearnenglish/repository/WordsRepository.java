/*
 * Wraps the DAO of the shared WordsDatabase instance. Queries come back as LiveData, and writes
 * run on one-shot AsyncTasks that report nothing back. The count methods compute on a temporary
 * worker thread while the caller blocks for the result.
 */
package com.ixvotec.thesimpletolearnenglish.repository;

import android.app.Application;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;

import com.ixvotec.thesimpletolearnenglish.dao.WordsDao;
import com.ixvotec.thesimpletolearnenglish.database.WordsDatabase;
import com.ixvotec.thesimpletolearnenglish.model.Words;

import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class WordsRepository {

    private WordsDao wordsDao;
    private LiveData<List<Words>> allWords;
    private LiveData<List<Words>> allWordsInCategory;
    private LiveData<Words> singleWord;

    public WordsRepository(Application application){
        WordsDatabase database= WordsDatabase.getInstance(application);
        wordsDao=database.wordsDao();
        // The all-words LiveData is created once here, so every caller of getAllWords observes one
        // shared instance.
        allWords=wordsDao.getAllWords();
    }

    public void insert(Words words){
        // Returns immediately. The insert happens later on the AsyncTask executor, and observers
        // of the word LiveData see the new row once it is stored.
        new InsertwordAsyncTask(wordsDao).execute(words);
    }

    public void update(Words words){
        new UpdateWordAsyncTask(wordsDao).execute(words);
    }

    public void delete(Words words){
        new DeleteWordAsyncTask(wordsDao).execute(words);
    }

    public LiveData<List<Words>> getAllWords(){
        return allWords;
    }

    /**
     * Builds a fresh LiveData for the category on each call; WordsFragment observes one such
     * instance per view.
     */
    public LiveData<List<Words>> getAllWordsInCategory(int catid){
        return wordsDao.getAllWordsInCategory(catid);
    }

    /**
     * Word lookup keyed by a Date value.
     */
    public LiveData<Words> getSingleWord(Date date){
        return wordsDao.getSingleWord(date);
    }

    public int getAllWordsCount() throws ExecutionException, InterruptedException{
        Callable<Integer> callable = new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                return wordsDao.getAllWordsCount();
            }
        };
        // The executor is created and shut down on each call; shutdown does not cancel the query
        // that was already submitted.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        Future<Integer> future = executorService.submit(callable);
        executorService.shutdown();
        // The caller waits here for the count, so calling this from the main thread stalls it for
        // the length of the query.
        return  future.get();
    }

    public int getTotalWordsCount(boolean status) throws ExecutionException, InterruptedException{
        Callable<Integer> callable = new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                // The boolean status is forwarded to the DAO as its only filter.
                return wordsDao.getTotalWordsCount(status);
            }
        };
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        Future<Integer> future = executorService.submit(callable);
        executorService.shutdown();
        return  future.get();
    }

    /**
     * The static nested task keeps only the DAO reference.
     */
    private static class InsertwordAsyncTask extends AsyncTask<Words,Void,Void>{
        private WordsDao wordsDao;

        private InsertwordAsyncTask(WordsDao wordsDao){
            this.wordsDao=wordsDao;
        }

        @Override
        protected Void doInBackground(Words... words) {
            // Only words[0] is used; extra arguments are ignored.
            wordsDao.insert(words[0]);
            return null;
        }
    }

    private static class UpdateWordAsyncTask extends AsyncTask<Words,Void,Void>{
        private WordsDao wordsDao;

        private UpdateWordAsyncTask(WordsDao wordsDao){
            this.wordsDao=wordsDao;
        }

        @Override
        protected Void doInBackground(Words... words) {
            wordsDao.update(words[0]);
            return null;
        }
    }

    private static class DeleteWordAsyncTask extends AsyncTask<Words,Void,Void>{
        private WordsDao wordsDao;

        private DeleteWordAsyncTask(WordsDao wordsDao){
            this.wordsDao=wordsDao;
        }

        @Override
        protected Void doInBackground(Words... words) {
            wordsDao.delete(words[0]);
            return null;
        }
    }
}

/*
 * Gives callers one place to read and change sentences stored through the DAO of
 * SentencesDatabase. Lists and single rows come back as LiveData, and inserts, updates and deletes
 * run as one-shot AsyncTasks. The two count methods run their DAO query on a throwaway worker
 * thread while the caller waits for the number.
 */
package com.ixvotec.thesimpletolearnenglish.repository;

import android.app.Application;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;

import com.ixvotec.thesimpletolearnenglish.dao.SentencesDao;
import com.ixvotec.thesimpletolearnenglish.database.SentencesDatabase;
import com.ixvotec.thesimpletolearnenglish.model.Sentences;

import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class SentencesRepository {

    private SentencesDao sentencesDao;
    private LiveData<List<Sentences>> allSentences;
    private LiveData<List<Sentences>> allSentencesInCategory;
    private LiveData<Sentences> singleSentence;

    public SentencesRepository(Application application){
        SentencesDatabase database=SentencesDatabase.getInstance(application);
        sentencesDao=database.sentencesDao();
        // Only the all-sentences LiveData is cached; category and single-sentence queries build a
        // new LiveData on each call.
        allSentences=sentencesDao.getAllSentences();
    }

    public void insert(Sentences sentences){
        new InsertSentenceAsyncTask(sentencesDao).execute(sentences);
    }

    public void update(Sentences sentences){
        new UpdateSentenceAsyncTask(sentencesDao).execute(sentences);
    }

    public void delete(Sentences sentences){
        new DeleteSentenceAsyncTask(sentencesDao).execute(sentences);
    }

    public LiveData<List<Sentences>> getAllSentences(){
        return allSentences;
    }

    /**
     * Each call returns a separate LiveData for the given category id, so a caller should keep and
     * observe one instance rather than calling again.
     */
    public LiveData<List<Sentences>> getAllSentencesInCategory(int catid){
        return sentencesDao.getAllSentencesInCategory(catid);
    }

    /**
     * Sentence lookup keyed by a Date value.
     */
    public LiveData<Sentences> getSingleSentence(Date date){
        return sentencesDao.getSingleSentence(date);
    }

    public int getAllSentencesCount() throws ExecutionException, InterruptedException{
        Callable<Integer> callable = new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                return sentencesDao.getAllSentencesCount();
            }
        };
        // A new single-thread executor is created for each call. Shutting it down right after
        // submit still lets the submitted query run, and then lets the thread end.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        Future<Integer> future = executorService.submit(callable);
        executorService.shutdown();
        // Blocks the calling thread until the count arrives. A DAO failure surfaces as
        // ExecutionException, and an interrupt while waiting surfaces as InterruptedException.
        return  future.get();
    }

    public int getTotalSentencesCount(boolean status) throws ExecutionException, InterruptedException{
        Callable<Integer> callable = new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                // status is captured by the anonymous Callable and passed to the DAO as its
                // filter, so true and false give two different counts.
                return sentencesDao.getTotalSentencesCount(status);
            }
        };
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        Future<Integer> future = executorService.submit(callable);
        executorService.shutdown();
        return  future.get();
    }

    private static class InsertSentenceAsyncTask extends AsyncTask<Sentences,Void,Void>{
        private SentencesDao sentencesDao;

        private InsertSentenceAsyncTask(SentencesDao sentencesDao){
            this.sentencesDao=sentencesDao;
        }

        @Override
        protected Void doInBackground(Sentences... sentences) {
            // Only sentences[0] is written. Calling execute without arguments would fail here with
            // ArrayIndexOutOfBoundsException.
            sentencesDao.insert(sentences[0]);
            return null;
        }
    }

    private static class UpdateSentenceAsyncTask extends AsyncTask<Sentences,Void,Void>{
        private SentencesDao sentencesDao;

        private UpdateSentenceAsyncTask(SentencesDao sentencesDao){
            this.sentencesDao=sentencesDao;
        }

        @Override
        protected Void doInBackground(Sentences... sentences) {
            sentencesDao.update(sentences[0]);
            return null;
        }
    }

    private static class DeleteSentenceAsyncTask extends AsyncTask<Sentences,Void,Void>{
        private SentencesDao sentencesDao;

        private DeleteSentenceAsyncTask(SentencesDao sentencesDao){
            this.sentencesDao=sentencesDao;
        }

        @Override
        protected Void doInBackground(Sentences... sentences) {
            sentencesDao.delete(sentences[0]);
            return null;
        }
    }
}

/*
 * Routes sentence category reads and writes to the DAO of the shared SentenceCategoryDatabase
 * instance. Reads return LiveData that the caller observes. Insert, update and delete each start a
 * fresh AsyncTask, so the DAO call runs off the calling thread and nothing is returned or reported
 * back.
 */
package com.ixvotec.thesimpletolearnenglish.repository;

import android.app.Application;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;

import com.ixvotec.thesimpletolearnenglish.dao.SentenceCategoryDao;
import com.ixvotec.thesimpletolearnenglish.database.SentenceCategoryDatabase;
import com.ixvotec.thesimpletolearnenglish.model.SentenceCategory;

import java.util.List;

public class SentenceCategoryRepository {

    private SentenceCategoryDao sentenceCategoryDao;
    private LiveData<List<SentenceCategory>> allCategory;

    public SentenceCategoryRepository(Application application){
        SentenceCategoryDatabase database=SentenceCategoryDatabase.getInstance(application);
        sentenceCategoryDao=database.sentenceCategoryDao();
        // The all-categories LiveData is fetched once here, and the same instance is handed to
        // every caller of getAllCategory.
        allCategory=sentenceCategoryDao.getAllCategory();
    }

    public void insert(SentenceCategory category){
        // Fire and forget: the change reaches the UI only through observers of the category
        // LiveData, after the background task finishes.
        new InsertSentenceCategoryAsyncTask(sentenceCategoryDao).execute(category);
    }

    public void update(SentenceCategory category){
        new UpdateSentenceCategoryAsyncTask(sentenceCategoryDao).execute(category);
    }

    public void delete(SentenceCategory category){
        new DeleteSentenceCategoryAsyncTask(sentenceCategoryDao).execute(category);
    }

    public LiveData<List<SentenceCategory>> getAllCategory(){
        return allCategory;
    }

    /**
     * Static, so the task holds only the DAO and not the repository that started it.
     */
    private static class InsertSentenceCategoryAsyncTask extends AsyncTask<SentenceCategory,Void,Void>{
        private SentenceCategoryDao sentenceCategoryDao;

        private InsertSentenceCategoryAsyncTask(SentenceCategoryDao sentenceCategoryDao){
            this.sentenceCategoryDao=sentenceCategoryDao;
        }

        @Override
        protected Void doInBackground(SentenceCategory... categorys) {
            // Only the first argument is used and extra ones are ignored. Calling execute with no
            // arguments would throw ArrayIndexOutOfBoundsException here.
            sentenceCategoryDao.insert(categorys[0]);
            return null;
        }
    }

    private static class UpdateSentenceCategoryAsyncTask extends AsyncTask<SentenceCategory,Void,Void>{
        private SentenceCategoryDao sentenceCategoryDao;

        private UpdateSentenceCategoryAsyncTask(SentenceCategoryDao sentenceCategoryDao){
            this.sentenceCategoryDao=sentenceCategoryDao;
        }

        @Override
        protected Void doInBackground(SentenceCategory... categorys) {
            sentenceCategoryDao.update(categorys[0]);
            return null;
        }
    }

    private static class DeleteSentenceCategoryAsyncTask extends AsyncTask<SentenceCategory,Void,Void>{
        private SentenceCategoryDao sentenceCategoryDao;

        private DeleteSentenceCategoryAsyncTask(SentenceCategoryDao sentenceCategoryDao){
            this.sentenceCategoryDao=sentenceCategoryDao;
        }

        @Override
        protected Void doInBackground(SentenceCategory... categorys) {
            sentenceCategoryDao.delete(categorys[0]);
            return null;
        }
    }
}

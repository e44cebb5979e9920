/*
 * Reads word categories for the screens and writes changes to them off the main thread. The
 * constructor takes the DAO from the CategoryDatabase singleton and asks it once for the LiveData
 * of all categories, which getAllCategory returns on every call. insert and update each start a
 * background task that calls the DAO, so they return before the row is written.
 */
package com.ixvotec.thesimpletolearnenglish.repository;

import android.app.Application;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;

import com.ixvotec.thesimpletolearnenglish.dao.CategoryDao;
import com.ixvotec.thesimpletolearnenglish.database.CategoryDatabase;
import com.ixvotec.thesimpletolearnenglish.model.Category;

import java.util.List;

public class CategoryRepository {

    private CategoryDao categoryDao;
    private LiveData<List<Category>> allCategory;

    public CategoryRepository(Application application){
        CategoryDatabase database=CategoryDatabase.getInstance(application);
        categoryDao=database.categoryDao();
        // Asked once, so every observer shares this one LiveData.
        allCategory=categoryDao.getAllCategory();
    }

    public void insert(Category category){
        // A new task on each call, since an AsyncTask can be executed only once.
        new InsertCategoryAsyncTask(categoryDao).execute(category);
    }

    public void update(Category category){
        new UpdateCategoryAsyncTask(categoryDao).execute(category);
    }

    public LiveData<List<Category>> getAllCategory(){
        return allCategory;
    }

    /**
     * Static, so the task holds only the DAO and no reference to the repository.
     */
    private static class InsertCategoryAsyncTask extends AsyncTask<Category,Void,Void>{
        private CategoryDao categoryDao;

        private InsertCategoryAsyncTask(CategoryDao categoryDao){
            this.categoryDao=categoryDao;
        }

        @Override
        protected Void doInBackground(Category... categorys) {
            // Only the first argument is written; execute is always given one category here.
            categoryDao.insert(categorys[0]);
            return null;
        }
    }

    private static class UpdateCategoryAsyncTask extends AsyncTask<Category,Void,Void>{
        private CategoryDao categoryDao;

        private UpdateCategoryAsyncTask(CategoryDao categoryDao){
            this.categoryDao=categoryDao;
        }

        @Override
        protected Void doInBackground(Category... categorys) {
            categoryDao.update(categorys[0]);
            return null;
        }
    }
}

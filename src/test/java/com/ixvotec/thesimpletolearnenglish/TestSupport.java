package com.ixvotec.thesimpletolearnenglish;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.RoomDatabase;

import com.ixvotec.thesimpletolearnenglish.database.CategoryDatabase;
import com.ixvotec.thesimpletolearnenglish.database.SentenceCategoryDatabase;
import com.ixvotec.thesimpletolearnenglish.database.SentencesDatabase;
import com.ixvotec.thesimpletolearnenglish.database.WordsDatabase;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Waits for the app's background work, reads its databases, and resets them between tests. */
final class TestSupport {
    private static final Class<?>[] DATABASES = {CategoryDatabase.class, SentenceCategoryDatabase.class,
            WordsDatabase.class, SentencesDatabase.class};

    private TestSupport() {
    }

    /** Room and AsyncTask run on real threads: runs the main looper until the condition holds. */
    static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Lets pending database work finish and the main looper settle. */
    static void settle() {
        long end = System.currentTimeMillis() + 200;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The rows of a query, each its columns as strings. */
    static List<List<String>> rows(RoomDatabase database, String sql, Object... args) {
        List<List<String>> rows = new ArrayList<>();
        try (Cursor cursor = database.getOpenHelper().getReadableDatabase().query(sql, args)) {
            while (cursor.moveToNext()) {
                List<String> row = new ArrayList<>();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    row.add(cursor.getString(i));
                }
                rows.add(row);
            }
        }
        return rows;
    }

    static WordsDatabase words() {
        return WordsDatabase.getInstance(RuntimeEnvironment.getApplication());
    }

    static SentencesDatabase sentences() {
        return SentencesDatabase.getInstance(RuntimeEnvironment.getApplication());
    }

    static CategoryDatabase categories() {
        return CategoryDatabase.getInstance(RuntimeEnvironment.getApplication());
    }

    static SentenceCategoryDatabase sentenceCategories() {
        return SentenceCategoryDatabase.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Closes each database and clears its singleton, which would outlive the test. */
    static void resetDatabases() throws Exception {
        for (Class<?> type : DATABASES) {
            Field field = type.getDeclaredField("instance");
            field.setAccessible(true);
            RoomDatabase database = (RoomDatabase) field.get(null);
            if (database != null) {
                database.close();
                field.set(null, null);
            }
        }
    }

    /** The texts of the TextViews under a view, in order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Writes test rows straight into a database, before the screens read it. */
    static void exec(RoomDatabase database, String sql, Object... args) {
        database.getOpenHelper().getWritableDatabase().execSQL(sql, args);
    }

    static Fragment shown(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_frame);
    }

    /** The dialog of that type that the activity shows. */
    static View dialog(FragmentActivity activity, Class<? extends DialogFragment> type) {
        settle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && ((DialogFragment) fragment).getDialog().isShowing()) {
                return ((DialogFragment) fragment).getDialog().getWindow().getDecorView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    /** The rows that the shown screen's list has laid out. */
    static List<View> rows(FragmentActivity activity) {
        RecyclerView recycler = shown(activity).getView().findViewById(R.id.recycler);
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 4000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            rows.add(recycler.getChildAt(i));
        }
        return rows;
    }

    /** The texts of the shown list, row after row, but for the words on its listen buttons. */
    static List<String> listTexts(FragmentActivity activity) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(activity)) {
            texts.addAll(texts(row));
        }
        texts.removeAll(Arrays.asList(activity.getString(R.string.listen_uk), activity.getString(R.string.listen_us)));
        return texts;
    }

    static void type(View parent, int id, String text) {
        ((TextView) parent.findViewById(id)).setText(text);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Holds a finger on the view past the long-press timeout, then lifts it, as a user does. */
    static void longPress(View view) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        settle();
    }

    /** Whether no row of the shown list bears the saved mark. */
    static boolean noneMarkedSaved(FragmentActivity activity) {
        for (View row : rows(activity)) {
            if (((ImageView) row.findViewById(R.id.image_done)).getDrawable() != null) {
                return false;
            }
        }
        return true;
    }

    /** Binds every row of the shown list again, as scrolling does. */
    static void rebindRows(FragmentActivity activity) {
        ((RecyclerView) shown(activity).getView().findViewById(R.id.recycler)).getAdapter().notifyDataSetChanged();
        rows(activity);
    }

    static void click(View parent, int id) {
        parent.findViewById(id).performClick();
        settle();
    }
}

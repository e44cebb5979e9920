/*
 * Runs the app's one screen area. onCreate makes the activity the shared click listener for six
 * buttons, and onClick tells them apart by view id. Every branch builds a new fragment and passes
 * it to show, which puts it in place of whatever main_frame held.
 */
package com.ixvotec.thesimpletolearnenglish;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.ixvotec.thesimpletolearnenglish.fragments.CategoryFragment;
import com.ixvotec.thesimpletolearnenglish.fragments.SentenceCategoryFragment;
import com.ixvotec.thesimpletolearnenglish.fragments.SingleSentenceFragment;
import com.ixvotec.thesimpletolearnenglish.fragments.SingleWordFragment;
import com.ixvotec.thesimpletolearnenglish.fragments.StatisticsFragment;
import com.ixvotec.thesimpletolearnenglish.fragments.WordsFragment;

/**
 * The start: a row of buttons, one a screen, above main_frame, which each screen replaces. The
 * word categories show first.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // These ids must match the branches in onClick. A button left out of this array gets no
        // listener, and an id added here without a branch does nothing when tapped.
        int[] buttons = {R.id.bt_word_categories, R.id.bt_all_words, R.id.bt_review_words,
                R.id.bt_sentence_categories, R.id.bt_review_sentences, R.id.bt_statistics};
        for (int id : buttons) {
            findViewById(id).setOnClickListener(this);
        }
        // This runs only on a first start. After recreation, such as a rotation, the fragment
        // manager puts back the screen that was showing, and showing the categories here would
        // replace it.
        if (savedInstanceState == null) {
            show(new CategoryFragment());
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.bt_word_categories) {
            show(new CategoryFragment());
        } else if (id == R.id.bt_all_words) {
            // WordsFragment reads its arguments; "iscat" false lists every word.
            Bundle args = new Bundle();
            args.putBoolean("iscat", false);
            Fragment fragment = new WordsFragment();
            fragment.setArguments(args);
            show(fragment);
        } else if (id == R.id.bt_review_words) {
            show(new SingleWordFragment());
        } else if (id == R.id.bt_sentence_categories) {
            show(new SentenceCategoryFragment());
        } else if (id == R.id.bt_review_sentences) {
            show(new SingleSentenceFragment());
        } else if (id == R.id.bt_statistics) {
            show(new StatisticsFragment());
        }
    }

    /**
     * replace removes the fragment currently in main_frame before adding the new one. No
     * back-stack entry is added, so Back leaves the activity instead of returning to the previous
     * screen. commit schedules the change rather than running it at once.
     */
    private void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.main_frame, fragment).commit();
    }
}

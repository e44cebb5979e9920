/*
 * Checks MainActivity's navigation under Robolectric: after start-up and settling pending work,
 * the word categories screen must be shown. Each of six buttons is then tapped in turn, and after
 * settling the shown fragment must be an instance of the class at the same index in screens. The
 * two arrays are paired by position, so adding a screen means adding to both in the same place.
 * Databases are reset after each test.
 */
package com.ixvotec.thesimpletolearnenglish;

import static org.junit.Assert.assertTrue;

import com.ixvotec.thesimpletolearnenglish.fragments.CategoryFragment;
import com.ixvotec.thesimpletolearnenglish.fragments.SentenceCategoryFragment;
import com.ixvotec.thesimpletolearnenglish.fragments.SingleSentenceFragment;
import com.ixvotec.thesimpletolearnenglish.fragments.SingleWordFragment;
import com.ixvotec.thesimpletolearnenglish.fragments.StatisticsFragment;
import com.ixvotec.thesimpletolearnenglish.fragments.WordsFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void tearDown() throws Exception {
        // Clears stored rows so no test sees another's data.
        TestSupport.resetDatabases();
    }

    @Test
    public void startsOnWordCategoriesAndOpensEachScreen() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        TestSupport.settle();
        assertTrue(TestSupport.shown(activity) instanceof CategoryFragment);
        int[] buttons = {R.id.bt_all_words, R.id.bt_review_words, R.id.bt_sentence_categories,
                R.id.bt_review_sentences, R.id.bt_statistics, R.id.bt_word_categories};
        Class<?>[] screens = {WordsFragment.class, SingleWordFragment.class, SentenceCategoryFragment.class,
                SingleSentenceFragment.class, StatisticsFragment.class, CategoryFragment.class};
        // The last button leads back to word categories, so CategoryFragment is checked both at
        // start and after a full round.
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            TestSupport.settle();
            // The simple class name is the failure message, naming the screen that did not appear.
            assertTrue(screens[i].getSimpleName(), screens[i].isInstance(TestSupport.shown(activity)));
        }
    }
}

/*
 * Drives the sentence screens of MainActivity under Robolectric against a seeded database. setUp
 * writes two categories and three sentences straight into the databases before the activity
 * starts, then opens the category list and waits until both rows are laid out. Each test taps,
 * long-presses or types into dialogs, then checks both the stored rows and the list on screen.
 * Room and AsyncTask work runs on real threads, so every check that follows an action goes through
 * waitFor or settle.
 */
package com.ixvotec.thesimpletolearnenglish;

import static com.ixvotec.thesimpletolearnenglish.TestSupport.click;
import static com.ixvotec.thesimpletolearnenglish.TestSupport.dialog;
import static com.ixvotec.thesimpletolearnenglish.TestSupport.listTexts;
import static com.ixvotec.thesimpletolearnenglish.TestSupport.rows;
import static com.ixvotec.thesimpletolearnenglish.TestSupport.text;
import static com.ixvotec.thesimpletolearnenglish.TestSupport.type;
import static com.ixvotec.thesimpletolearnenglish.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.ixvotec.thesimpletolearnenglish.dialog.DialogAddSentence;
import com.ixvotec.thesimpletolearnenglish.dialog.DialogAddSentenceCategory;
import com.ixvotec.thesimpletolearnenglish.fragments.SentenceCategoryFragment;
import com.ixvotec.thesimpletolearnenglish.fragments.SentencesFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** Sentence categories and sentences, driven from MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class SentencesTest {
    private MainActivity activity;

    @Before
    public void setUp() {
        TestSupport.exec(TestSupport.sentenceCategories(), "INSERT INTO sentencecategory_table VALUES (1, 'Greetings', 'تحيات'), (2, 'Travel', 'سفر')");
        // Columns in the order the tests read them: id, English, Arabic, due time, level, category
        // id, and a flag that is 1 only for "Good night". Category 1 therefore holds sentences 1
        // and 3, and category 2 holds sentence 2.
        TestSupport.exec(TestSupport.sentences(), "INSERT INTO sentences_table VALUES (1, 'Good morning', 'صباح الخير', 0, 2, 1, 0), "
                + "(2, 'Where is the station?', 'أين المحطة؟', 0, 1, 2, 0), (3, 'Good night', 'تصبح على خير', 0, 1, 1, 1)");
        // Seeding comes first so that the screens' first queries already see these rows.
        activity = Robolectric.setupActivity(MainActivity.class);
        // The activity opens on the word category list, and this button brings up the sentence
        // categories instead; setUp then waits for their two rows.
        click(activity.getWindow().getDecorView(), R.id.bt_sentence_categories);
        waitFor(() -> rows(activity).size() == 2);
    }

    @After
    public void tearDown() throws Exception {
        // Closes each database singleton and clears it, so the next setUp does not seed through a
        // database this test left open.
        TestSupport.resetDatabases();
    }

    /**
     * Every stored category, ordered by id, with each row given as its column strings: id, English
     * name, Arabic name.
     */
    private List<List<String>> categories() {
        return TestSupport.rows(TestSupport.sentenceCategories(), "SELECT * FROM sentencecategory_table ORDER BY id");
    }

    private List<List<String>> sentences() {
        return TestSupport.rows(TestSupport.sentences(), "SELECT * FROM sentences_table ORDER BY id");
    }

    /**
     * Taps the category row at that position, then waits until the sentences list is shown with
     * that many rows. Position 0 is Greetings with 2 sentences, and position 1 is Travel with 1.
     */
    private void openCategory(int position, int size) {
        rows(activity).get(position).performClick();
        TestSupport.settle();
        waitFor(() -> TestSupport.shown(activity) instanceof SentencesFragment && rows(activity).size() == size);
    }

    @Test
    public void categoriesShowNameAndTranslation() {
        // Each category row gives two texts, English then Arabic, and listTexts flattens the rows
        // in order.
        assertEquals(Arrays.asList("Greetings", "تحيات", "Travel", "سفر"), listTexts(activity));
    }

    @Test
    public void addCategoryStoresItAndRefusesBlank() {
        click(TestSupport.shown(activity).getView(), R.id.floatingActionButton);
        View dialog = dialog(activity, DialogAddSentenceCategory.class);
        // Only the Arabic name is filled in and the English name is left blank, so the add is
        // refused with a toast.
        type(dialog, R.id.category_name_arabic, "طعام");
        click(dialog, R.id.add_button);
        assertEquals("يجب كتابة اسم القسم", ShadowToast.getTextOfLatestToast());
        // Waits out any background work before counting, so a row written late would still show up
        // as a third category.
        TestSupport.settle();
        assertEquals(2, categories().size());

        // The same dialog stays open after the refusal, so filling in the English name and
        // pressing add again stores the category. It gets id 3, the next id after the two seeded
        // ones.
        type(dialog, R.id.category_name, "Food");
        click(dialog, R.id.add_button);
        waitFor(() -> categories().size() == 3);
        assertEquals(Arrays.asList("3", "Food", "طعام"), categories().get(2));
        waitFor(() -> listTexts(activity).contains("Food"));
    }

    @Test
    public void longPressRenamesCategoryUnderItsId() {
        // Uses real touch events held past the long-press timeout, on the second row (Travel, id
        // 2). The check below expects the category list to stay on screen, so the long press must
        // not also open the category.
        TestSupport.longPress(rows(activity).get(1));
        assertTrue(TestSupport.shown(activity) instanceof SentenceCategoryFragment);
        View dialog = dialog(activity, DialogAddSentenceCategory.class);
        // The dialog is prefilled with the chosen category's stored names.
        assertEquals("سفر", text(dialog, R.id.category_name_arabic));
        type(dialog, R.id.category_name, "Trips");
        type(dialog, R.id.category_name_arabic, "رحلات");
        click(dialog, R.id.add_button);
        // The edit must update row id 2 in place: its names change and the count stays at 2, with
        // no new row.
        waitFor(() -> categories().get(1).get(1).equals("Trips"));
        assertEquals(Arrays.asList("2", "Trips", "رحلات"), categories().get(1));
        assertEquals(2, categories().size());
    }

    @Test
    public void tapOnCategoryShowsItsSentencesAndBackReturns() {
        openCategory(0, 2);
        // Only sentences 1 and 3, whose category id is 1, are listed.
        assertEquals(Arrays.asList("Good morning", "صباح الخير", "Good night", "تصبح على خير"), listTexts(activity));
        // Back from the sentences screen must return to the category list, not leave the activity.
        activity.getOnBackPressedDispatcher().onBackPressed();
        TestSupport.settle();
        assertTrue(TestSupport.shown(activity) instanceof SentenceCategoryFragment);
    }

    @Test
    public void addSentenceStoresItDueNowInTheCategory() {
        // Opens Travel, category id 2, which holds one sentence.
        openCategory(1, 1);
        click(TestSupport.shown(activity).getView(), R.id.floatingActionButton);
        View dialog = dialog(activity, DialogAddSentence.class);
        // Pressing add with both fields empty is refused with a toast and stores nothing.
        click(dialog, R.id.add_button);
        assertEquals("يجب كتابة الجملة او العبارة", ShadowToast.getTextOfLatestToast());

        type(dialog, R.id.sentece_english, "A ticket, please");
        type(dialog, R.id.sentece_arabic, "تذكرة من فضلك");
        click(dialog, R.id.add_button);
        // The seed used ids 1 to 3, so the new sentence is row 4, at index 3.
        waitFor(() -> sentences().size() == 4);
        List<String> row = sentences().get(3);
        assertEquals(Arrays.asList("4", "A ticket, please", "تذكرة من فضلك"), row.subList(0, 3));
        // The due time is at most now, so the new sentence is due at once.
        assertTrue(Long.parseLong(row.get(3)) <= System.currentTimeMillis());
        // Level starts at 1, the category id is 2 from the opened Travel screen, and the flag
        // starts at 0.
        assertEquals(Arrays.asList("1", "2", "0"), row.subList(4, 7));
        waitFor(() -> listTexts(activity).contains("A ticket, please"));
    }

    @Test
    public void longPressEditsSentenceKeepingIdAndLevel() {
        openCategory(0, 2);
        // Long-presses Good morning, id 1, which the seed gives level 2.
        rows(activity).get(0).performLongClick();
        View dialog = dialog(activity, DialogAddSentence.class);
        assertEquals("Good morning", text(dialog, R.id.sentece_english));
        type(dialog, R.id.sentece_english, "Good afternoon");
        click(dialog, R.id.add_button);
        waitFor(() -> sentences().get(0).get(1).equals("Good afternoon"));
        List<String> row = sentences().get(0);
        assertEquals(Arrays.asList("1", "Good afternoon", "صباح الخير"), row.subList(0, 3));
        // Only the English text changes: the Arabic, level 2, category 1 and flag 0 stay as
        // seeded.
        assertEquals(Arrays.asList("2", "1", "0"), row.subList(4, 7));
        waitFor(() -> listTexts(activity).contains("Good afternoon"));

        // At least one row bears the saved mark at this point. After a long press on the second
        // row, Good night, and an unchanged save, the test expects no row to bear it.
        assertFalse(TestSupport.noneMarkedSaved(activity));
        rows(activity).get(1).performLongClick();
        click(dialog(activity, DialogAddSentence.class), R.id.add_button);
        waitFor(() -> TestSupport.noneMarkedSaved(activity));
    }

    @Test
    public void deleteButtonRemovesSentence() {
        openCategory(0, 2);
        // Deletes Good morning, id 1, from its edit dialog.
        rows(activity).get(0).performLongClick();
        click(dialog(activity, DialogAddSentence.class), R.id.delete_button);
        waitFor(() -> sentences().size() == 2);
        // Ids are not renumbered: the first stored row is now id 2.
        assertEquals("2", sentences().get(0).get(0));
        waitFor(() -> listTexts(activity).equals(Arrays.asList("Good night", "تصبح على خير")));
    }

    @Test
    public void listenButtonsSpeakTheSentenceInUkAndUs() {
        openCategory(1, 1);
        // The US button speaks the row's English text in the US locale.
        click(rows(activity).get(0), R.id.iv_listenus);
        ShadowTextToSpeech speech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        assertEquals("Where is the station?", speech.getLastSpokenText());
        assertEquals(Locale.US, speech.getCurrentLanguage());
        // Clearing the last spoken text makes the final check prove that the UK tap spoke again,
        // rather than seeing a leftover.
        speech.clearLastSpokenText();
        // Rebinds the rows as scrolling does, so the UK button tapped next is one set up by a
        // fresh bind.
        TestSupport.rebindRows(activity);
        click(rows(activity).get(0), R.id.iv_listenuk);
        assertEquals(Locale.UK, speech.getCurrentLanguage());
        assertEquals("Where is the station?", speech.getLastSpokenText());
    }
}

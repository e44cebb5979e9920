/*
 * Drives the word screens of MainActivity under Robolectric against a seeded database. setUp
 * writes two word categories and three words straight into the databases, then starts the
 * activity, whose first screen is the word category list, and waits for its two rows. Each test
 * acts through taps, long presses and dialogs, then checks the stored rows and the list on screen.
 * Because Room and AsyncTask work runs on real threads, every check goes through waitFor or
 * settle. tearDown closes and clears the database singletons so that every test starts from the
 * same seed.
 */
package com.ixvotec.thesimpletolearnenglish;

import static com.ixvotec.thesimpletolearnenglish.TestSupport.click;
import static com.ixvotec.thesimpletolearnenglish.TestSupport.dialog;
import static com.ixvotec.thesimpletolearnenglish.TestSupport.listTexts;
import static com.ixvotec.thesimpletolearnenglish.TestSupport.rows;
import static com.ixvotec.thesimpletolearnenglish.TestSupport.type;
import static com.ixvotec.thesimpletolearnenglish.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import com.ixvotec.thesimpletolearnenglish.dialog.DialogAddWord;
import com.ixvotec.thesimpletolearnenglish.dialog.DialogAddWordCategory;
import com.ixvotec.thesimpletolearnenglish.fragments.CategoryFragment;
import com.ixvotec.thesimpletolearnenglish.fragments.WordsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** Word categories and words, driven from MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class WordsTest {
    private MainActivity activity;

    @Before
    public void setUp() {
        // The two category image names differ only in case, 'DefultImage' and 'defultimage'. The
        // tests expect both to show R.mipmap.defultimage, and expect a rename to keep the stored
        // text unchanged.
        TestSupport.exec(TestSupport.categories(), "INSERT INTO category_table VALUES (1, 'Animals', 'DefultImage'), (2, 'Food', 'defultimage')");
        // Columns in the order the tests read them: id, English word, Arabic, English explanation,
        // image name, due time, level, category id, and a flag that is 1 only for 'dog'. Category
        // 1 holds cat and dog; category 2 holds bread, whose image name is empty.
        TestSupport.exec(TestSupport.words(), "INSERT INTO words_table VALUES (1, 'cat', 'قطة', 'a pet', 'defultimage', 0, 3, 1, 0), "
                + "(2, 'bread', 'خبز', 'a food', '', 0, 1, 2, 0), (3, 'dog', 'كلب', 'a pet too', 'defultimage', 0, 2, 1, 1)");
        activity = Robolectric.setupActivity(MainActivity.class);
        // MainActivity opens on the word category list, so no button press is needed before
        // waiting for the two rows.
        waitFor(() -> rows(activity).size() == 2);
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.resetDatabases();
    }

    private List<List<String>> categories() {
        // Selects three named columns, so each row compares as id, name, image.
        return TestSupport.rows(TestSupport.categories(), "SELECT id, category_name, category_image FROM category_table ORDER BY id");
    }

    private List<List<String>> words() {
        return TestSupport.rows(TestSupport.words(), "SELECT * FROM words_table ORDER BY id");
    }

    /**
     * Opens a category by tapping its image, not the row. It only settles, so callers wait for the
     * words list themselves.
     */
    private void openCategory(int position) {
        rows(activity).get(position).findViewById(R.id.categoryimage).performClick();
        TestSupport.settle();
    }

    @Test
    public void categoriesShowNameAndLowercasedMipmap() {
        // Category rows show only their name as text.
        assertEquals(Arrays.asList("Animals", "Food"), listTexts(activity));
        ImageView image = rows(activity).get(0).findViewById(R.id.categoryimage);
        // Animals is stored as 'DefultImage', yet its image comes from R.mipmap.defultimage, so
        // the name is matched in lower case.
        assertEquals(R.mipmap.defultimage, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void addCategoryStoresDefaultImageAndRefusesBlank() {
        click(TestSupport.shown(activity).getView(), R.id.floatingActionButton);
        View dialog = dialog(activity, DialogAddWordCategory.class);
        // A name made only of spaces counts as blank, so the add is refused with a toast.
        type(dialog, R.id.category_name, "  ");
        click(dialog, R.id.add_button);
        assertEquals("يجب كتابة اسم القسم", ShadowToast.getTextOfLatestToast());
        // Waits out background work before counting, so a late insert would still be seen.
        TestSupport.settle();
        assertEquals(2, categories().size());

        // The dialog stays open after the refusal, so the same one is reused.
        type(dialog, R.id.category_name, "Colors");
        click(dialog, R.id.add_button);
        waitFor(() -> categories().size() == 3);
        // The new category gets id 3, after the seeded ids, and its image is stored in lower case
        // as 'defultimage'.
        assertEquals(Arrays.asList("3", "Colors", "defultimage"), categories().get(2));
        waitFor(() -> listTexts(activity).contains("Colors"));
    }

    @Test
    public void longPressRenamesCategoryKeepingIdAndImage() {
        // Real touch events are held past the long-press timeout on the category's image, and the
        // next check expects the long press not to open the category.
        TestSupport.longPress(rows(activity).get(0).findViewById(R.id.categoryimage));
        assertTrue(TestSupport.shown(activity) instanceof CategoryFragment);
        View dialog = dialog(activity, DialogAddWordCategory.class);
        assertEquals("Animals", TestSupport.text(dialog, R.id.category_name));
        type(dialog, R.id.category_name, "Pets");
        click(dialog, R.id.add_button);
        waitFor(() -> categories().get(0).get(1).equals("Pets"));
        // The category keeps its id, takes the new name, and keeps its image text 'DefultImage'
        // with its case. The count stays at 2, so the edit updated the row in place.
        assertEquals(Arrays.asList("1", "Pets", "DefultImage"), categories().get(0));
        assertEquals(2, categories().size());
    }

    @Test
    public void tapOnCategoryShowsItsWordsAndBackReturns() {
        openCategory(0);
        // The screen swap is checked right after settling, but the words may load later, so the
        // next check waits for them.
        assertTrue(TestSupport.shown(activity) instanceof WordsFragment);
        // Only cat and dog, whose category id is 1, are listed.
        waitFor(() -> listTexts(activity).equals(Arrays.asList("cat", "قطة", "dog", "كلب")));
        // Back from the words screen must return to the category list.
        activity.getOnBackPressedDispatcher().onBackPressed();
        TestSupport.settle();
        assertTrue(TestSupport.shown(activity) instanceof CategoryFragment);
    }

    @Test
    public void allWordsListsEveryCategory() {
        click(activity.getWindow().getDecorView(), R.id.bt_all_words);
        // The all-words screen lists the three words from both categories.
        waitFor(() -> rows(activity).size() == 3);
        assertEquals(Arrays.asList("cat", "قطة", "bread", "خبز", "dog", "كلب"), listTexts(activity));
    }

    @Test
    public void addWordStoresItDueNowInTheCategory() {
        // Opens Food, category id 2, which holds only bread.
        openCategory(1);
        waitFor(() -> rows(activity).size() == 1);
        click(TestSupport.shown(activity).getView(), R.id.floatingActionButton);
        View dialog = dialog(activity, DialogAddWord.class);
        // Pressing add with every field empty is refused with a toast.
        click(dialog, R.id.add_button);
        assertEquals("يجب كتابة الكلمة", ShadowToast.getTextOfLatestToast());

        // Taken before typing, as a lower bound for the stored due time.
        long before = System.currentTimeMillis();
        type(dialog, R.id.word_english, "rice");
        type(dialog, R.id.word_translate_arabic, "أرز");
        type(dialog, R.id.word_translate_english, "a grain");
        click(dialog, R.id.add_button);
        // The seed used ids 1 to 3, so the new word is id 4, at index 3.
        waitFor(() -> words().size() == 4);
        List<String> row = words().get(3);
        // No image was chosen, so the image name is stored empty, like bread's.
        assertEquals(Arrays.asList("4", "rice", "أرز", "a grain", ""), row.subList(0, 5));
        // The due time must fall between a minute before the click and now. With before =
        // 1,000,000, any value from 940,001 up to the current time passes.
        assertTrue(Long.parseLong(row.get(5)) <= System.currentTimeMillis() && Long.parseLong(row.get(5)) > before - 60000);
        // Level starts at 1, the category is 2 from the opened Food screen, and the flag starts at
        // 0.
        assertEquals(Arrays.asList("1", "2", "0"), row.subList(6, 9));
        // The list shows both words of category 2, bread then rice.
        waitFor(() -> listTexts(activity).equals(Arrays.asList("bread", "خبز", "rice", "أرز")));
    }

    @Test
    public void longPressEditsWordKeepingIdImageAndLevel() {
        openCategory(0);
        waitFor(() -> rows(activity).size() == 2);
        // Long-presses cat, id 1, which the seed gives level 3 and image 'defultimage'.
        rows(activity).get(0).performLongClick();
        View dialog = dialog(activity, DialogAddWord.class);
        // The dialog is prefilled, so the explanation field shows cat's 'a pet'.
        assertEquals("a pet", TestSupport.text(dialog, R.id.word_translate_english));
        type(dialog, R.id.word_english, "kitten");
        click(dialog, R.id.add_button);
        waitFor(() -> words().get(0).get(1).equals("kitten"));
        List<String> row = words().get(0);
        assertEquals(Arrays.asList("1", "kitten", "قطة", "a pet", "defultimage"), row.subList(0, 5));
        // Level 3, category 1 and flag 0 stay unchanged; column 5, the due time, is not checked.
        assertEquals(Arrays.asList("3", "1", "0"), row.subList(6, 9));
        waitFor(() -> listTexts(activity).contains("kitten"));

        // At least one row bears the saved mark at this point. After a long press on dog and an
        // unchanged save, the test expects no row to bear it.
        assertFalse(TestSupport.noneMarkedSaved(activity));
        rows(activity).get(1).performLongClick();
        click(dialog(activity, DialogAddWord.class), R.id.add_button);
        waitFor(() -> TestSupport.noneMarkedSaved(activity));
    }

    @Test
    public void deleteButtonRemovesWord() {
        openCategory(0);
        waitFor(() -> rows(activity).size() == 2);
        // Long-presses the second row, dog, id 3.
        rows(activity).get(1).performLongClick();
        click(dialog(activity, DialogAddWord.class), R.id.delete_button);
        waitFor(() -> words().size() == 2);
        // Cat remains, still under id 1.
        assertEquals("1", words().get(0).get(0));
        waitFor(() -> listTexts(activity).equals(Arrays.asList("cat", "قطة")));
    }

    @Test
    public void tapOnWordShowsItsDetails() {
        openCategory(0);
        waitFor(() -> rows(activity).size() == 2);
        // Tapping the word text opens WordDialog with that word's stored details.
        click(rows(activity).get(0), R.id.tv_word);
        View dialog = dialog(activity, WordDialog.class);
        assertEquals(Arrays.asList("cat", "قطة", "a pet"), Arrays.asList(TestSupport.text(dialog, R.id.tv_word),
                TestSupport.text(dialog, R.id.tv_translate_arabic), TestSupport.text(dialog, R.id.tv_translate_english)));
        ImageView image = dialog.findViewById(R.id.image_word);
        // The stored 'defultimage' resolves to the same mipmap in the dialog as in the lists.
        assertEquals(R.mipmap.defultimage, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void listenButtonsSpeakTheWordInUkAndUs() {
        openCategory(1);
        waitFor(() -> rows(activity).size() == 1);
        // The UK button speaks the English word in the UK locale.
        click(rows(activity).get(0), R.id.iv_listenuk);
        ShadowTextToSpeech speech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // Exactly one utterance has been spoken so far.
        assertEquals(Collections.singletonList("bread"), speech.getSpokenTextList());
        assertEquals(Locale.UK, speech.getCurrentLanguage());
        // Rebinds the rows as scrolling does, so the US button tapped next comes from a fresh
        // bind.
        TestSupport.rebindRows(activity);
        click(rows(activity).get(0), R.id.iv_listenus);
        assertEquals(Locale.US, speech.getCurrentLanguage());
        // The spoken list keeps both utterances, which proves the US tap spoke bread a second
        // time.
        assertEquals(Arrays.asList("bread", "bread"), speech.getSpokenTextList());
    }
}

/*
 * Robolectric tests of the word and sentence reviews, the statistics counts and the interstitial
 * counter, all driven through MainActivity. Each test seeds rows straight into words_table or
 * sentences_table with SQL, with due dates set relative to now, opens a screen by its button, taps
 * views, and waits for the shown text or stored row to change. Grades are checked by reading date,
 * level and status back from the table. Databases are reset after every test.
 */
package com.ixvotec.thesimpletolearnenglish;

import static com.ixvotec.thesimpletolearnenglish.TestSupport.click;
import static com.ixvotec.thesimpletolearnenglish.TestSupport.text;
import static com.ixvotec.thesimpletolearnenglish.TestSupport.type;
import static com.ixvotec.thesimpletolearnenglish.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

/** The word and sentence reviews, statistics and the interstitial. */
@RunWith(RobolectricTestRunner.class)
public class ReviewTest {
    /**
     * One minute in milliseconds, the unit of the seeded due times.
     */
    private static final long MINUTE = 60000;
    /**
     * Set when the test instance is created, before setUp, so every due time seeded in one test
     * shares this base.
     */
    private final long now = System.currentTimeMillis();
    private MainActivity activity;
    private View screen;

    @Before
    public void setUp() {
        // Cleared so adsShown counts only the log lines written during this test.
        ShadowLog.clear();
        activity = Robolectric.setupActivity(MainActivity.class);
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.resetDatabases();
    }

    /** Stores words due, the first given due first, and one word saved and one not yet due. */
    private void seedWords(String... words) {
        // Columns in order: id, word, Arabic, English, image, date, last_update, category_id,
        // status. Row 100 is due but saved, row 101 unsaved but due a minute ahead, so neither
        // should be shown by a review.
        TestSupport.exec(TestSupport.words(), "INSERT INTO words_table VALUES (100, 'saved', 'محفوظة', '', '', ?, 1, 1, 1), "
                + "(101, 'later', 'لاحقا', '', '', ?, 1, 1, 0)", now - 100 * MINUTE, now + MINUTE);
        for (int i = 0; i < words.length; i++) {
            // Earlier arguments get older dates: with three words, ids 1 to 3 are due 3, 2 and 1
            // minutes ago, so reviews show them in argument order.
            TestSupport.exec(TestSupport.words(), "INSERT INTO words_table VALUES (?, ?, ?, ?, 'defultimage', ?, 1, 1, 0)",
                    i + 1, words[i], "ar " + words[i], "en " + words[i], now - (words.length - i) * MINUTE);
        }
    }

    private void open(int button) {
        click(activity.getWindow().getDecorView(), button);
        // Read after the click so later lookups hit the fragment now shown.
        screen = TestSupport.shown(activity).getView();
    }

    private void showing(String word) {
        // Polls, since the review loads its row asynchronously.
        waitFor(() -> text(screen, R.id.tv_englishword).equals(word));
    }

    private List<String> word(int id) {
        // Returns date in milliseconds, level and status as strings; get(0) throws if the id has
        // no row.
        return TestSupport.rows(TestSupport.words(), "SELECT date, last_update, status FROM words_table WHERE id = ?", id).get(0);
    }

    private static long plusDays(long time, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // Adds calendar days, so across a daylight-saving change the result is not a fixed
        // multiple of 24 hours.
        calendar.add(Calendar.DATE, days);
        return calendar.getTimeInMillis();
    }

    @Test
    public void wordReviewShowsTheEarliestDueUnsavedWord() {
        // cat is due 2 minutes ago and dog 1, so cat comes first.
        seedWords("cat", "dog");
        open(R.id.bt_review_words);
        showing("cat");
        assertEquals("ar cat", text(screen, R.id.tv_arabic));
        assertEquals("en cat", text(screen, R.id.tv_englishtranslate));
        ImageView image = screen.findViewById(R.id.imageword);
        // The image column holds "defultimage", which must resolve to that mipmap.
        assertEquals(R.mipmap.defultimage, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_display).getVisibility());
    }

    @Test
    public void wordReviewWithNothingDueSaysWellDone() {
        // With no words given, only rows 100 and 101 exist and neither is due.
        seedWords();
        open(R.id.bt_review_words);
        waitFor(() -> text(screen, R.id.tv_arabic).startsWith("احسنت"));
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.rl_display).getVisibility());
    }

    @Test
    public void modeSwitchIsStoredAndKeptForTheNextWordAndOpening() {
        seedWords("cat", "dog");
        open(R.id.bt_review_words);
        showing("cat");
        // By default the English word stays hidden.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.ll_englishword).getVisibility());
        click(screen, R.id.bt_switch_english);
        assertTrue(activity.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).getBoolean("switch_word", false));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_englishword).getVisibility());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.rl_translate).getVisibility());
        click(screen, R.id.bt_display);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_translate).getVisibility());

        // Grading moves on and hides the translation again, but keeps English mode.
        click(screen, R.id.bt_day);
        showing("dog");
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.rl_translate).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.bt_display).getVisibility());

        // Reopening reads the stored mode back; dog shows because cat is now due a day ahead.
        open(R.id.bt_review_words);
        showing("dog");
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.rl_translate).getVisibility());
        click(screen, R.id.bt_switch_arabic);
        assertFalse(activity.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).getBoolean("switch_word", true));
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.ll_englishword).getVisibility());
    }

    @Test
    public void checkComparesTrimmedAnswerIgnoringCaseAndRevealsTheWord() {
        seedWords("cat");
        open(R.id.bt_review_words);
        showing("cat");
        // Surrounding spaces and capitals still match.
        type(screen, R.id.et_speech, " CAT ");
        click(screen, R.id.iv_check);
        assertEquals("True", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_englishword).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_displayafter).getVisibility());
        // A longer word fails, so the match is on the whole word, not a prefix.
        type(screen, R.id.et_speech, "cats");
        click(screen, R.id.iv_check);
        assertEquals("False", ShadowToast.getTextOfLatestToast());
    }

    /** Taps the microphone and answers the recognizer with that text. */
    private void speak(String answer) {
        click(screen, R.id.iv_mic);
        ShadowActivity shadow = shadowOf(activity);
        // Peeks at the recognizer intent the mic started without removing it.
        Intent request = shadow.peekNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.getAction());
        // The first result is the answer; the test expects the second to be ignored.
        Intent result = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList(answer, "other")));
        shadow.receiveResult(request, Activity.RESULT_OK, result);
        TestSupport.settle();
    }

    private int checkBackground() {
        // The drawable resource the check icon's background was built from.
        return shadowOf(screen.findViewById(R.id.iv_check).getBackground()).getCreatedFromResId();
    }

    @Test
    public void microphoneAnswerFillsTheFieldAndMarksTheCheck() {
        seedWords("cat");
        open(R.id.bt_review_words);
        showing("cat");
        speak("Cat");
        assertEquals("Cat", text(screen, R.id.et_speech));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_englishword).getVisibility());
        assertEquals(R.drawable.ic_check_true, checkBackground());
        speak("hat");
        assertEquals(R.drawable.ic_check_false, checkBackground());
    }

    @Test
    public void gradesStoreTheNextDueDateAndLevel() {
        // Eight words, one for each grade button in order.
        seedWords("w1", "w2", "w3", "w4", "w5", "w6", "w7", "w8");
        // The grade's clock time falls between before and after, so each expected due date is a
        // window, not one value.
        long before = System.currentTimeMillis();
        open(R.id.bt_review_words);
        long after = System.currentTimeMillis();
        int[] buttons = {R.id.bt_minute, R.id.bt_hour, R.id.bt_day, R.id.bt_week, R.id.bt_month, R.id.bt_3month, R.id.bt_6month, R.id.bt_saved};
        // For example bt_hour must store a date between before + 3600000 and after + 3600000;
        // bt_saved stores one minute ahead like bt_minute.
        long[][] due = {{before + MINUTE, after + MINUTE}, {before + 60 * MINUTE, after + 60 * MINUTE},
                {plusDays(before, 1), plusDays(after, 1)}, {plusDays(before, 7), plusDays(after, 7)},
                {plusDays(before, 30), plusDays(after, 30)}, {plusDays(before, 90), plusDays(after, 90)},
                {plusDays(before, 180), plusDays(after, 180)}, {before + MINUTE, after + MINUTE}};
        // Grades map to levels 1 to 7, and saved stores level 1.
        String[] levels = {"1", "2", "3", "4", "5", "6", "7", "1"};
        for (int i = 0; i < buttons.length; i++) {
            showing("w" + (i + 1));
            click(screen, R.id.iv_check);
            click(screen, buttons[i]);
            final int id = i + 1;
            // Waits for the write: a new level, or, where the level stays 1, a date past the
            // seeded now.
            waitFor(() -> !word(id).get(1).equals("1") || Long.parseLong(word(id).get(0)) > now);
            long date = Long.parseLong(word(id).get(0));
            assertTrue("due of grade " + i, date >= due[i][0] && date <= due[i][1]);
            assertEquals(levels[i], word(id).get(1));
            // Only the eighth word, graded saved, gets status 1.
            assertEquals(i == 7 ? "1" : "0", word(id).get(2));
        }
        // All eight graded and none due, so the review ends.
        waitFor(() -> text(screen, R.id.tv_arabic).startsWith("احسنت"));
    }

    @Test
    public void listenButtonsSpeakTheWordUnderReview() {
        seedWords("cat");
        open(R.id.bt_review_words);
        showing("cat");
        click(screen, R.id.listenus);
        // The speech engine most recently created, used by both listen buttons.
        ShadowTextToSpeech speech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        assertEquals("cat", speech.getLastSpokenText());
        assertEquals(Locale.US, speech.getCurrentLanguage());
        click(screen, R.id.listenuk);
        assertEquals(Locale.UK, speech.getCurrentLanguage());
    }

    @Test
    public void sentenceReviewShowsChecksGradesAndHearsTheDueSentence() {
        // Columns: id, sentence, Arabic, date, last_update, category_id, status. Row 3 is oldest
        // but saved, and row 2 is older than row 1, so Good morning shows first.
        TestSupport.exec(TestSupport.sentences(), "INSERT INTO sentences_table VALUES (1, 'Good night', 'تصبح على خير', ?, 3, 1, 0), "
                + "(2, 'Good morning', 'صباح الخير', ?, 2, 1, 0), (3, 'Hello', 'مرحبا', ?, 1, 1, 1)", now - MINUTE, now - 2 * MINUTE, now - 3 * MINUTE);
        long before = System.currentTimeMillis();
        open(R.id.bt_review_sentences);
        showing("Good morning");
        assertEquals("صباح الخير", text(screen, R.id.tv_arabic));
        type(screen, R.id.et_speech, "good morning ");
        click(screen, R.id.iv_check);
        assertEquals("True", ShadowToast.getTextOfLatestToast());
        speak("good evening");
        assertEquals(R.drawable.ic_check_false, checkBackground());
        click(screen, R.id.listenuk);
        assertEquals("Good morning", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());

        // The week grade moves the review on to Good night.
        click(screen, R.id.bt_week);
        showing("Good night");
        List<String> row = TestSupport.rows(TestSupport.sentences(), "SELECT date, last_update, status FROM sentences_table WHERE id = 2").get(0);
        assertTrue(Long.parseLong(row.get(0)) >= plusDays(before, 7));
        // After the week grade the stored level reads 1 and status 0.
        assertEquals(Arrays.asList("1", "0"), row.subList(1, 3));
        // Saving the last due sentence sets its status and ends the review.
        click(screen, R.id.bt_saved);
        waitFor(() -> text(screen, R.id.tv_arabic).startsWith("احسنت"));
        assertEquals("1", TestSupport.rows(TestSupport.sentences(), "SELECT status FROM sentences_table WHERE id = 1").get(0).get(0));
    }

    @Test
    public void statisticsCountAllSavedAndUnsaved() {
        seedWords("cat", "dog", "fish");
        TestSupport.exec(TestSupport.sentences(), "INSERT INTO sentences_table VALUES (1, 'Hi', 'مرحبا', 0, 1, 1, 1), (2, 'Bye', 'وداعا', 0, 1, 1, 0)");
        open(R.id.bt_statistics);
        TestSupport.settle();
        int[] views = {R.id.totalwords, R.id.totalsavedwords, R.id.totalunsavedwords, R.id.totalsentence, R.id.totalsavedsentence, R.id.totalunsavedsentence};
        // Words total 5, the three seeded plus rows 100 and 101; 1 saved (row 100) and 4 not.
        String[] counts = {"5", "1", "4", "2", "1", "1"};
        for (int i = 0; i < views.length; i++) {
            assertEquals(counts[i], text(screen, views[i]));
        }
    }

    private int adsShown() {
        int shown = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("InterstitialAd")) {
            // Counts log lines under the InterstitialAd tag that start with "show".
            shown += item.msg.startsWith("show") ? 1 : 0;
        }
        return shown;
    }

    @Test
    public void everyTenthListenTapAndTenthGradeShowsTheInterstitial() {
        seedWords("w1", "w2", "w3", "w4", "w5", "w6", "w7", "w8", "w9", "w10", "w11");
        open(R.id.bt_all_words);
        // Waits for 13 rows: 11 seeded words plus rows 100 and 101.
        waitFor(() -> TestSupport.rows(activity).size() == 13);
        View row = TestSupport.rows(activity).get(0);
        for (int i = 1; i <= 10; i++) {
            // US and UK taps alternate and share one count towards ten.
            row.findViewById(i % 2 == 0 ? R.id.iv_listenuk : R.id.iv_listenus).performClick();
            // No ad until the tenth tap, then exactly one.
            assertEquals(i == 10 ? 1 : 0, adsShown());
        }

        open(R.id.bt_review_words);
        for (int i = 1; i <= 10; i++) {
            showing("w" + i);
            click(screen, R.id.bt_minute);
            // The tenth grade shows a second ad, counted on top of the listen one.
            assertEquals(i == 10 ? 2 : 1, adsShown());
        }
        View rebuilt = TestSupport.shown(activity).getView();
        // The tenth grade replaces the screen's view, so the old reference is stale.
        assertNotSame(screen, rebuilt);
        screen = rebuilt;
        // The rebuilt screen still shows the next due word.
        showing("w11");
    }

    /**
     * Opens a review whose w1 to w10 are due and whose y1 and y2 come due soon after, grades the ten
     * so that the tenth rebuilds the screen once y1 and y2 are due, then grades y1: the Arabic texts
     * that the rebuilt screen shows from then on.
     */
    private List<String> arabicShownAfterTheRebuild(int button, long soon) throws InterruptedException {
        open(button);
        for (int i = 1; i <= 10; i++) {
            showing("w" + i);
            if (i == 10) {
                // Sleeps until 10 ms past soon so y1 and y2 are due when the tenth grade rebuilds
                // the screen.
                Thread.sleep(Math.max(0, soon + 10 - System.currentTimeMillis()));
            }
            click(screen, R.id.bt_day);
        }
        // The rebuilt view, which later lookups must use.
        screen = TestSupport.shown(activity).getView();
        showing("y1");
        TestSupport.settle();
        final List<String> shown = new ArrayList<>();
        ((TextView) screen.findViewById(R.id.tv_arabic)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                shown.add(text.toString());
            }

            @Override
            public void afterTextChanged(Editable text) {
            }
        });
        // Grades y1; only y2 should then be shown.
        click(screen, R.id.bt_day);
        showing("y2");
        TestSupport.settle();
        // Every Arabic text set after grading y1, repeats included.
        return shown;
    }

    @Test
    public void reviewsRebuiltOnTheTenthGradeFollowOnlyTheNewTime() throws InterruptedException {
        // 1.5 seconds ahead, so y1 and y2 are not yet due when the review opens.
        long soon = System.currentTimeMillis() + 1500;
        seedWords("w1", "w2", "w3", "w4", "w5", "w6", "w7", "w8", "w9", "w10");
        // y2 is due 1 ms after y1, so y1 comes first.
        TestSupport.exec(TestSupport.words(), "INSERT INTO words_table VALUES (11, 'y1', 'ar y1', '', '', ?, 1, 1, 0), "
                + "(12, 'y2', 'ar y2', '', '', ?, 1, 1, 0)", soon, soon + 1);
        // Compared as a set, so how often "ar y2" was set doesn't matter.
        assertEquals(Collections.singleton("ar y2"), new HashSet<>(arabicShownAfterTheRebuild(R.id.bt_review_words, soon)));

        // Recomputed, since the word half took time and the old soon has passed.
        soon = System.currentTimeMillis() + 1500;
        for (int i = 1; i <= 10; i++) {
            // Sentences w1 to w10 are due 10 down to 1 minutes ago, so they show in that order.
            TestSupport.exec(TestSupport.sentences(), "INSERT INTO sentences_table VALUES (?, ?, '', ?, 1, 1, 0)", i, "w" + i, now - (11 - i) * MINUTE);
        }
        TestSupport.exec(TestSupport.sentences(), "INSERT INTO sentences_table VALUES (11, 'y1', 'ar y1', ?, 1, 1, 0), "
                + "(12, 'y2', 'ar y2', ?, 1, 1, 0)", soon, soon + 1);
        assertEquals(Collections.singleton("ar y2"), new HashSet<>(arabicShownAfterTheRebuild(R.id.bt_review_sentences, soon)));
    }
}

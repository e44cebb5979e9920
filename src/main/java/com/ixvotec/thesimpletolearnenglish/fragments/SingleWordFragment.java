/*
 * Shows one word that is due for review, lets the learner hear it, test it by speech or typed
 * input, and reschedule it by choosing an interval. onCreateView reads a saved mode flag to decide
 * which side of the card starts hidden. It then observes the view model's single due word for the
 * time the view was built, and each emission rebinds the speak and interval buttons to that word.
 * An interval tap hands a copy of the word with a new date to the view model and calls
 * setvisability, which hides the card again and, on every tenth call, rebuilds the view and shows
 * an interstitial ad. The speech engine is released on pause and rebuilt on resume and after an ad
 * closes.
 */
package com.ixvotec.thesimpletolearnenglish.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ixvotec.thesimpletolearnenglish.R;
import com.ixvotec.thesimpletolearnenglish.model.Words;
import com.ixvotec.thesimpletolearnenglish.viewmodel.WordsViewModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class SingleWordFragment extends Fragment {
    /**
     * Any other request code that reaches onActivityResult is passed to the superclass and
     * otherwise ignored.
     */
    private static final int REQUEST_CODE = 100;
    private InterstitialAd mInterstitialAd;
    /**
     * Counts setvisability calls from 1 up to 10. On reaching 10 the view is rebuilt, the ad is
     * shown and the count goes back to 1. The value survives the detach/attach refresh because
     * that refresh keeps this fragment instance.
     */
    private int addcountup = 1;

    private TextToSpeech textToSpeech;
    private LinearLayout ll_englishword, ll_speechtotext;
    private RelativeLayout rl_translate,rl_displayafter;

    private Button bt_switch_arabic, bt_switch_english,bt_display;
    private boolean bt_switch;
    public static final String MY_PREFS_NAME = "MyPrefsFile";
    /**
     * Preference key for the card mode. true shows the English word first and hides the
     * translation behind the reveal button. false, which is also the value when the key was never
     * written, hides the English word and shows the speech-input row instead.
     */
    public static final String switch_word = "switch_word";

    private TextView tv_englishword, tv_arabic, tv_englishtranslate;
    private ImageView imageword, listenuk, listenus, iv_mic;

    private Button bt_minute, bt_hour, bt_day, bt_week, bt_month, bt_3month, bt_6month, iv_check, bt_saved;

    private Words words;
    private WordsViewModel wordsViewModel;

    private RelativeLayout rl_display;

    private EditText et_speech;

    /**
     * Captured once per onCreateView call. The due-word query and the one-minute and one-hour
     * dates are all based on this same instant.
     */
    private Date currentTime;
    public SingleWordFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_single_word, container, false);

        // Loaded as soon as the view is built, so an ad can be ready by the tenth rating. The
        // listener requests the next ad after each close.
        mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId(getString(R.string.interstitialad));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Load the next interstitial.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                // Replaces the speech engine after each ad close: the old one is shut down and a
                // new one is built. The new engine is set to UK English only if initialisation did
                // not report ERROR.
                textToSpeech.shutdown();
                textToSpeech = new TextToSpeech(getActivity(), new TextToSpeech.OnInitListener() {
                    @Override
                    public void onInit(int status) {
                        // if No error is found then only it will run
                        if (status != TextToSpeech.ERROR) {
                            // To Choose language of speech
                            textToSpeech.setLanguage(Locale.UK);

                        }
                    }
                });
            }
        });


        // This one editor is shared by both mode buttons below. apply() writes in the background,
        // and setvisability later reads the same key to restore the chosen layout.
        SharedPreferences prefs = this.getContext().getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();

        // Construction is asynchronous, and the UK locale is applied only in onInit when status is
        // not ERROR. The listen buttons set their own locale on every tap, so they do not depend
        // on this default.
        textToSpeech = new TextToSpeech(getActivity(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // if No error is found then only it will run
                if (status != TextToSpeech.ERROR) {
                    // To Choose language of speech
                    textToSpeech.setLanguage(Locale.UK);

                }
            }
        });

        ll_englishword = view.findViewById(R.id.ll_englishword);
        rl_translate = view.findViewById(R.id.rl_translate);
        rl_displayafter = view.findViewById(R.id.rl_displayafter);
        bt_switch_arabic = view.findViewById(R.id.bt_switch_arabic);
        bt_switch_english = view.findViewById(R.id.bt_switch_english);
        bt_display =view.findViewById(R.id.bt_display);
        ll_speechtotext = view.findViewById(R.id.ll_speechtotext);

        // Mode false hides the English word, removes the reveal button and shows the speech row,
        // so the learner must produce the word. Mode true hides the translation and shows the
        // reveal button instead.
        if (prefs.getBoolean(switch_word, false) == false) {
            ll_englishword.setVisibility(View.INVISIBLE);
            bt_display.setVisibility(View.GONE);
            ll_speechtotext.setVisibility(View.VISIBLE);
        } else {
            bt_switch_arabic.setBackgroundResource(R.color.colorPrimary);
            bt_switch_arabic.setTextColor(getResources().getColor(R.color.colorWhite));

            bt_switch_english.setBackgroundResource(R.color.colorWhite);
            bt_switch_english.setTextColor(getResources().getColor(R.color.colorPrimary));
            rl_translate.setVisibility(View.INVISIBLE);
            bt_display.setVisibility(View.VISIBLE);
            ll_speechtotext.setVisibility(View.INVISIBLE);
        }


        // Switches to mode false and stores it, so later launches and setvisability use the same
        // layout. The two buttons swap colours to mark the active mode.
        bt_switch_arabic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bt_switch_arabic.setBackgroundResource(R.color.colorWhite);
                bt_switch_arabic.setTextColor(getResources().getColor(R.color.colorPrimary));

                bt_switch_english.setBackgroundResource(R.color.colorPrimary);
                bt_switch_english.setTextColor(getResources().getColor(R.color.colorWhite));
                ll_englishword.setVisibility(View.INVISIBLE);
                rl_translate.setVisibility(View.VISIBLE);
                bt_display.setVisibility(View.GONE);
                ll_speechtotext.setVisibility(View.VISIBLE);
                editor.putBoolean(switch_word, false);
                editor.apply();
            }
        });

        // Mirror of the handler above for mode true: the English word is shown and the translation
        // stays hidden until the reveal button is tapped.
        bt_switch_english.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bt_switch_arabic.setBackgroundResource(R.color.colorPrimary);
                bt_switch_arabic.setTextColor(getResources().getColor(R.color.colorWhite));

                bt_switch_english.setBackgroundResource(R.color.colorWhite);
                bt_switch_english.setTextColor(getResources().getColor(R.color.colorPrimary));
                ll_englishword.setVisibility(View.VISIBLE);
                rl_translate.setVisibility(View.INVISIBLE);
                bt_display.setVisibility(View.VISIBLE);
                ll_speechtotext.setVisibility(View.INVISIBLE);
                editor.putBoolean(switch_word, true);
                editor.apply();
            }
        });

        // Reveals the translation and rl_displayafter, and hides the reveal button itself.
        // setvisability shows the reveal button again for the next word in mode true.
        bt_display.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bt_display.setVisibility(View.GONE);
                rl_translate.setVisibility(View.VISIBLE);
                rl_displayafter.setVisibility(View.VISIBLE);
            }
        });


        tv_englishword = view.findViewById(R.id.tv_englishword);
        tv_arabic = view.findViewById(R.id.tv_arabic);

        imageword = view.findViewById(R.id.imageword);
        tv_englishtranslate = view.findViewById(R.id.tv_englishtranslate);

        bt_minute = view.findViewById(R.id.bt_minute);
        bt_hour = view.findViewById(R.id.bt_hour);
        bt_day = view.findViewById(R.id.bt_day);
        bt_week = view.findViewById(R.id.bt_week);
        bt_month = view.findViewById(R.id.bt_month);
        bt_3month = view.findViewById(R.id.bt_3month);
        bt_6month = view.findViewById(R.id.bt_6month);
        bt_saved = view.findViewById(R.id.bt_saved);

        listenuk = view.findViewById(R.id.listenuk);
        listenus = view.findViewById(R.id.listenus);
        rl_display = view.findViewById(R.id.rl_display);
        iv_check= view.findViewById(R.id.iv_check);
        et_speech = view.findViewById(R.id.et_speech);
        iv_mic = view.findViewById(R.id.iv_mic);
        // The recognizer's answer comes back to onActivityResult under REQUEST_CODE.
        iv_mic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The free-form model lets the recognizer accept any phrase rather than a fixed
                // grammar. Its hypotheses come back as a list of strings.
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                startActivityForResult(intent, REQUEST_CODE);
            }
        });

        // Compares the typed or recognised text with the displayed English word, ignoring case and
        // surrounding spaces, so " Apple" matches "apple". The English word and rl_displayafter
        // are revealed whatever the result.
        iv_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeKeyboard();
                ll_englishword.setVisibility(View.VISIBLE);
                rl_displayafter.setVisibility(View.VISIBLE);
               if (et_speech.getText().toString().trim().equalsIgnoreCase(tv_englishword.getText().toString().trim()))
                   Toast.makeText(getContext(), "True", Toast.LENGTH_SHORT).show();
               else Toast.makeText(getContext(), "False", Toast.LENGTH_SHORT).show();
            }
        });

        // Add 1 Day to current date

        Calendar cal = Calendar.getInstance();
        // Each target date starts from a fresh now and adds whole calendar days, so a month here
        // is 30 days and six months is 180. Calendar.add on DATE keeps the local clock time across
        // daylight-saving changes. All these dates are fixed when the view is built, not when a
        // button is tapped.
        cal.setTime(new Date());
        cal.add(Calendar.DATE, 1);
        final Date finalOneDay = cal.getTime();

        // Add 1 Week to current date
        cal.setTime(new Date());
        cal.add(Calendar.DATE, 7);
        final Date finalOneWeek = cal.getTime();

        // Add 1 Month to current date
        cal.setTime(new Date());
        cal.add(Calendar.DATE, 30);
        final Date finalOneMonth = cal.getTime();

        // Add 3 Months to current date
        cal.setTime(new Date());
        cal.add(Calendar.DATE, 90);
        final Date finalThreeMonth = cal.getTime();

        // Add 6 Months to current date
        cal.setTime(new Date());
        cal.add(Calendar.DATE, 180);
        final Date finalSixMonth = cal.getTime();

        // current time
        currentTime = Calendar.getInstance().getTime();

        // Add 1 Minute to current date
        final Date oneMinute = new Date(currentTime.getTime() + DateUtils.MINUTE_IN_MILLIS);

        // Add 1 Hour to current date
        final Date oneHour = new Date(currentTime.getTime() + DateUtils.HOUR_IN_MILLIS);

        // The view model is scoped to this fragment. The query uses currentTime, and the
        // one-minute and one-hour dates are millisecond offsets from that same instant. For
        // example, a view built at 10:00 and rated with the hour button at 10:20 gives the word
        // 11:00.
        wordsViewModel = ViewModelProviders.of(this).get(WordsViewModel.class);
        // Observing with the view's lifecycle stops delivery when the view is destroyed, including
        // during the detach/attach refresh. A null value means no word is due at currentTime.
        wordsViewModel.getSingleWord(currentTime).observe(getViewLifecycleOwner(), new Observer<Words>() {
            @Override
            public void onChanged(@Nullable final Words words) {

                // Puts a message into tv_arabic and hides the image, the English definition and
                // rl_display. rl_display is shown again by the else branch when a word arrives.
                if (words == null) {
                    // No word is due for review right now
                    ll_englishword.setVisibility(View.INVISIBLE);
                    rl_translate.setVisibility(View.VISIBLE);
                    tv_arabic.setText("احسنت لقد انهيت الكلمات التى تحتاج للمراجعه فى الوقت الحالى يمكنك العودة الى الاقسام لاضافة كلمات اخرى او الانتظار حتى موعد مراجعة الكلمات الاخرى");
                    imageword.setVisibility(View.INVISIBLE);
                    tv_englishtranslate.setVisibility(View.INVISIBLE);
                    rl_display.setVisibility(View.INVISIBLE);

                } else {
                    rl_display.setVisibility(View.VISIBLE);
                    // Every emission rebinds all the listeners below, so each button acts on the
                    // word passed to this call. That parameter shadows the field of the same name,
                    // which is not the one used here.
                    tv_englishword.setText(words.getWord());
                    tv_arabic.setText(words.getTranslate_arabic());
                    // Looks up the image by name among the mipmap resources at runtime.
                    // getIdentifier returns 0 when no resource has that name.
                    int resourceId = getContext().getResources().getIdentifier(words.getImage(), "mipmap", getContext().getPackageName());
                    imageword.setImageResource(resourceId);
                    tv_englishtranslate.setText(words.getTranslate_english());
                    listenuk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The locale is set on every tap because both listen buttons share one
                            // engine. QUEUE_FLUSH drops any speech still pending.
                            textToSpeech.setLanguage(Locale.UK);
                            textToSpeech.speak(words.getWord(), TextToSpeech.QUEUE_FLUSH, null);
                        }
                    });

                    listenus.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            textToSpeech.setLanguage(Locale.US);
                            textToSpeech.speak(words.getWord(), TextToSpeech.QUEUE_FLUSH, null);
                        }
                    });

                    // Each interval button builds a copy of the word with the same text, image and
                    // category, its matching target date, a step value, and false as the last
                    // argument. The step runs from 1 for the minute button to 7 for the six-month
                    // button. The button copies the id, passes the copy to the view model's
                    // update, then resets the card.
                    bt_minute.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Create Word
                            Words one_minute = new Words(words.getWord(), words.getTranslate_arabic(), words.getTranslate_english(), words.getImage(), oneMinute, 1, words.getCategory_id(),false);
                            one_minute.setId(words.getId());
                            wordsViewModel.update(one_minute);
                            setvisability();
                        }
                    });

                    bt_hour.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Create Word
                            Words one_hour = new Words(words.getWord(), words.getTranslate_arabic(), words.getTranslate_english(), words.getImage(), oneHour, 2, words.getCategory_id(),false);
                            one_hour.setId(words.getId());
                            wordsViewModel.update(one_hour);
                            setvisability();
                        }
                    });

                    bt_day.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Create Word
                            Words one_day = new Words(words.getWord(), words.getTranslate_arabic(), words.getTranslate_english(), words.getImage(), finalOneDay, 3, words.getCategory_id(),false);
                            one_day.setId(words.getId());
                            wordsViewModel.update(one_day);
                            setvisability();
                        }
                    });

                    bt_week.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Create Word
                            Words one_week = new Words(words.getWord(), words.getTranslate_arabic(), words.getTranslate_english(), words.getImage(), finalOneWeek, 4, words.getCategory_id(),false);
                            one_week.setId(words.getId());
                            wordsViewModel.update(one_week);
                            setvisability();
                        }
                    });

                    bt_month.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Create Word
                            Words one_month = new Words(words.getWord(), words.getTranslate_arabic(), words.getTranslate_english(), words.getImage(), finalOneMonth, 5, words.getCategory_id(), false);
                            one_month.setId(words.getId());
                            wordsViewModel.update(one_month);
                            setvisability();
                        }
                    });

                    bt_3month.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Create Word
                            Words three_month = new Words(words.getWord(), words.getTranslate_arabic(), words.getTranslate_english(), words.getImage(), finalThreeMonth, 6, words.getCategory_id(),false);
                            three_month.setId(words.getId());
                            wordsViewModel.update(three_month);
                            setvisability();
                        }
                    });

                    bt_6month.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Create Word
                            Words six_month = new Words(words.getWord(), words.getTranslate_arabic(), words.getTranslate_english(), words.getImage(), finalSixMonth, 7, words.getCategory_id(),false);
                            six_month.setId(words.getId());
                            wordsViewModel.update(six_month);
                            setvisability();
                        }
                    });

                    // Same as the minute button, with the one-minute date and step 1, except that
                    // the final boolean is true.
                    bt_saved.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Create Word
                            Words saved = new Words(words.getWord(), words.getTranslate_arabic(), words.getTranslate_english(), words.getImage(), oneMinute, 1, words.getCategory_id(),true);
                            saved.setId(words.getId());
                            wordsViewModel.update(saved);
                            setvisability();
                        }
                    });
                }

            }
        });

        return view;
    }
    /**
     * Resets the card for the next word according to the stored mode, hiding rl_displayafter in
     * both modes until the learner reveals or checks again. It then advances the ad counter.
     */
    public void setvisability() {

        SharedPreferences prefs = this.getContext().getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
        if (prefs.getBoolean(switch_word, false) == false) {
            ll_englishword.setVisibility(View.INVISIBLE);
            rl_translate.setVisibility(View.VISIBLE);
            rl_displayafter.setVisibility(View.INVISIBLE);
            bt_display.setVisibility(View.GONE);
            ll_speechtotext.setVisibility(View.VISIBLE);

        } else {
            bt_switch_arabic.setBackgroundResource(R.color.colorPrimary);
            bt_switch_arabic.setTextColor(getResources().getColor(R.color.colorWhite));

            bt_switch_english.setBackgroundResource(R.color.colorWhite);
            bt_switch_english.setTextColor(getResources().getColor(R.color.colorPrimary));
            rl_translate.setVisibility(View.INVISIBLE);
            rl_displayafter.setVisibility(View.INVISIBLE);
            bt_display.setVisibility(View.VISIBLE);
            ll_speechtotext.setVisibility(View.GONE);

        }

        // Trace: calls 1 to 9 raise the counter from 1 to 10, and the 10th call finds 10 and takes
        // this branch. The branch therefore runs on calls 10, 20, 30 and so on.
        if (addcountup == 10) {
            // refresh the fragment and show the interstitial every tenth review
            FragmentManager fm = getFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ft.setReorderingAllowed(false);
            }
            // Detaching and reattaching the same instance destroys and recreates its view, so
            // onCreateView runs again with new dates, a fresh due-word query, a new speech engine
            // and a new ad. commit is asynchronous, so the show() below still uses the current ad
            // before onCreateView replaces mInterstitialAd.
            ft.detach(this).attach(this).commit();

            mInterstitialAd.show();
            addcountup = 1;
        } else {
            addcountup++;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the recognizer request is handled, and only when it succeeded with data. A
        // cancelled recognition leaves the input field unchanged.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK && null != data) {
            ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
           // Takes the first hypothesis, which the recognizer ranks highest. It then marks
           // iv_check with a true or false icon, using the same trimmed, case-insensitive
           // comparison as a manual check.
           et_speech.setText(result.get(0));
            ll_englishword.setVisibility(View.VISIBLE);
            rl_displayafter.setVisibility(View.VISIBLE);
            if (et_speech.getText().toString().trim().equalsIgnoreCase(tv_englishword.getText().toString().trim()))
                iv_check.setBackgroundResource(R.drawable.ic_check_true);
            else iv_check.setBackgroundResource(R.drawable.ic_check_false);

        }
    }
    @Override
    public void onPause() {
        // Stops any current speech and releases the engine. onResume builds a new one, so the
        // engine is usable only between resume and pause.
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // Replaces the engine on every resume, including the first one right after onCreateView,
        // whose engine is shut down here.
        textToSpeech.shutdown();
        textToSpeech = new TextToSpeech(getActivity(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // if No error is found then only it will run
                if (status != TextToSpeech.ERROR) {
                    // To Choose language of speech
                    textToSpeech.setLanguage(Locale.UK);
                }
            }
        });
        super.onResume();
    }
    private void closeKeyboard() {
        // Hides the soft keyboard using the window token of the activity's root view, which does
        // not require a reference to the focused field.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getRootView().getWindowToken(), 0);
    }
}

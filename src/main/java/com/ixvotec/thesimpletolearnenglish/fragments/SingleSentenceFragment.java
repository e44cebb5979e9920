/*
 * Runs one review step of a spaced-repetition drill: it asks SentencesViewModel for a sentence due
 * at the moment the view is built, shows its English text and Arabic translation, and lets the
 * user reschedule it. A saved boolean preference picks between two modes. One hides the English so
 * the user must say or type it and then check. The other shows the English and reveals the
 * translation on demand. The switch buttons, onCreateView and setvisability all read or write that
 * flag and set matching visibility on the shared layout fields. Each rescheduling button writes
 * the sentence back with a new review date computed once in onCreateView; setvisability then
 * resets the screen and, on a counter, rebuilds the view so a fresh due sentence is fetched, while
 * one TextToSpeech field is recreated on resume and by the ad listener and released on pause.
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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ixvotec.thesimpletolearnenglish.R;
import com.ixvotec.thesimpletolearnenglish.model.Sentences;
import com.ixvotec.thesimpletolearnenglish.viewmodel.SentencesViewModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * View fields are assigned in onCreateView and read later by the listeners, onActivityResult and
 * setvisability, so they refer to the views of the most recently built layout.
 */
public class SingleSentenceFragment extends Fragment {
    /**
     * Any other request code reaching onActivityResult falls through its switch without effect.
     */
    private static final int REQUEST_CODE = 100;
    public static final String MY_PREFS_NAME = "MyPrefsFile";
    /**
     * Preference key for the display mode: false, also the default when unset, hides the English
     * for spoken or typed recall; true shows the English and hides the translation.
     */
    public static final String switch_word = "switch_word";
    private LinearLayout ll_englishword,ll_speechtotext;
    private RelativeLayout rl_translate,rl_displayafter;
    private TextView tv_englishword,tv_arabic;
    private Button bt_display,bt_switch_english,bt_switch_arabic;
    private Button bt_minute, bt_hour, bt_day, bt_week, bt_month, bt_3month, bt_6month,bt_saved;
    private ImageView listenuk, listenus,iv_mic;
    private RelativeLayout rl_display;
    private boolean bt_switch;
    private SentencesViewModel sentencesViewModel;
    private Sentences sentences;
    private TextToSpeech textToSpeech;
    private Button iv_check;
    private EditText et_speech;
    private InterstitialAd mInterstitialAd;
    /**
     * Counts setvisability calls between interstitials, starting at 1. As a fragment field it
     * survives the detach/attach rebuild, because that keeps the same fragment instance.
     */
    private int addcountup=1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_single_sentence, container, false);

        // A new interstitial is created and loaded on every view build, including the rebuild
        // triggered from setvisability.
        mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId(getString(R.string.interstitialad));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                // Code to be executed when the interstitial ad is closed.

                mInterstitialAd.loadAd(new AdRequest.Builder().build());

                // Closing the ad assigns a new engine to the field as well, replacing whatever
                // instance it held, which is shut down first.
                textToSpeech.shutdown();
                textToSpeech=new TextToSpeech(getActivity(), new TextToSpeech.OnInitListener() {
                    @Override
                    public void onInit(int status) {
                        if(status!=TextToSpeech.ERROR)
                        {
                            textToSpeech.setLanguage(Locale.UK);
                        }
                    }
                });

            }
        });

        SharedPreferences prefs =getContext(). getSharedPreferences(MY_PREFS_NAME,
                Context.MODE_PRIVATE);
        // One editor is shared by both mode-switch listeners. apply() updates the in-memory
        // preferences at once and writes to disk in the background, so setvisability's later read
        // already sees the new mode.
        final SharedPreferences.Editor editor = prefs.edit();
        // onResume runs after onCreateView, so this engine is shut down and replaced there. The
        // listener selects UK English only when initialization did not report ERROR.
        textToSpeech=new TextToSpeech(getActivity(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if(status!=TextToSpeech.ERROR)
                {
                    textToSpeech.setLanguage(Locale.UK);
                }
            }
        });

        // These views must be found before the mode restore just below, which sets their
        // visibility; the remaining views are used only inside callbacks, so they are looked up
        // afterwards.
        ll_englishword=view.findViewById(R.id.ll_englishword);
        rl_translate=view.findViewById(R.id.rl_translate);
        rl_displayafter=view.findViewById(R.id.rl_displayafter);

        bt_switch_arabic=view.findViewById(R.id.bt_switch_arabic);
        bt_switch_english=view.findViewById(R.id.bt_switch_english);
        bt_display=view.findViewById(R.id.bt_display);
        ll_speechtotext=view.findViewById(R.id.ll_speechtotext);

        // Restores the last chosen mode. In the default mode the English keeps its space but is
        // hidden (INVISIBLE), the reveal button is removed (GONE) and the speech input is shown.
        // The else branch gives the switch buttons the same colours that bt_switch_english's
        // handler sets.
        if(prefs.getBoolean(switch_word, false)==false) {
            ll_englishword.setVisibility(View.INVISIBLE);
            bt_display.setVisibility(View.GONE);
            ll_speechtotext.setVisibility(View.VISIBLE);
        }
        else {
            bt_switch_arabic.setBackgroundResource(R.color.colorPrimary);
            bt_switch_arabic.setTextColor(getResources().getColor(R.color.colorWhite));
            bt_switch_english.setBackgroundResource(R.color.colorWhite);
            bt_switch_english.setTextColor(getResources().getColor(R.color.colorPrimary));
            rl_translate.setVisibility(View.INVISIBLE);
            bt_display.setVisibility(View.VISIBLE);
            ll_speechtotext.setVisibility(View.INVISIBLE);
        }


        // Selects recall mode and persists false. It shows the translation and the speech input,
        // hides the English and inverts the switch colours set by the English handler.
        bt_switch_arabic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

        // Selects reading mode and persists true; the translation stays hidden until bt_display is
        // tapped.
        bt_switch_english.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

        // Reading-mode reveal: it removes itself and shows the translation and rl_displayafter,
        // which setvisability hides again after each rescheduling choice.
        bt_display.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bt_display.setVisibility(View.GONE);
                rl_translate.setVisibility(View.VISIBLE);
                rl_displayafter.setVisibility(View.VISIBLE);
            }
        });



        tv_englishword=view.findViewById(R.id.tv_englishword);
        tv_arabic=view.findViewById(R.id.tv_arabic);
        bt_minute =view.findViewById(R.id.bt_minute);
        bt_hour =view.findViewById(R.id.bt_hour);
        bt_day =view.findViewById(R.id.bt_day);
        bt_week =view.findViewById(R.id.bt_week);
        bt_month =view.findViewById(R.id.bt_month);
        bt_3month =view.findViewById(R.id.bt_3month);
        bt_6month =view.findViewById(R.id.bt_6month);
        bt_saved=view.findViewById(R.id.bt_saved);

        listenuk=view.findViewById(R.id.listenuk);
        listenus=view.findViewById(R.id.listenus);

        rl_display=view.findViewById(R.id.rl_display);

        iv_check=view.findViewById(R.id.iv_check);
        et_speech=view.findViewById(R.id.et_speech);
        iv_mic = view.findViewById(R.id.iv_mic);
        // The recognizer's answer comes back to onActivityResult under REQUEST_CODE.
        iv_mic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The free-form language model asks the recognizer for general dictation, suited
                // to whole sentences.
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                startActivityForResult(intent, REQUEST_CODE);
            }
        });

        iv_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                closeKeyboard();
                ll_englishword.setVisibility(View.VISIBLE);
                rl_displayafter.setVisibility(View.VISIBLE);

                if (et_speech.getText().toString().trim().equalsIgnoreCase(tv_englishword.getText().toString().trim())){

                    Toast.makeText(getContext(), "True", Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(getContext(), "False", Toast.LENGTH_SHORT).show();
                }
            }
        });


        // Review dates are fixed when the view is built, not when a button is tapped, and only the
        // rebuild in setvisability recomputes them. Month steps are plain day counts (30, 90,
        // 180), and Calendar day arithmetic keeps the local time of day across a daylight-saving
        // change.
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(new Date());
        cal1.add(Calendar.DAY_OF_MONTH, 1);
        Date finalOneDay = cal1.getTime();

        // cal1 is reset to now before each addition, so each date is offset from the present
        // rather than from the previous result. For example, finalOneWeek is now plus 7 days, not
        // now plus 8.
        cal1.setTime(new Date());
        cal1.add(Calendar.DAY_OF_MONTH, 7);
        Date finalOneWeek = cal1.getTime();

        cal1.setTime(new Date());
        cal1.add(Calendar.DAY_OF_MONTH, 30);
        Date finalOneMonth = cal1.getTime();

        cal1.setTime(new Date());
        cal1.add(Calendar.DAY_OF_MONTH, 90);
        Date finalThreeMonth = cal1.getTime();

        cal1.setTime(new Date());
        cal1.add(Calendar.DAY_OF_MONTH, 180);
        Date finalSixMonth = cal1.getTime();

        Date date = Calendar.getInstance().getTime();
        // Offsets are raw milliseconds: 1000*60 is 60,000 and 1000*60*60 is 3,600,000. Both fit in
        // an int before being added to the long timestamp.
        Date oneminutedate = new Date(date.getTime() + (1000 * 60));
        Date onehourdate = new Date(date.getTime() + (1000 * 60 * 60));

        // ViewModelProviders.of(this) scopes the model to the fragment, so the same instance is
        // returned when onCreateView runs again after detach/attach.
        sentencesViewModel = ViewModelProviders.of(this).get(SentencesViewModel.class);

        // date is the instant used to ask for the due sentence. The view's lifecycle owner stops
        // delivery once the view is destroyed, as during the detach/attach rebuild. Each emission
        // reinstalls every click listener, so the listen and rescheduling buttons act on the
        // sentence captured from the latest emission.
        sentencesViewModel.getSingleSentence(date).observe(getViewLifecycleOwner(), new Observer<Sentences>() {
            @Override
            public void onChanged(final Sentences sentences) {

                // On a null result the English is hidden, a fixed Arabic message fills the
                // translation view and rl_display is hidden.
                if (sentences == null) {

                    ll_englishword.setVisibility(View.INVISIBLE);
                    rl_translate.setVisibility(View.VISIBLE);
                    tv_arabic.setText("احسنت لقد انهيت الجمل التى تحتاج للمراجعه فى الوقت الحالى يمكنك العودة الى الاقسام لاضافة جمل اخرى او الانتظار حتى موعد مراجعة الجمل الاخرى");
                    rl_display.setVisibility(View.INVISIBLE);
                } else {
                    rl_display.setVisibility(View.VISIBLE);

                    tv_englishword.setText(sentences.getSentence());
                    tv_arabic.setText(sentences.getTranslate_arabic());
                    // The listen buttons share one engine, so each sets its locale just before
                    // speaking. QUEUE_FLUSH drops anything still being spoken, so a repeated tap
                    // restarts the sentence.
                    listenuk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            textToSpeech.setLanguage(Locale.UK);
                            textToSpeech.speak(sentences.getSentence(),TextToSpeech.QUEUE_FLUSH,null);
                        }
                    });

                    listenus.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            textToSpeech.setLanguage(Locale.US);
                            textToSpeech.speak(sentences.getSentence(),TextToSpeech.QUEUE_FLUSH,null);

                        }
                    });

                    // Each rescheduling button rebuilds the sentence from its text, translation
                    // and category, one of the precomputed dates, the constant 1 and false. It
                    // copies the original id onto the rebuilt object, passes it to update, then
                    // resets the screen through setvisability.
                    bt_minute.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Sentences sentences1 = new Sentences(sentences.getSentence(),
                                    sentences.getTranslate_arabic(), oneminutedate, 1,
                                    sentences.getCategory_id(), false);
                            sentences1.setId(sentences.getId());
                            sentencesViewModel.update(sentences1);
                            setvisability();

                        }
                    });

                    bt_hour.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Sentences sentences1 = new Sentences(sentences.getSentence(),
                                    sentences.getTranslate_arabic(), onehourdate, 1,
                                    sentences.getCategory_id(), false);
                            sentences1.setId(sentences.getId());
                            sentencesViewModel.update(sentences1);
                            setvisability();

                        }
                    });

                    bt_day.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Sentences sentences1 = new Sentences(sentences.getSentence(),
                                    sentences.getTranslate_arabic(), finalOneDay, 1,
                                    sentences.getCategory_id(), false);
                            sentences1.setId(sentences.getId());
                            sentencesViewModel.update(sentences1);
                            setvisability();

                        }
                    });

                    bt_week.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Sentences sentences1 = new Sentences(sentences.getSentence(),
                                    sentences.getTranslate_arabic(), finalOneWeek, 1,
                                    sentences.getCategory_id(), false);
                            sentences1.setId(sentences.getId());
                            sentencesViewModel.update(sentences1);
                            setvisability();
                        }
                    });

                    bt_month.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Sentences sentences1 = new Sentences(sentences.getSentence(),
                                    sentences.getTranslate_arabic(), finalOneMonth, 1,
                                    sentences.getCategory_id(), false);
                            sentences1.setId(sentences.getId());
                            sentencesViewModel.update(sentences1);
                            setvisability();
                        }
                    });

                    bt_3month.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Sentences sentences1 = new Sentences(sentences.getSentence(),
                                    sentences.getTranslate_arabic(), finalThreeMonth, 1,
                                    sentences.getCategory_id(), false);
                            sentences1.setId(sentences.getId());
                            sentencesViewModel.update(sentences1);
                            setvisability();
                        }
                    });


                    bt_6month.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Sentences sentences1 = new Sentences(sentences.getSentence(),
                                    sentences.getTranslate_arabic(), finalSixMonth, 1,
                                    sentences.getCategory_id(), false);
                            sentences1.setId(sentences.getId());
                            sentencesViewModel.update(sentences1);
                            setvisability();

                        }
                    });


                    // Differs from bt_minute only in passing true as the last constructor
                    // argument; it reuses the one-minute date.
                    bt_saved.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Sentences sentences1 = new Sentences(sentences.getSentence(),
                                    sentences.getTranslate_arabic(), oneminutedate, 1,
                                    sentences.getCategory_id(), true);
                            sentences1.setId(sentences.getId());
                            sentencesViewModel.update(sentences1);
                            setvisability();

                        }
                    });


                }
            }
        });


        return view;
    }



    /**
     * Resets the layout to the question state of the persisted mode after a rescheduling choice.
     * Unlike the initial setup, it hides rl_displayafter in both modes and shows rl_translate in
     * the default mode. In the English mode it removes the speech input (GONE) rather than hiding
     * it.
     */
    public void setvisability(){

        // Reads the mode from preferences rather than from a field, so it follows the last switch
        // tapped.
        SharedPreferences prefs = getContext().getSharedPreferences(MY_PREFS_NAME,
                Context.MODE_PRIVATE);

        if(prefs.getBoolean(switch_word, false)==false) {
            ll_englishword.setVisibility(View.INVISIBLE);
            rl_translate.setVisibility(View.VISIBLE);
            rl_displayafter.setVisibility(View.INVISIBLE);
            bt_display.setVisibility(View.GONE);
            ll_speechtotext.setVisibility(View.VISIBLE);
        }
        else {
            bt_switch_arabic.setBackgroundResource(R.color.colorPrimary);
            bt_switch_arabic.setTextColor(getResources().getColor(R.color.colorWhite));
            bt_switch_english.setBackgroundResource(R.color.colorWhite);
            bt_switch_english.setTextColor(getResources().getColor(R.color.colorPrimary));
            rl_translate.setVisibility(View.INVISIBLE);
            rl_displayafter.setVisibility(View.INVISIBLE);
            bt_display.setVisibility(View.VISIBLE);
            ll_speechtotext.setVisibility(View.GONE);
        }

        // Every tenth review reloads the fragment and shows the interstitial ad.
        if (addcountup==10) {
            // Trace: the counter starts at 1, and the else branch raises it on calls one to nine,
            // so the tenth call sees 10. Detaching and attaching the same fragment destroys and
            // rebuilds its view. That reruns onCreateView with a fresh date and fresh review
            // dates.
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ft.setReorderingAllowed(false);
            }
            // commit() schedules the transaction instead of running it at once, so show() below is
            // called on the ad object held before the rebuild replaces the field.
            ft.detach(this).attach(this).commit();
            mInterstitialAd.show();
            addcountup=1;
        }else {
            addcountup=addcountup+1;

        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE:

                // A cancelled recognition or missing data leaves the input and the check mark
                // unchanged.
                if(resultCode == Activity.RESULT_OK && data!=null){

                    // EXTRA_RESULTS lists candidates best-first, and only the first is used.
                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    et_speech.setText(result.get(0));

                    ll_englishword.setVisibility(View.VISIBLE);
                    rl_displayafter.setVisibility(View.VISIBLE);

                    // Same trimmed, case-insensitive comparison as iv_check's listener, but the
                    // outcome is shown through iv_check's background drawable instead of a toast.
                    if (et_speech.getText().toString().trim().equalsIgnoreCase(tv_englishword.getText().toString().trim())){

                        iv_check.setBackgroundResource(R.drawable.ic_check_true);
                    }else {

                        iv_check.setBackgroundResource(R.drawable.ic_check_false);
                    }

                }
                break;
        }
    }

    /**
     * Stops any current speech and releases the engine while the fragment is paused; onResume
     * creates the next one.
     */
    @Override
    public void onPause() {
        if (textToSpeech != null) {

            textToSpeech.stop();
            textToSpeech.shutdown();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // Each resume replaces the field with a new engine, so speech is always routed through the
        // instance created here last. The one it replaces is shut down first.
        textToSpeech.shutdown();
        textToSpeech=new TextToSpeech(getActivity(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if(status!=TextToSpeech.ERROR)
                {
                    textToSpeech.setLanguage(Locale.UK);
                }
            }
        });
        super.onResume();

    }

    /**
     * The token comes from the activity window's root view, so the keyboard is hidden whichever
     * view has focus. The fragment must be attached, because getActivity() is dereferenced.
     */
    private void closeKeyboard(){

        InputMethodManager imm=(InputMethodManager)getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getRootView().getWindowToken(),0);

    }


}

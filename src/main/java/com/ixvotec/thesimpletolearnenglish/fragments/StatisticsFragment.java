/*
 * Shows six totals: words and sentences, each split into all, saved and unsaved, read from the
 * word and sentence view models. Each count is fetched in its own Runnable posted to the main
 * thread. The text views are therefore filled just after onCreateView returns, in the order
 * posted. They are not refreshed afterwards unless the view is created again.
 */
package com.ixvotec.thesimpletolearnenglish.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.ixvotec.thesimpletolearnenglish.R;
import com.ixvotec.thesimpletolearnenglish.dao.WordsDao;
import com.ixvotec.thesimpletolearnenglish.model.Words;
import com.ixvotec.thesimpletolearnenglish.viewmodel.SentencesViewModel;
import com.ixvotec.thesimpletolearnenglish.viewmodel.WordsViewModel;

public class StatisticsFragment extends Fragment {

    private WordsDao wordsDao;
    private WordsViewModel wordsViewModel;
    private SentencesViewModel sentencesViewModel;
    private Words words;
    private TextView totalwords;

    public StatisticsFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_statistics, container, false);
        // These locals are final so the posted runnables can capture them.
        final TextView totalwords = view.findViewById(R.id.totalwords);
        final TextView totalsavedwords = view.findViewById(R.id.totalsavedwords);
        final TextView totalunsavedwords = view.findViewById(R.id.totalunsavedwords);
        final TextView totalsentence = view.findViewById(R.id.totalsentence);
        final TextView totalsavedsentence = view.findViewById(R.id.totalsavedsentence);
        final TextView totalunsavedsentence = view.findViewById(R.id.totalunsavedsentence);

        // Both view models are scoped to this fragment, and all six runnables below share them.
        wordsViewModel = ViewModelProviders.of(this).get(WordsViewModel.class);
        sentencesViewModel = ViewModelProviders.of(this).get(SentencesViewModel.class);

        // Posting delays the read until after onCreateView returns. The runnable still runs on the
        // main thread, so the count call runs there as well.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                totalwords.setText(String.valueOf(wordsViewModel.getAllWordsCount()));
            }
        });

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The false argument fills the unsaved total and true fills the saved total. The
                // same pair is used for the sentence counts below.
                totalunsavedwords.setText(String.valueOf(wordsViewModel.getTotalWordsCount(false)));
            }
        });

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                totalsavedwords.setText(String.valueOf(wordsViewModel.getTotalWordsCount(true)));
            }
        });

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                totalsentence.setText(String.valueOf(sentencesViewModel.getAllSentencesCount()));
            }
        });


        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                totalunsavedsentence.setText(String.valueOf(sentencesViewModel.getTotalSentencesCount(false)));
            }
        });

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                totalsavedsentence.setText(String.valueOf(sentencesViewModel.getTotalSentencesCount(true)));
            }
        });
        return view;

    }
}

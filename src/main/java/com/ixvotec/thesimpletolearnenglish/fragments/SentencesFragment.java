/*
 * Builds a one-column list of sentences whose rows come from a LiveData in SentencesViewModel,
 * picked once from the fragment arguments. A single observer pushes each emitted list into the
 * adapter and is bound to the view lifecycle, so it stops when the view is destroyed and a new one
 * is added on the next onCreateView. The catid read at creation is captured by the button's
 * listener and handed to DialogAddSentence through openDialog.
 */
package com.ixvotec.thesimpletolearnenglish.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixvotec.thesimpletolearnenglish.R;
import com.ixvotec.thesimpletolearnenglish.adapter.SentencesAdapter;
import com.ixvotec.thesimpletolearnenglish.dialog.DialogAddSentence;
import com.ixvotec.thesimpletolearnenglish.model.Sentences;
import com.ixvotec.thesimpletolearnenglish.viewmodel.SentencesViewModel;

import java.util.List;

/**
 * Lists the sentences of the category in "catid", or every sentence when "iscat" is false. Its
 * floating button adds a sentence to that category.
 */
public class SentencesFragment extends Fragment {

    /**
     * Kept as a field only; each onCreateView fetches it again.
     */
    private SentencesViewModel sentencesViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The same list and floating button as the words screen.
        View view = inflater.inflate(R.layout.fragment_words, container, false);

        RecyclerView recyclerView = view.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        // Tells RecyclerView that content changes don't change its own size, so it can skip
        // relayout of itself.
        recyclerView.setHasFixedSize(true);

        // Given the plain context, unlike the category adapters, which are given the activity.
        final SentencesAdapter adapter = new SentencesAdapter(getContext());
        recyclerView.setAdapter(adapter);

        // Arguments must be set before the view is made; getArguments() returning null here throws
        // NullPointerException. Missing keys give catid 0 and iscat false, which lists every
        // sentence.
        final int catid = getArguments().getInt("catid", 0);
        boolean isCategory = getArguments().getBoolean("iscat", false);

        // Scoped to this fragment, not the activity as the category screens are, so each
        // SentencesFragment has its own ViewModel.
        sentencesViewModel = ViewModelProviders.of(this).get(SentencesViewModel.class);
        // The same observer serves either query, so both paths feed the adapter the same way.
        Observer<List<Sentences>> observer = new Observer<List<Sentences>>() {
            @Override
            public void onChanged(List<Sentences> sentences) {
                adapter.setSentences(sentences);
            }
        };
        if (isCategory) {
            sentencesViewModel.getAllSentencesInCategory(catid).observe(getViewLifecycleOwner(), observer);
        } else {
            sentencesViewModel.getAllSentences().observe(getViewLifecycleOwner(), observer);
        }

        FloatingActionButton myFab = view.findViewById(R.id.floatingActionButton);
        myFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // catid is final and fixed at creation, so the dialog gets 0 when the screen lists
                // every sentence.
                openDialog(catid);
            }
        });

        return view;
    }

    public void openDialog(int catid) {
        DialogAddSentence dialogAddSentence = new DialogAddSentence();
        dialogAddSentence.show(getActivity().getSupportFragmentManager(), "اضافة عبارة");
        Bundle bundle = new Bundle();
        // The category goes under "category_id", not under "catid" as this fragment receives it.
        bundle.putInt("category_id", catid);
        dialogAddSentence.setArguments(bundle);
    }
}

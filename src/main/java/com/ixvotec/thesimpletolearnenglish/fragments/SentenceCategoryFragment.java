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
import com.ixvotec.thesimpletolearnenglish.adapter.SentenceCategoryAdapter;
import com.ixvotec.thesimpletolearnenglish.dialog.DialogAddSentenceCategory;
import com.ixvotec.thesimpletolearnenglish.model.SentenceCategory;
import com.ixvotec.thesimpletolearnenglish.viewmodel.SentenceCategoryViewModel;

import java.util.List;

/**
 * The sentence categories, each its name and its translation. The floating button adds a category.
 */
public class SentenceCategoryFragment extends Fragment {

    private SentenceCategoryViewModel sentenceCategoryViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The same list and floating button as the words screen.
        View view = inflater.inflate(R.layout.fragment_words, container, false);

        RecyclerView recyclerView = view.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));

        // The adapter casts its context to the activity to open screens and dialogs.
        final SentenceCategoryAdapter adapter = new SentenceCategoryAdapter(getActivity(), null);
        recyclerView.setAdapter(adapter);

        sentenceCategoryViewModel = ViewModelProviders.of(getActivity()).get(SentenceCategoryViewModel.class);
        sentenceCategoryViewModel.getAllCategories().observe(getViewLifecycleOwner(), new Observer<List<SentenceCategory>>() {
            @Override
            public void onChanged(List<SentenceCategory> categories) {
                adapter.setCategories(categories);
            }
        });

        FloatingActionButton myFab = view.findViewById(R.id.floatingActionButton);
        myFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogAddSentenceCategory dialog = new DialogAddSentenceCategory();
                // The dialog reads its arguments, so add mode gets an empty Bundle.
                dialog.setArguments(new Bundle());
                dialog.show(getActivity().getSupportFragmentManager(), "اضافة قسم");
            }
        });

        return view;
    }
}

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
import com.ixvotec.thesimpletolearnenglish.adapter.CategoryAdapter;
import com.ixvotec.thesimpletolearnenglish.dialog.DialogAddWordCategory;
import com.ixvotec.thesimpletolearnenglish.model.Category;
import com.ixvotec.thesimpletolearnenglish.viewmodel.CategoryViewModel;

import java.util.List;

/**
 * The word categories, each its image above its name. The floating button adds a category.
 */
public class CategoryFragment extends Fragment {

    private CategoryViewModel categoryViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The same list and floating button as the words screen.
        View view = inflater.inflate(R.layout.fragment_words, container, false);

        RecyclerView recyclerView = view.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));

        // The adapter casts its context to the activity to open screens and dialogs.
        final CategoryAdapter adapter = new CategoryAdapter(getActivity(), null);
        recyclerView.setAdapter(adapter);

        categoryViewModel = ViewModelProviders.of(getActivity()).get(CategoryViewModel.class);
        categoryViewModel.getAllCategories().observe(getViewLifecycleOwner(), new Observer<List<Category>>() {
            @Override
            public void onChanged(List<Category> categories) {
                adapter.setCategories(categories);
            }
        });

        FloatingActionButton myFab = view.findViewById(R.id.floatingActionButton);
        myFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogAddWordCategory dialog = new DialogAddWordCategory();
                // The dialog reads its arguments, so add mode gets an empty Bundle.
                dialog.setArguments(new Bundle());
                dialog.show(getActivity().getSupportFragmentManager(), "اضافة قسم");
            }
        });

        return view;
    }
}

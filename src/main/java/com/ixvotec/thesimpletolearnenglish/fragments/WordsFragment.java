/*
 * Shows words in a one-column RecyclerView, either every word or only those of one category, as
 * chosen by the "iscat" and "catid" arguments the fragment must be created with. The list is
 * driven by LiveData from WordsViewModel, so the adapter is refilled whenever the stored words
 * change. The floating button opens DialogAddWord with the current category id. A TextToSpeech
 * engine is built in each onResume and shut down in each onPause, so it exists only while the
 * fragment is in the foreground.
 */
package com.ixvotec.thesimpletolearnenglish.fragments;

import android.os.Bundle;
import android.speech.tts.TextToSpeech;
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
import com.ixvotec.thesimpletolearnenglish.adapter.WordsAdapter;
import com.ixvotec.thesimpletolearnenglish.dialog.DialogAddWord;
import com.ixvotec.thesimpletolearnenglish.model.Words;
import com.ixvotec.thesimpletolearnenglish.viewmodel.WordsViewModel;

import java.util.List;
import java.util.Locale;

// هذه الشاشة لاظهار الكلمات
public class WordsFragment extends Fragment {
    private FloatingActionButton myFab;

    private WordsViewModel wordsViewModel;
    /**
     * Replaced by a new engine on every resume, and null until the first onResume.
     */
    private TextToSpeech textToSpeech;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_words, container, false);

        RecyclerView recyclerView=view.findViewById(R.id.recycler);
        // A span count of 1 makes the grid lay items out as a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(),1));
        recyclerView.setHasFixedSize(true);

        final WordsAdapter adaper=new WordsAdapter(getContext());
        recyclerView.setAdapter(adaper);

        // getArguments() must be non-null here. A missing "catid" falls back to 0, and a missing
        // "iscat" falls back to false, which selects the all-words query.
        final int catid=getArguments().getInt("catid",0);
        boolean isCategory=getArguments().getBoolean("iscat",false);

        // Scoped to this fragment, so the same view model instance is returned across
        // configuration changes.
        wordsViewModel= ViewModelProviders.of(this).get(WordsViewModel.class);

        // إذا كانت الشاشة تعرض كلمات في فرع معين نقوم باستدعاء دالة فقط هذه الفرع
        if (isCategory){
            // The observer follows the view's lifecycle, and every change to the query result
            // replaces the adapter's whole list.
            wordsViewModel.getAllWordsInCategory(catid).observe(getViewLifecycleOwner(), new Observer<List<Words>>() {
                @Override
                public void onChanged(List<Words> words) {
                    adaper.setWords(words);
                }
            });
        }else {
             // أما إذا كان يعرض جميع الكلمات يقوم باستدعاء جميع الكلمات
            wordsViewModel.getAllWords().observe(getViewLifecycleOwner(), new Observer<List<Words>>() {
                @Override
                public void onChanged(List<Words> words) {
                    adaper.setWords(words);
                }
            });
        }

        myFab=view.findViewById(R.id.floatingActionButton);
        myFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // تنتقل إلى شاشة تطلب منك إدخال كلمة جديدة
                openDialog(catid);
            }
        });

        return view;
    }


    /**
     * The add-word dialog receives the category id under "category_id". When the fragment lists
     * all words, this is still the catid argument, or 0 if none was passed.
     */
    public void openDialog(int catid) {
        DialogAddWord dialogAddWord=new DialogAddWord();
        dialogAddWord.show(getActivity().getSupportFragmentManager(),"اضافة كلمة");
        Bundle bundle = new Bundle();
        bundle.putInt("category_id", catid);
        dialogAddWord.setArguments(bundle);
    }


    @Override
    public void onPause() {
        // The null check covers a pause that happens before any resume has created an engine.
        if(textToSpeech!=null){
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
        super.onPause();
    }

    // ضبط محرك الصوت
    @Override
    public void onResume() {
        textToSpeech=new TextToSpeech(getActivity(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int i) {
                // The language is applied inside the init callback, and only when initialization
                // did not report ERROR.
                if(i!=TextToSpeech.ERROR){
                    textToSpeech.setLanguage(Locale.UK);
                }
            }
        });
        super.onResume();
    }
}

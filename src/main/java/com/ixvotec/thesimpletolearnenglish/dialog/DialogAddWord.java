/*
 * Builds a modal dialog that adds, edits or deletes one word, which has an English word, an Arabic
 * translation and an English translation. The boolean "edit" argument chooses the mode. In edit
 * mode the fields are prefilled, the image string and last_update from the arguments pass through
 * unchanged, the add button updates, and a delete button is shown. In add mode the add button
 * inserts a Words object with an empty image string. Every action goes through the activity-scoped
 * WordsViewModel, then dismisses the dialog and shows a toast.
 */
package com.ixvotec.thesimpletolearnenglish.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProviders;

import com.ixvotec.thesimpletolearnenglish.R;
import com.ixvotec.thesimpletolearnenglish.model.Words;
import com.ixvotec.thesimpletolearnenglish.viewmodel.WordsViewModel;

import java.util.Calendar;
import java.util.Date;

public class DialogAddWord extends DialogFragment {

    /**
     * These three inputs map in order to the first three Words constructor arguments in every
     * branch.
     */
    private EditText word_english,word_translate_arabic,word_translate_english;
    private Button add_button,close_button;
    private TextView tv_dialog_title;
    private Button delete_button;

    /**
     * Assigned in each click handler from the host activity's ViewModelProvider.
     */
    private WordsViewModel wordsViewModel;

    /**
     * Inflates the layout, binds the views and attaches the listeners for the chosen mode before
     * returning the AlertDialog.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater layoutInflater = getActivity().getLayoutInflater();

        View view = layoutInflater.inflate(R.layout.dialog_add_word,null);

        word_english = view.findViewById(R.id.word_english);
        word_translate_arabic = view.findViewById(R.id.word_translate_arabic);
        word_translate_english = view.findViewById(R.id.word_translate_english);
        add_button = view.findViewById(R.id.add_button);
        close_button = view.findViewById(R.id.close_button);
        tv_dialog_title = view.findViewById(R.id.tv_dialog_title);
        delete_button = view.findViewById(R.id.delete_button);

        // Captured once at build time, so every save from this dialog stores the moment it opened.
        Date date = Calendar.getInstance().getTime();

        builder.setView(view);
        // Callers must pass arguments with at least "category_id"; edit mode also reads word,
        // arabic, word_translate_english, image, id and last_update.
        final Bundle bundle = getArguments();

        if (bundle.getBoolean("edit")){

            word_english.setText(bundle.getString("word"));
            word_translate_arabic.setText(bundle.getString("arabic"));
            word_translate_english.setText(bundle.getString("word_translate_english"));

            final int category_id = bundle.getInt("category_id");

            // Shows the edit flag as text, here "true", each time the dialog opens in edit mode.
            Toast.makeText(getActivity(), "" + bundle.getBoolean("edit"), Toast.LENGTH_SHORT).show();

            add_button.setText("تحديث");
            tv_dialog_title.setText("تحديث الكلمة");

            add_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Only the English word is validated, after trimming; both translations may be
                    // blank. The untrimmed text is stored.
                    if(word_english.getText().toString().trim().length() > 0){

                        String word_newe = word_english.getText().toString();
                        String arabic = word_translate_arabic.getText().toString();
                        String word_translate_englishh = word_translate_english.getText().toString();

                        // The image string from the arguments is passed back in, so an update
                        // keeps the existing image value instead of clearing it.
                        Words words = new Words(word_newe,arabic,word_translate_englishh,bundle.getString("image"),date,bundle.getInt("last_update"),category_id,false);
                        // The id from the arguments ties this update to the stored word.
                        words.setId(bundle.getInt("id"));
                        wordsViewModel = ViewModelProviders.of(getActivity()).get(WordsViewModel.class);
                        wordsViewModel.update(words);
                        getDialog().dismiss();
                        Toast.makeText(getActivity(), "تم التحديث بنجاح", Toast.LENGTH_SHORT).show();

                    }else {
                        Toast.makeText(getActivity(), "يجب كتابة الكلمة", Toast.LENGTH_SHORT).show();
                    }

                }
            });

            // The delete button is shown only in edit mode.
            delete_button.setVisibility(View.VISIBLE);
            delete_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Delete skips validation and sends the current field text with the original
                    // id, image and last_update.
                    String word_newe = word_english.getText().toString();
                    String arabic = word_translate_arabic.getText().toString();
                    String word_translate_englishh = word_translate_english.getText().toString();

                    Words words = new Words(word_newe,arabic,word_translate_englishh,bundle.getString("image"),date,bundle.getInt("last_update"),category_id,false);
                    words.setId(bundle.getInt("id"));
                    wordsViewModel = ViewModelProviders.of(getActivity()).get(WordsViewModel.class);
                    wordsViewModel.delete(words);
                    getDialog().dismiss();
                    Toast.makeText(getActivity(), "تم حذف الكلمة بنجاح", Toast.LENGTH_SHORT).show();

                }
            });

        }else {

            final int category_id = bundle.getInt("category_id");

            add_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(word_english.getText().toString().trim().length() > 0){

                        String word_newe = word_english.getText().toString();
                        String arabic = word_translate_arabic.getText().toString();
                        String word_translate_englishh = word_translate_english.getText().toString();

                        // A new word gets an empty image string, a last_update of 1 and no id.
                        Words words = new Words(word_newe,arabic,word_translate_englishh,"",date,1,category_id,false);
                        wordsViewModel = ViewModelProviders.of(getActivity()).get(WordsViewModel.class);
                        wordsViewModel.insert(words);
                        getDialog().dismiss();
                        Toast.makeText(getActivity(), "تم الاضافة بنجاح", Toast.LENGTH_SHORT).show();

                    }else {
                        Toast.makeText(getActivity(), "يجب كتابة الكلمة", Toast.LENGTH_SHORT).show();
                    }
                }
            });

        }



        // Dismisses without saving; unsaved edits are dropped.
        close_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().dismiss();
            }
        });

        return builder.create();
    }
}

/*
 * Builds a modal dialog that adds or edits a sentence category, which has a name and an Arabic
 * translation. If the "edit" flag in the arguments is true, the fields are prefilled from
 * "category_name" and "category_translate", and saving updates the record with the id from the
 * arguments. Otherwise saving inserts a new SentenceCategory. Each save passes through the
 * activity-scoped SentenceCategoryViewModel, then dismisses the dialog and shows a toast. No
 * delete action is offered here.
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
import com.ixvotec.thesimpletolearnenglish.model.SentenceCategory;
import com.ixvotec.thesimpletolearnenglish.viewmodel.SentenceCategoryViewModel;

public class DialogAddSentenceCategory extends DialogFragment {

    /**
     * These views are bound in onCreateDialog and read later by the click listeners.
     */
    private EditText category_name,category_name_arabic;
    private Button add_button,close_button;
    private TextView tv_dialog_title;

    private SentenceCategoryViewModel sentenceCategoryViewModel;

    /**
     * Returns an AlertDialog that wraps the custom layout. Saving and closing are handled only by
     * the layout's own buttons.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater layoutInflater = getActivity().getLayoutInflater();

        View view = layoutInflater.inflate(R.layout.dialog_add_sentence_category,null);

        category_name = view.findViewById(R.id.category_name);
        add_button = view.findViewById(R.id.add_button);
        close_button = view.findViewById(R.id.close_button);
        category_name_arabic = view.findViewById(R.id.category_name_arabic);
        tv_dialog_title = view.findViewById(R.id.tv_dialog_title);

        builder.setView(view);
        // Arguments must be present; getBoolean on a null bundle would throw.
        final Bundle bundle = getArguments();

        // A missing "edit" key reads as false and selects insert mode.
        if (bundle.getBoolean("edit")){

            tv_dialog_title.setText("تحديث القسم");

            add_button.setText("تحديث");

            category_name.setText(bundle.getString("category_name"));
            // The translation is read from the key "category_translate", not from a key matching
            // the field name.
            category_name_arabic.setText(bundle.getString("category_translate"));

            add_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Only the name must contain non-blank text; the translation may be empty. The
                    // untrimmed text is what gets saved.
                    if(category_name.getText().toString().trim().length() > 0){

                        String category_newe = category_name.getText().toString();

                        String category_translatee = category_name_arabic.getText().toString();

                        SentenceCategory category = new SentenceCategory(category_newe,category_translatee);

                        // Setting the id from the arguments makes the update apply to the existing
                        // category rather than describe a new one.
                        category.setId(bundle.getInt("id"));

                        // This fetches the view model scoped to the host activity, so observers
                        // there see the change.
                        sentenceCategoryViewModel = ViewModelProviders.of(getActivity()).get(SentenceCategoryViewModel.class);
                        sentenceCategoryViewModel.update(category);

                        getDialog().dismiss();
                        Toast.makeText(getActivity(), "تم تحديث القسم بنجاح", Toast.LENGTH_SHORT).show();

                    }else {
                        Toast.makeText(getActivity(), "يجب كتابة اسم القسم", Toast.LENGTH_SHORT).show();
                    }



                }
            });

        }else {

            add_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(category_name.getText().toString().trim().length() > 0){

                        String category_newe = category_name.getText().toString();
                        String category_translatee = category_name_arabic.getText().toString();

                        // No id is set, which leaves the new category's id as the constructor
                        // gives it.
                        SentenceCategory category = new SentenceCategory(category_newe,category_translatee);
                        sentenceCategoryViewModel = ViewModelProviders.of(getActivity()).get(SentenceCategoryViewModel.class);

                        sentenceCategoryViewModel.insert(category);

                        getDialog().dismiss();
                        Toast.makeText(getActivity(), "تم الاضافة بنجاح", Toast.LENGTH_SHORT).show();

                    }else {
                        Toast.makeText(getActivity(), "يجب كتابة اسم القسم", Toast.LENGTH_SHORT).show();
                    }
                }
            });

        }



        // Closing discards the field contents and does not call the view model.
        close_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().dismiss();
            }
        });

        return builder.create();
    }
}

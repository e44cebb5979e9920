/*
 * Builds a modal dialog that adds, edits or deletes one sentence, which has an English text and an
 * Arabic translation. The boolean "edit" in the fragment arguments picks the mode. In edit mode
 * the fields are prefilled, the add button updates the existing record, and a delete button
 * appears. Otherwise the add button inserts a new record. Each action builds a Sentences object
 * from the current field text, hands it to the activity-scoped SentencesViewModel, dismisses the
 * dialog and shows a toast.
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
import com.ixvotec.thesimpletolearnenglish.model.Sentences;
import com.ixvotec.thesimpletolearnenglish.viewmodel.SentencesViewModel;

import java.util.Calendar;
import java.util.Date;

public class DialogAddSentence extends DialogFragment {

    /**
     * These views are bound once in onCreateDialog and then read by the click listeners when a
     * button is pressed.
     */
    private EditText sentece_english,sentece_arabic;
    private Button add_button,close_button;
    private TextView tv_dialog_title;
    private Button delete_button;

    /**
     * Assigned inside each click handler rather than up front, so it stays null until a save or
     * delete happens.
     */
    private SentencesViewModel sentencesViewModel;

    /**
     * Inflates the layout, binds the views and wires the listeners for the chosen mode. The
     * builder gets no positive or negative buttons, so the layout's own buttons are the only way
     * to save or close.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater layoutInflater = getActivity().getLayoutInflater();

        // Passing a null root is fine here because the AlertDialog supplies the container for the
        // custom view.
        View view = layoutInflater.inflate(R.layout.dialog_add_sentence,null);

        sentece_english = view.findViewById(R.id.sentece_english);
        sentece_arabic = view.findViewById(R.id.sentece_arabic);
        add_button = view.findViewById(R.id.add_button);
        close_button = view.findViewById(R.id.close_button);
        tv_dialog_title = view.findViewById(R.id.tv_dialog_title);
        delete_button = view.findViewById(R.id.delete_button);

        // The timestamp is taken once, when the dialog is built. Every save or delete from this
        // dialog stores the opening time, not the click time.
        Date date = Calendar.getInstance().getTime();

        builder.setView(view);
        // Arguments must be set before the dialog is shown; a missing bundle fails at the
        // getBoolean call below.
        final Bundle bundle = getArguments();

        // getBoolean returns false when the key is absent, so arguments without "edit" open the
        // dialog in add mode.
        if (bundle.getBoolean("edit")){

            sentece_english.setText(bundle.getString("sentence"));
            sentece_arabic.setText(bundle.getString("arabic"));

            // Declared final so the anonymous listeners can capture it; getInt yields 0 if the key
            // is absent.
            final int category_id = bundle.getInt("category_id");

            add_button.setText("تحديث");
            tv_dialog_title.setText("تحديث العبارة");

            add_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The trim is used only for this check; the saved text keeps its spaces, so "
                    // hi " passes and is stored as "  hi ". An empty translation is accepted.
                    if(sentece_english.getText().toString().trim().length() > 0){

                        String sentece_newe = sentece_english.getText().toString();
                        String sentece_arabicc = sentece_arabic.getText().toString();

                        // last_update is copied unchanged from the arguments, and the current date
                        // replaces the stored one.
                        Sentences sentences = new Sentences(sentece_newe,sentece_arabicc,date,bundle.getInt("last_update"),category_id,false);
                        // The id from the arguments links this object to the existing record that
                        // the update targets.
                        sentences.setId(bundle.getInt("id"));
                        // ViewModelProviders.of(getActivity()) returns the instance scoped to the
                        // host activity, so this is the same view model the activity holds.
                        sentencesViewModel = ViewModelProviders.of(getActivity()).get(SentencesViewModel.class);
                        sentencesViewModel.update(sentences);
                        getDialog().dismiss();
                        Toast.makeText(getActivity(), "تم التحديث بنجاح", Toast.LENGTH_SHORT).show();

                    }else {
                        Toast.makeText(getActivity(), "يجب كتابة العبارة", Toast.LENGTH_SHORT).show();
                    }

                }
            });

            // The delete button is made visible only in this branch.
            delete_button.setVisibility(View.VISIBLE);

            delete_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Delete checks no fields; it rebuilds the entity from the current text plus
                    // the id and last_update from the arguments, just as update does.
                    String sentece_newe = sentece_english.getText().toString();
                    String sentece_arabicc = sentece_arabic.getText().toString();

                    Sentences sentences = new Sentences(sentece_newe,sentece_arabicc,date,bundle.getInt("last_update"),category_id,false);
                    sentences.setId(bundle.getInt("id"));
                    sentencesViewModel = ViewModelProviders.of(getActivity()).get(SentencesViewModel.class);
                    sentencesViewModel.delete(sentences);
                    getDialog().dismiss();
                    Toast.makeText(getActivity(), "تم حذف العبارة بنجاح", Toast.LENGTH_SHORT).show();

                }
            });

        }else {

            final int category_id = bundle.getInt("category_id");

            add_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(sentece_english.getText().toString().trim().length() > 0){

                        String sentece_newe = sentece_english.getText().toString();
                        String sentece_arabicc = sentece_arabic.getText().toString();

                        // A new record starts with last_update 1 and no id set.
                        Sentences sentences = new Sentences(sentece_newe,sentece_arabicc,date,1,category_id,false);

                        sentencesViewModel = ViewModelProviders.of(getActivity()).get(SentencesViewModel.class);
                        sentencesViewModel.insert(sentences);
                        getDialog().dismiss();
                        Toast.makeText(getActivity(), "تم الاضافة بنجاح", Toast.LENGTH_SHORT).show();

                    }else {
                        Toast.makeText(getActivity(), "يجب كتابة الجملة او العبارة", Toast.LENGTH_SHORT).show();
                    }
                }
            });

        }



        // Close dismisses the dialog without touching the view model, so unsaved edits are
        // dropped.
        close_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().dismiss();
            }
        });

        return builder.create();
    }
}

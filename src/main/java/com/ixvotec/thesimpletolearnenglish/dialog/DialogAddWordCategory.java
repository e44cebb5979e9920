/*
 * Builds a modal dialog that adds or edits a word category, which has a name and an image string.
 * In edit mode, chosen by the boolean "edit" argument, the name is prefilled, and saving updates
 * the category with the id and the "category_image" value from the arguments. In add mode saving
 * inserts a Category whose image is the fixed string "defultimage". Both paths go through the
 * activity-scoped CategoryViewModel, then dismiss the dialog and show a toast.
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
import com.ixvotec.thesimpletolearnenglish.model.Category;
import com.ixvotec.thesimpletolearnenglish.viewmodel.CategoryViewModel;

/**
 * The image can't be edited here; it is either carried over or set to the fixed placeholder
 * string.
 */
public class DialogAddWordCategory extends DialogFragment {

    private EditText category_name;
    private Button add_button,close_button;
    private TextView tv_dialog_title;

    private CategoryViewModel categoryViewModel;

    /**
     * Returns an AlertDialog with the custom layout and no builder buttons, so only the layout's
     * buttons save or close it.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater layoutInflater = getActivity().getLayoutInflater();

        View view = layoutInflater.inflate(R.layout.dialog_add_word_category,null);

        category_name = view.findViewById(R.id.category_name);
        add_button = view.findViewById(R.id.add_button);
        close_button = view.findViewById(R.id.close_button);
        tv_dialog_title = view.findViewById(R.id.tv_dialog_title);

        builder.setView(view);
        // getArguments must not be null, or the getBoolean call below throws.
        final Bundle bundle = getArguments();

        // An absent "edit" key is read as false, so the dialog opens in add mode.
        if (bundle.getBoolean("edit")){

            tv_dialog_title.setText("تحديث القسم");

            add_button.setText("تحديث");

            category_name.setText(bundle.getString("category_name"));

            add_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The name must contain non-blank text after trimming, but it is saved
                    // untrimmed.
                    if(category_name.getText().toString().trim().length() > 0){

                        String category_newe = category_name.getText().toString();
                        // Reusing "category_image" from the arguments keeps the stored image value
                        // when only the name changes.
                        Category category = new Category(category_newe,bundle.getString("category_image"));

                        // The id from the arguments makes the update target the existing category.
                        category.setId(bundle.getInt("id"));

                        categoryViewModel = ViewModelProviders.of(getActivity()).get(CategoryViewModel.class);
                        categoryViewModel.update(category);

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
                        // New categories get this literal image string and no id.
                        Category category = new Category(category_newe,"defultimage");
                        categoryViewModel = ViewModelProviders.of(getActivity()).get(CategoryViewModel.class);

                        categoryViewModel.insert(category);

                        getDialog().dismiss();
                        Toast.makeText(getActivity(), "تم الاضافة بنجاح", Toast.LENGTH_SHORT).show();

                    }else {
                        Toast.makeText(getActivity(), "يجب كتابة اسم القسم", Toast.LENGTH_SHORT).show();
                    }
                }
            });

        }



        // Close just dismisses; nothing is written.
        close_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().dismiss();
            }
        });

        return builder.create();
    }
}

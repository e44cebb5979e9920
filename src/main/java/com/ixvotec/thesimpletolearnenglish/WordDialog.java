/*
 * Builds a plain AlertDialog around the dialog_word layout and fills its three texts and its image
 * from the fragment's arguments. Those arguments must be set before the dialog is shown.
 */
package com.ixvotec.thesimpletolearnenglish;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * Shows a word's details from its arguments: "word", "image" (a mipmap name), "arabic" and
 * "english".
 */
public class WordDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The root is inflated with a null parent because the dialog becomes its container once
        // setView is applied.
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_word, null);
        Bundle bundle = getArguments();

        ((TextView) view.findViewById(R.id.tv_word)).setText(bundle.getString("word"));
        ((TextView) view.findViewById(R.id.tv_translate_arabic)).setText(bundle.getString("arabic"));
        ((TextView) view.findViewById(R.id.tv_translate_english)).setText(bundle.getString("english"));
        // getIdentifier returns 0, no image, when no mipmap has that name.
        int imageResource = getResources().getIdentifier(bundle.getString("image"), "mipmap", getActivity().getPackageName());
        ((ImageView) view.findViewById(R.id.image_word)).setImageResource(imageResource);

        // No title or buttons are set, so the dialog shows only this view and is closed by Back or
        // by a touch outside it.
        return new AlertDialog.Builder(getActivity()).setView(view).create();
    }
}

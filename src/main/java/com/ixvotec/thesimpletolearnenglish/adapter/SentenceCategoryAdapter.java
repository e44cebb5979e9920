/*
 * Binds SentenceCategory records into item_sentence_category rows, each showing the category name
 * and its translation. setCategories replaces the whole list and redraws every row. Tapping
 * anywhere on a row replaces the main_frame container with a SentencesFragment that is given the
 * category id, and Back returns to the list. A long press opens DialogAddSentenceCategory in edit
 * mode with the row's name, translation and id. Both handlers cast the stored Context to
 * FragmentActivity, so the adapter must be created from such an activity.
 */
package com.ixvotec.thesimpletolearnenglish.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvotec.thesimpletolearnenglish.R;
import com.ixvotec.thesimpletolearnenglish.dialog.DialogAddSentenceCategory;
import com.ixvotec.thesimpletolearnenglish.fragments.SentencesFragment;
import com.ixvotec.thesimpletolearnenglish.model.SentenceCategory;
import com.ixvotec.thesimpletolearnenglish.viewmodel.SentenceCategoryViewModel;

import java.util.ArrayList;
import java.util.List;

public class SentenceCategoryAdapter extends RecyclerView.Adapter<SentenceCategoryAdapter.SentenceCategoryViewHolder> {
    /**
     * Empty at first, so the list shows no rows until setCategories is called; a null passed there
     * also gives 0 items.
     */
    private List<SentenceCategory> categories=new ArrayList<>();
    private OnItemClickListener listener;
    private SentenceCategoryViewModel sentenceCategoryViewModel;
    private Context context;
    /**
     * Looked up from the activity inside each click handler.
     */
    private FragmentManager fragmentManager;
    /**
     * The listener passed in is handed to every new view holder.
     */
    public SentenceCategoryAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
    @NonNull
    @Override
    public SentenceCategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sentence_category, parent, false);
        return new SentenceCategoryViewHolder(itemView,listener);
    }
    /**
     * Stores the given list reference itself, and notifyDataSetChanged makes every visible row
     * bind again.
     */
    public void setCategories(List<SentenceCategory> categories) {
        this.categories = categories;
        notifyDataSetChanged();
    }
    /**
     * Delegates to List.get, so an invalid position throws IndexOutOfBoundsException.
     */
    public SentenceCategory getCategoriesAt(int position) {
        return categories.get(position);
    }

    @Override
    public void onBindViewHolder(SentenceCategoryViewHolder holder, final int position) {

        holder.categoryname.setText(categories.get(position).getCategory_name());
        holder.category_translate.setText(categories.get(position).getCategory_translate());

        // The whole row is the click target, and each tap reads the list at the position captured
        // at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle args = new Bundle();
                // The id and the category flag are passed under the keys "catid" and "iscat".
                args.putInt("catid",categories.get(position).getId());
                args.putBoolean("iscat",true);

                SentencesFragment mSentencesFragment= new SentencesFragment();
                mSentencesFragment.setArguments(args);
                fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // Swaps out the fragment in main_frame; the back-stack entry lets Back bring the
                // category list back.
                fragmentTransaction.replace(R.id.main_frame, mSentencesFragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });
        // Returns true, so the long press counts as handled.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {


                DialogAddSentenceCategory dialog = new DialogAddSentenceCategory();
                // Shown under a fixed tag; the arguments built next are set on this same dialog
                // object.
                dialog.show(((FragmentActivity) context).getSupportFragmentManager(), "تحديث القسم");

                Bundle args = new Bundle();
                // The edit flag travels with the current name, translation and id of the pressed
                // row.
                args.putBoolean("edit",true);
                args.putString("category_name",categories.get(position).getCategory_name());
                args.putString("category_translate",categories.get(position).getCategory_translate());
                args.putInt("id",categories.get(position).getId());

                dialog.setArguments(args);





                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // getItemCount reports 0 for a null list.
        if(categories == null){return 0;}
        return categories.size();
    }
    /**
     * Finds the name and translation views once for each inflated row, so binding only fills in
     * their text.
     */
    public class SentenceCategoryViewHolder extends RecyclerView.ViewHolder{



        OnItemClickListener onItemClickListener;
        TextView categoryname,category_translate;
        public SentenceCategoryViewHolder(@NonNull View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);


            categoryname =  itemView.findViewById(R.id.categoryname);
            category_translate =  itemView.findViewById(R.id.category_translate);

        }

    }



    /**
     * Callback that takes a row position and returns an int; the adapter keeps it and gives it to
     * holders.
     */
    public interface OnItemClickListener{

        public  int onItemClick( int position);
    };
}

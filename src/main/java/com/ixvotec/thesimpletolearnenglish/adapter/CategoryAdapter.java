/*
 * Binds a list of Category records into item_category rows of a RecyclerView, each showing the
 * category name and an image found by name among the app's mipmap resources. setCategories swaps
 * the whole list and redraws every row. Tapping a row's image replaces the main_frame container
 * with a WordsFragment that is given the category id, and Back returns to the list. A long press
 * opens DialogAddWordCategory in edit mode with the row's name, image and id. Both handlers cast
 * the stored Context to FragmentActivity, so the adapter must be built with an activity of that
 * type.
 */
package com.ixvotec.thesimpletolearnenglish.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvotec.thesimpletolearnenglish.R;
import com.ixvotec.thesimpletolearnenglish.dialog.DialogAddWordCategory;
import com.ixvotec.thesimpletolearnenglish.fragments.WordsFragment;
import com.ixvotec.thesimpletolearnenglish.model.Category;
import com.ixvotec.thesimpletolearnenglish.viewmodel.CategoryViewModel;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

    /**
     * Starts empty so getItemCount is 0 before the first setCategories; if setCategories passes
     * null, getItemCount still returns 0.
     */
    private List<Category> categories=new ArrayList<>();
    private OnItemClickListener listener;
    private CategoryViewModel categoryViewModel;
    private Context context;
    /**
     * Taken from the activity on each tap rather than at construction.
     */
    private FragmentManager fragmentManager;

    /**
     * The listener is kept and passed to every view holder created in onCreateViewHolder.
     */
    public CategoryAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false);
        return new CategoryViewHolder(itemView,listener);
    }
    /**
     * Keeps the caller's list reference; notifyDataSetChanged rebinds all visible rows because no
     * per-item change is computed.
     */
    public void setCategories(List<Category> categories) {
        this.categories = categories;
        notifyDataSetChanged();
    }
    /**
     * Uses List.get, so a position outside the list throws IndexOutOfBoundsException.
     */
    public Category getCategoriesAt(int position) {
        return categories.get(position);
    }
    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, final int position) {


        // Lowercased because Android resource names are lowercase: "Animals" becomes "animals" and
        // resolves to R.mipmap.animals. getIdentifier returns 0 when no resource matches.
        String name_image =categories.get(position).getCategory_image().toLowerCase();
        int imageResource = context.getResources().getIdentifier(name_image, "mipmap", context.getPackageName());
        holder.catigoryImage.setImageResource(imageResource);
        holder.categoryName.setText(categories.get(position).getCategory_name());
        // The handler reads the list at the position captured at bind time, not at the moment of
        // the tap.
        holder.catigoryImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle args = new Bundle();
                // The category id and the category flag go to WordsFragment under the keys "catid"
                // and "iscat".
                args.putInt("catid",categories.get(position).getId());
                args.putBoolean("iscat",true);

                WordsFragment mWordsFragment= new WordsFragment();
                mWordsFragment.setArguments(args);
                fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    // replace removes the fragment currently in main_frame; addToBackStack(null)
                    // lets Back restore it.
                    fragmentTransaction.replace(R.id.main_frame, mWordsFragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });
        // Returning true marks the long press as consumed.
        holder.catigoryImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {


                DialogAddWordCategory dialog = new DialogAddWordCategory();
                // Shown with a fixed tag; the arguments below are attached to the same dialog
                // instance.
                dialog.show(((FragmentActivity) context).getSupportFragmentManager(), "تحديث القسم");

                Bundle args = new Bundle();
                // The edit flag is sent with the row's current name, image name and id, so the
                // dialog knows which category is being changed.
                args.putBoolean("edit",true);
                args.putString("category_name",categories.get(position).getCategory_name());
                args.putString("category_image",categories.get(position).getCategory_image());
                args.putInt("id",categories.get(position).getId());

                dialog.setArguments(args);





                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // Guards against a null list from setCategories.
        if(categories == null){return 0;}
        return categories.size();
    }

    /**
     * Finds the image and name views once for each inflated row, so onBindViewHolder only sets
     * their content.
     */
    public class CategoryViewHolder extends RecyclerView.ViewHolder{
        ImageView catigoryImage;
        TextView categoryName;
        OnItemClickListener onItemClickListener;
        RelativeLayout main_relative;
        public CategoryViewHolder(@NonNull View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);

            catigoryImage=itemView.findViewById(R.id.categoryimage);
            categoryName=itemView.findViewById(R.id.categoryname);




        }

    }
    /**
     * Callback type the adapter stores and hands to each view holder; it takes a position and
     * returns an int.
     */
    public interface OnItemClickListener{

       public  int onItemClick( int position);
    };

}

/*
 * Shows a list of Words as RecyclerView rows, each with an image, the word, its Arabic
 * translation, a mark for saved entries, and two icons that speak the word in UK or US English.
 * All rows share one TextToSpeech engine, which the first bind creates. Each bind also builds a
 * fresh interstitial ad whose listener rebuilds the engine after the ad fails, closes or sends the
 * user out of the app. Taps on the speak icons are counted by loadad, which shows the latest ad on
 * every tenth tap. Tapping the word opens WordDialog, a long press opens DialogAddWord in edit
 * mode, and setWords supplies the list and redraws every row.
 */
package com.ixvotec.thesimpletolearnenglish.adapter;

import android.content.Context;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ixvotec.thesimpletolearnenglish.R;
import com.ixvotec.thesimpletolearnenglish.WordDialog;
import com.ixvotec.thesimpletolearnenglish.dialog.DialogAddWord;
import com.ixvotec.thesimpletolearnenglish.model.Words;
import com.ixvotec.thesimpletolearnenglish.viewmodel.WordsViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class WordsAdapter extends RecyclerView.Adapter<WordsAdapter.WordsViewHolder> {
    private List<Words> words = new ArrayList<>();
    private FragmentManager fragmentManager;
    private WordsViewModel wordsViewModel;
    private InterstitialAd mInterstitialAd;
    /**
     * Counts listen taps for loadad. It starts at 1 and goes back to 1 each time an ad is shown,
     * so it stays within 1..10.
     */
    private int adcountup = 1;

    /**
     * Used for inflating, resources, ads and speech. The click handlers cast it to
     * FragmentActivity, so the dialogs open only when it is one.
     */
    private Context context;
    private TextToSpeech textToSpeech;




    public WordsAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public WordsViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent only supplies the
        // layout params.
        final View itemview = LayoutInflater.from(context).inflate(R.layout.item_words, parent, false);
        return new WordsViewHolder(itemview);

    }


    @Override
    public void onBindViewHolder(@NonNull final WordsViewHolder holder, final int position) {
        int id;
        // Each bind replaces mInterstitialAd with a newly built ad and starts loading it, so
        // loadad acts on the ad from the most recently bound row.
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(context.getString(R.string.interstitialad));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // Recreate the speech engine once the ad has gone away
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // The old engine is shut down before the field points at a new one. The new
                // engine's onInit sets UK English once it is ready; the two callbacks below do the
                // same rebuild.
                textToSpeech.shutdown();
                textToSpeech = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
                    @Override
                    public void onInit(int status) {
                        if (status != TextToSpeech.ERROR) {
                            textToSpeech.setLanguage(Locale.UK);
                        }
                    }
                });
            }

            @Override
            public void onAdLeftApplication() {
                textToSpeech.shutdown();
                textToSpeech = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
                    @Override
                    public void onInit(int status) {
                        if (status != TextToSpeech.ERROR) {
                            textToSpeech.setLanguage(Locale.UK);
                        }
                    }
                });
            }

            @Override
            public void onAdClosed() {
                textToSpeech.shutdown();
                textToSpeech = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
                    @Override
                    public void onInit(int status) {
                        if (status != TextToSpeech.ERROR) {
                            textToSpeech.setLanguage(Locale.UK);
                        }
                    }
                });
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {
            }
        });
        // The first bind creates textToSpeech, and all rows speak through it. Until its onInit
        // runs, the UK language is not set.
        if (textToSpeech == null) {
            textToSpeech = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    if (status != TextToSpeech.ERROR) {
                        textToSpeech.setLanguage(Locale.UK);

                    }
                }
            });
        }
        holder.tv_translate_arabic.setText(words.get(position).getTranslate_arabic());
        // A saved word (isStatus true) gets the ic_saved_true drawable, looked up by name.
        // Otherwise the mark is cleared, because a recycled row may still show the previous word's
        // mark.
        if (words.get(position).isStatus()) {
            id = context.getResources().getIdentifier("ic_saved_true", "drawable", context.getPackageName());
            holder.imageDone.setImageResource(id);
        } else {
            holder.imageDone.setImageDrawable(null);
        }
        // getImage holds a mipmap resource name that is resolved to an id at bind time;
        // getIdentifier returns 0 when no mipmap has that name.
        id = context.getResources().getIdentifier(words.get(position).getImage(), "mipmap", context.getPackageName());
        holder.wordImage.setImageResource(id);
        holder.iv_listenuk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every tap counts toward an ad before the word is spoken.
                loadad();
                // The language is set on each tap because both icons share one engine. QUEUE_FLUSH
                // drops anything still being spoken, so quick taps replace earlier speech rather
                // than queue behind it.
                textToSpeech.setLanguage(Locale.UK);
                textToSpeech.speak(words.get(position).getWord(), TextToSpeech.QUEUE_FLUSH, null);

            }
        });
        holder.iv_listenus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadad();
                textToSpeech.setLanguage(Locale.US);
                textToSpeech.speak(words.get(position).getWord(), TextToSpeech.QUEUE_FLUSH, null);

            }
        });
        holder.tv_word.setText(words.get(position).getWord());
        holder.tv_word.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured at bind time, but the word itself is read from the current
                // words list when the tap happens.
                WordDialog wordDiaFrag = new WordDialog();
                wordDiaFrag.show(((FragmentActivity) context).getSupportFragmentManager(), "");
                // The dialog receives the word, the image name and both translations under these
                // keys.
                Bundle args = new Bundle();
                args.putString("word", words.get(position).getWord());
                args.putString("image", words.get(position).getImage());
                args.putString("arabic", words.get(position).getTranslate_arabic());
                args.putString("english", words.get(position).getTranslate_english());
                wordDiaFrag.setArguments(args);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                DialogAddWord wordDiaFrag = new DialogAddWord();
                // Opens the add-word dialog with edit set to true and every field of the word,
                // including id, category_id and last_update.
                wordDiaFrag.show(((FragmentActivity) context).getSupportFragmentManager(), "تحديث كلمة");
                Bundle arg = new Bundle();
                arg.putBoolean("edit", true);
                arg.putInt("category_id", words.get(position).getCategory_id());
                arg.putString("word", words.get(position).getWord());
                arg.putString("image", words.get(position).getImage());
                arg.putString("arabic", words.get(position).getTranslate_arabic());
                arg.putString("word_translate_english", words.get(position).getTranslate_english());
                arg.putInt("last_update", words.get(position).getLast_update());
                arg.putInt("id", words.get(position).getId());
                wordDiaFrag.setArguments(arg);
                // Returning false reports the long press as not consumed.
                return false;
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, and setWords may store null.
        return words == null ? 0 : words.size();
    }

    /**
     * Looks up each row's views once when the row is inflated, so binding only fills in content.
     */
    public class WordsViewHolder extends RecyclerView.ViewHolder {
        ImageView wordImage;
        ImageView imageDone;
        TextView tv_word;
        TextView tv_translate_english;
        TextView tv_translate_arabic;
        ImageView iv_listenuk;
        ImageView iv_listenus;


        public WordsViewHolder(View itemView) {
            super(itemView);
            wordImage = itemView.findViewById(R.id.image_word);
            imageDone = itemView.findViewById(R.id.image_done);
            tv_word = itemView.findViewById(R.id.tv_word);
            tv_translate_arabic = itemView.findViewById(R.id.tv_translate_arabic);
            iv_listenuk = itemView.findViewById(R.id.iv_listenuk);
            iv_listenus = itemView.findViewById(R.id.iv_listenus);


        }
    }

    private OnItemClickListener listener;
    public interface OnItemClickListener {
        void onItemClick(String open, String id);

    }
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the caller's list reference and rebinds every visible row, with no diffing between the
     * old and new lists.
     */
    public void setWords(List<Words> words) {

        this.words = words;

        notifyDataSetChanged();
    }

    /**
     * position must be within 0..getItemCount()-1.
     */
    public Words getWordsAt(int position) {
        return words.get(position);
    }

    public boolean openDialog(int position) {

        return false;
    }
     /**
      * Starting from 1, taps one through nine raise the count to 10, and the tenth tap shows the
      * ad and resets the count to 1. Either listen icon counts toward the same ten.
      */
     public void loadad() {
         if (adcountup>=10) {
             mInterstitialAd.show();
             adcountup=1;
         }else{
             adcountup++;
         }

     }


}

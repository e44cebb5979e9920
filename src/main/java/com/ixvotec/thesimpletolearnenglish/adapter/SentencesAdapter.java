/*
 * Binds Sentences records into item_sentence rows showing the sentence, its Arabic translation, a
 * saved mark when status is true, and two speaker icons. The icons speak the sentence in UK or US
 * English through one TextToSpeech engine shared by all rows. Each speaker tap also passes through
 * loadad, which counts taps and shows an interstitial ad at the threshold. When that ad closes,
 * fails to load or leads the user out of the app, the engine is shut down and rebuilt with UK
 * English. A long press opens DialogAddSentence in edit mode with the row's fields, and the
 * Context must be a FragmentActivity.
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
import com.ixvotec.thesimpletolearnenglish.dialog.DialogAddSentence;
import com.ixvotec.thesimpletolearnenglish.model.Sentences;
import com.ixvotec.thesimpletolearnenglish.viewmodel.SentencesViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SentencesAdapter extends RecyclerView.Adapter<SentencesAdapter.SentencesViewHolder> {

    private List<Sentences> sentences =new ArrayList<>();
    private SentencesAdapter.OnItemClickListener listener;
    private SentencesViewModel sentencesViewModel;
    private Context context;
    private FragmentManager fragmentManager;
    /**
     * Replaced on every bind, so loadad shows whichever ad the most recent bind created.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Counts speaker taps starting from 1. Taps 1 to 9 raise it to 10, tap 10 shows the ad and
     * resets it to 1, so the next ad comes on tap 20.
     */
    private int adcountup=1;
    /**
     * Shared by every row and null until the first bind creates it.
     */
    private TextToSpeech textToSpeech;


    /**
     * Only the Context is taken here; a listener can be attached through setOnItemClickListener.
     */
    public SentencesAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the passed list and rebinds every visible row; a null list makes getItemCount return
     * 0.
     */
    public void setSentences(List<Sentences> sentences) {
        this.sentences = sentences;
        notifyDataSetChanged();
    }
    public Sentences getSentencesAt(int position){
        return sentences.get(position);
    }

    @NonNull
    @Override
    public SentencesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_sentence, parent, false);
        return new SentencesViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull SentencesViewHolder holder, final int position) {
        // Each bind builds a new interstitial with the ad unit id from string resources and starts
        // loading it.
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(context.getString(R.string.interstitialad));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {


            }


            @Override
            public void onAdLeftApplication() {
                // Releases the current engine and makes a new one. Its language is set to UK only
                // in onInit, and only when setup did not report ERROR.
                textToSpeech.shutdown();
                textToSpeech=new TextToSpeech(context, new TextToSpeech.OnInitListener() {
                    @Override
                    public void onInit(int i) {
                        if(i!=TextToSpeech.ERROR){
                            textToSpeech.setLanguage(Locale.UK);
                        }
                    }
                });



            }

            @Override
            public void onAdOpened() {


            }

            @Override
            public void onAdClosed() {
                // Rebuilds the engine the same way once the user dismisses the ad.
                textToSpeech.shutdown();
                textToSpeech=new TextToSpeech(context, new TextToSpeech.OnInitListener() {
                    @Override
                    public void onInit(int i) {
                        if(i!=TextToSpeech.ERROR){
                            textToSpeech.setLanguage(Locale.UK);
                        }
                    }
                });

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Rebuilds the engine the same way when the ad cannot be loaded.
                textToSpeech.shutdown();
                textToSpeech=new TextToSpeech(context, new TextToSpeech.OnInitListener() {
                    @Override
                    public void onInit(int i) {
                        if(i!=TextToSpeech.ERROR){
                            textToSpeech.setLanguage(Locale.UK);
                        }
                    }
                });

            }

        });

        // The first bind creates the shared engine, and all rows speak through it. UK is the
        // default once setup succeeds.
        if(textToSpeech==null){
            textToSpeech=new TextToSpeech(context, new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int i) {
                    if(i!=TextToSpeech.ERROR){
                        textToSpeech.setLanguage(Locale.UK);
                    }
                }
            });
        }

        // Saved rows show ic_saved_true. The else branch clears the image because a recycled
        // holder could still show the mark from an earlier row.
        if(sentences.get(position).isStatus()){

            int imagename = context.getResources().getIdentifier("ic_saved_true", "drawable", context.getPackageName());
            holder.imageDone.setImageResource(imagename);

        }else{
            holder.imageDone.setImageDrawable(null);
        }

        holder.iv_listenuk.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                // Counts this tap toward the ad before speaking.
                loadad();
                // The language is set on every tap because both icons share one engine.
                // QUEUE_FLUSH drops any speech still playing, so quick taps do not pile up.
                textToSpeech.setLanguage(Locale.UK);
                textToSpeech.speak(sentences.get(position).getSentence(), TextToSpeech.QUEUE_FLUSH,null);

            }
        });
        holder.iv_listenus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadad();
                textToSpeech.setLanguage(Locale.US);
                textToSpeech.speak(sentences.get(position).getSentence(), TextToSpeech.QUEUE_FLUSH,null);

            }
        });
        holder.tv_sentence.setText(sentences.get(position).getSentence());
        holder.tv_translate_arabic.setText(sentences.get(position).getTranslate_arabic());

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                DialogAddSentence dialog = new DialogAddSentence();
                dialog.show(((FragmentActivity) context).getSupportFragmentManager(), "تحديث كلمة");

                Bundle args = new Bundle();
                // The edit flag comes with every field of the row, including category id and
                // last_update, so the dialog receives the full record.
                args.putBoolean("edit",true);
                args.putInt("category_id",sentences.get(position).getCategory_id());
                args.putString("sentence",sentences.get(position).getSentence());
                args.putString("arabic",sentences.get(position).getTranslate_arabic());
                args.putInt("last_update",sentences.get(position).getLast_update());
                args.putInt("id",sentences.get(position).getId());

                dialog.setArguments(args);


                // Returning false reports the long press as not consumed.
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 instead of throwing when setSentences was given null.
        if(sentences == null){return 0;}
        return sentences.size();
    }


    /**
     * Finds the text views and the three icons once for each inflated row.
     */
    public class SentencesViewHolder extends RecyclerView.ViewHolder{
        TextView tv_sentence,tv_translate_arabic;
        ImageView imageDone,iv_listenus,iv_listenuk;

        public SentencesViewHolder(@NonNull View itemView) {
            super(itemView);

            imageDone=itemView.findViewById(R.id.image_done);
            tv_sentence=itemView.findViewById(R.id.tv_sentence);
            tv_translate_arabic=itemView.findViewById(R.id.tv_translate_arabic);
            iv_listenuk=itemView.findViewById(R.id.iv_listenuk);
            iv_listenus =itemView.findViewById(R.id.iv_listenus);


        }

    }
    /**
     * Callback carrying a word and its translation; the adapter only stores it.
     */
    public interface OnItemClickListener{

        void onItemClick(String word, String translate);
    };

    // Shows the interstitial on every tenth listen tap
    public void loadad(){
        // At the threshold, show() is called on the ad from the latest bind and the counter starts
        // again at 1; otherwise the tap is only counted.
        if(adcountup>=10){
            mInterstitialAd.show();
            adcountup=1;
        }
        else {
            adcountup++;
        }

    }

}

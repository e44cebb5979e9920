package com.ixvotec.thesimpletolearnenglish.model;

import java.util.Date;

/**
 * A row of words_table. date is when the word is next due for review, last_update the level of
 * its last grade, and status whether it is saved (learnt) and so left out of reviews.
 */
public class Words {
    private int id;
    private String word;
    private String translate_arabic;
    private String translate_english;
    private String image;
    private Date date;
    private int last_update;
    private int category_id;
    private boolean status;

    public Words(String word, String translate_arabic, String translate_english, String image, Date date, int last_update, int category_id, boolean status) {
        this.word = word;
        this.translate_arabic = translate_arabic;
        this.translate_english = translate_english;
        this.image = image;
        this.date = date;
        this.last_update = last_update;
        this.category_id = category_id;
        this.status = status;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getWord() {
        return word;
    }

    public String getTranslate_arabic() {
        return translate_arabic;
    }

    public String getTranslate_english() {
        return translate_english;
    }

    public String getImage() {
        return image;
    }

    public Date getDate() {
        return date;
    }

    public int getLast_update() {
        return last_update;
    }

    public int getCategory_id() {
        return category_id;
    }

    public boolean isStatus() {
        return status;
    }
}

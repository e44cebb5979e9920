package com.ixvotec.thesimpletolearnenglish.model;

import java.util.Date;

/**
 * A row of sentences_table. date is when the sentence is next due for review, last_update the
 * level of its last grade, and status whether it is saved and so left out of reviews.
 */
public class Sentences {
    private int id;
    private String sentence;
    private String translate_arabic;
    private Date date;
    private int last_update;
    private int category_id;
    private boolean status;

    public Sentences(String sentence, String translate_arabic, Date date, int last_update, int category_id, boolean status) {
        this.sentence = sentence;
        this.translate_arabic = translate_arabic;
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

    public String getSentence() {
        return sentence;
    }

    public String getTranslate_arabic() {
        return translate_arabic;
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

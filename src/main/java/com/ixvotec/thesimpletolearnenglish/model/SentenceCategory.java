/*
 * Holds one sentence category: the constructor fixes its name and translation, and id, left at 0
 * by the constructor, is set afterwards through setId.
 */
package com.ixvotec.thesimpletolearnenglish.model;

/**
 * A row of sentencecategory_table: a sentence category's name and its translation.
 */
public class SentenceCategory {
    /**
     * 0 until setId is called; no constructor takes it.
     */
    private int id;
    private String category_name;
    private String category_translate;

    public SentenceCategory(String category_name, String category_translate) {
        this.category_name = category_name;
        this.category_translate = category_translate;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getCategory_translate() {
        return category_translate;
    }
}

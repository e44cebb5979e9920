package com.ixvotec.thesimpletolearnenglish.model;

/**
 * A row of category_table: a word category, shown as its image above its name. category_image is
 * the name of a mipmap resource.
 */
public class Category {
    private int id;
    private String category_name;
    private String category_image;

    public Category(String category_name, String category_image) {
        this.category_name = category_name;
        this.category_image = category_image;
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

    public String getCategory_image() {
        return category_image;
    }
}

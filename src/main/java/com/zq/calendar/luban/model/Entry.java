package com.zq.calendar.luban.model;

/**
 * One row of the tai_lieu_content table as filled by DataAdapter.getEntry.
 */
public class Entry {
    private int cat_id;
    private String name;
    private String content;

    public void setCat_id(int cat_id) {
        this.cat_id = cat_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

/*
 * Holds one row of the interpretation table: its id, the two names, their explanation texts and a
 * numeric type. DataAdapter fills it through the setters after a query.
 */
package com.zq.calendar.luban.model;

public class DienGiai {
    private int id;
    private String cung;
    private String khoang;
    /**
     * DataAdapter.getDienGiai never sets this field, so it stays null on the objects that method
     * returns.
     */
    private String tong_quan;
    private String diengiai_cung;
    private String diengiai_khoang;
    private int type;

    public String getCung() {
        return cung;
    }

    public String getDiengiai_cung() {
        return diengiai_cung;
    }

    public String getDiengiai_khoang() {
        return diengiai_khoang;
    }

    public int getId() {
        return id;
    }

    public String getKhoang() {
        return khoang;
    }

    public String getTong_quan() {
        return tong_quan;
    }

    public int getType() {
        return type;
    }

    public void setCung(String cung) {
        this.cung = cung;
    }

    public void setDiengiai_cung(String diengiai_cung) {
        this.diengiai_cung = diengiai_cung;
    }

    public void setDiengiai_khoang(String diengiai_khoang) {
        this.diengiai_khoang = diengiai_khoang;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setKhoang(String khoang) {
        this.khoang = khoang;
    }

    public void setTong_quan(String tong_quan) {
        this.tong_quan = tong_quan;
    }

    public void setType(int type) {
        this.type = type;
    }
}

/*
 * Holds one list row for the adapter: a view type that picks the row layout (2 a separator, 1 a
 * filled product row), plus the product's name, image URL, id and category id as strings.
 */
package com.torririx.com;

public class ModelProduct {
    int viewType;
    String prodimage;
    String prodname;
    String id;
    String cat_id;

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getProdimage() {
        return prodimage;
    }

    public void setProdimage(String prodimage) {
        this.prodimage = prodimage;
    }

    public String getProdname() {
        return prodname;
    }

    public void setProdname(String prodname) {
        this.prodname = prodname;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }
}

/*
 * A home-screen entry whose four values are all given to the constructor; setters can change any
 * of them afterwards, and nothing is checked.
 */
package com.welririx.app.beans;

import java.io.Serializable;

/**
 * Una voce della home: titolo, descrizione, immagine e indice della sezione.
 */
public class MainBean implements Serializable {
    private String name, description;
    /**
     * Both ints are returned exactly as stored; the bean never checks that imgId points to a real
     * image.
     */
    private int imgId, value;

    /**
     * Arguments are taken in the order name, description, imgId, value; nulls are accepted.
     */
    public MainBean(String name, String description, int imgId, int value) {
        this.name = name;
        this.description = description;
        this.imgId = imgId;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getImgId() {
        return imgId;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

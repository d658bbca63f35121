package com.welririx.app.beans;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Una categoria del web store. name e' il testo JSON dell'array link_rewrite
 * ([0] italiano, [1] altra lingua).
 */
public class Categories implements Serializable {
	private int id;
	private String name;
	private ArrayList<Prodotti> prodotti;

	public Categories() {
	}

	/** Da {"id":3,"link_rewrite":[...],...}: i prodotti si impostano dopo. */
	public Categories(JSONObject category) {
		this.id = category.optInt("id");
		this.name = category.optString("link_rewrite");
	}

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public ArrayList<Prodotti> getProdotti() {
		return prodotti;
	}
	public void setProdotti(ArrayList<Prodotti> prodotti) {
		this.prodotti = prodotti;
	}
}

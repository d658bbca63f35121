package com.welririx.app.beans;

import com.welririx.app.utils.SSCConstants;
import com.welririx.app.utils.Utils;

import java.io.Serializable;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Un prodotto del web store, letto da {"product":{...}} di /api/products/{id}.
 */
public class Prodotti implements Serializable {
	private String id;
	private String name;
	private String decription;
	private String link_rewrite;
	private String prezzo;
	private int id_default_categorie;
	private String urlImage;

	/** Segnaposto con il solo id, riempito quando arriva il prodotto. */
	public Prodotti(String id) {
		this.id = id;
	}

	/**
	 * Nome, descrizione e link_rewrite sono array per lingua: [0] italiano, [1] l'altra lingua.
	 * Il prezzo e' PrezzoIvato con due decimali.
	 */
	public Prodotti(String id, JSONObject product) {
		this.id = id;
		int lingua = Utils.getLanguage().getLanguage().startsWith("it") ? 0 : 1;
		this.name = valore(product, "name", lingua);
		this.decription = valore(product, "description", lingua);
		this.link_rewrite = valore(product, "link_rewrite", lingua);
		this.prezzo = String.format(Locale.US, "%.2f", product.optDouble("PrezzoIvato"));
		this.id_default_categorie = product.optInt("id_default_category");
		this.urlImage = SSCConstants.UrlServer + "/img/prodotti/" + product.optString("id_default_image") + ".png";
	}

	private static String valore(JSONObject product, String key, int lingua) {
		return product.optJSONArray(key).optJSONObject(lingua).optString("value");
	}

	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public String getDecription() {
		return decription;
	}
	public String getLink_rewrite() {
		return link_rewrite;
	}
	public String getPrezzo() {
		return prezzo;
	}
	public int getId_default_categorie() {
		return id_default_categorie;
	}
	public String getUrlImage() {
		return urlImage;
	}
}

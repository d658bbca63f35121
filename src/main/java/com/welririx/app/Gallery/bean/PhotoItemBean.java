package com.welririx.app.Gallery.bean;

import java.io.Serializable;

/**
 * Una foto di una galleria (o uno sfondo): link all'immagine, miniatura, titolo e nome della
 * galleria, posizione nel feed.
 */
public class PhotoItemBean implements Serializable {
	private String id;
	private String link;
	private String linkThumb;
	private String titolo;
	private String nome;
	private int index;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getLink() {
		return link;
	}
	public void setLink(String link) {
		this.link = link;
	}
	public String getLinkThumb() {
		return linkThumb;
	}
	public void setLinkThumb(String linkThumb) {
		this.linkThumb = linkThumb;
	}
	public String getTitolo() {
		return titolo;
	}
	public void setTitolo(String titolo) {
		this.titolo = titolo;
	}
	public String getNome() {
		return nome;
	}
	public void setNome(String nome) {
		this.nome = nome;
	}
	public int getIndex() {
		return index;
	}
	public void setIndex(int index) {
		this.index = index;
	}
}

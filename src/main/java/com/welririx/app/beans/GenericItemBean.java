/*
 * A serializable entry of plain fields with getters and setters and no checks; one type serves
 * several kinds of content, so which fields are filled depends on the caller.
 */
package com.welririx.app.beans;

import java.io.Serializable;

/**
 * Una voce di societa', stadio, contenuto generico o del menu Altro.
 */
public class GenericItemBean implements Serializable {
	/**
	 * String fields stay null until set, and getters return them unchanged.
	 */
	private String title;
	private String body;
	private String link;
	private String enclosure;
	/**
	 * Both flags default to false and imgResourceId to 0 until their setters run.
	 */
	private boolean xml;
	private int imgResourceId;
	private boolean lingua;

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getBody() {
		return body;
	}
	public void setBody(String body) {
		this.body = body;
	}
	public String getLink() {
		return link;
	}
	public void setLink(String link) {
		this.link = link;
	}
	public String getEnclosure() {
		return enclosure;
	}
	public void setEnclosure(String enclosure) {
		this.enclosure = enclosure;
	}
	public boolean isXml() {
		return xml;
	}
	public void setXml(boolean xml) {
		this.xml = xml;
	}
	public int getImgResourceId() {
		return imgResourceId;
	}
	public void setImgResourceId(int imgResourceId) {
		this.imgResourceId = imgResourceId;
	}
	public boolean isLingua() {
		return lingua;
	}
	public void setLingua(boolean lingua) {
		this.lingua = lingua;
	}
}

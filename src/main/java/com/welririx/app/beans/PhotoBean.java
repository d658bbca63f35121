/*
 * Carries one photo gallery entry as an int id plus four text fields, each with a plain accessor
 * pair and nothing computed. The id is 0 and the Strings are null until their setters run.
 */
package com.welririx.app.beans;

import java.io.Serializable;

/**
 * Una galleria fotografica del feed photogallery.
 */
public class PhotoBean implements Serializable {
	private int id;
	private String title;
	private String description;
	private String link;
	private String enclosure;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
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
}

/*
 * A serializable news entry of seven string fields, each null until its setter runs; nothing is
 * parsed or checked, so every value reads back exactly as given.
 */
package com.welririx.app.beans;

import java.io.Serializable;

/**
 * Una notizia del feed news (anche il contenuto singolo di contatti e stadio).
 */
public class NewsBean implements Serializable {
	private String title;
	private String description;
	private String author;
	/**
	 * The publication date is kept as text, so sorting or formatting by date is left to callers.
	 */
	private String pubDate;
	private String body;
	private String link;
	/**
	 * Null when no image was set, so callers should check before loading it.
	 */
	private String imageUrl;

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
	public String getAuthor() {
		return author;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	public String getPubDate() {
		return pubDate;
	}
	public void setPubDate(String pubDate) {
		this.pubDate = pubDate;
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
	public String getImageUrl() {
		return imageUrl;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
}

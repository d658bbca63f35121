/*
 * Holds one sponsor, licensee or screen banner as five text fields with plain accessors and no
 * logic. All start as null, and schermata and pageTracker are stored exactly as given; nothing
 * here compares or checks them.
 */
package com.welririx.app.beans;

import java.io.Serializable;

/**
 * Uno sponsor o licenziatario, o il banner di una schermata.
 */
public class SponsorBean implements Serializable {
	private String title;
	private String link;
	private String imageUrl;
	private String pageTracker;
	private String schermata;

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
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
	public String getPageTracker() {
		return pageTracker;
	}
	public void setPageTracker(String pageTracker) {
		this.pageTracker = pageTracker;
	}
	public String getSchermata() {
		return schermata;
	}
	public void setSchermata(String schermata) {
		this.schermata = schermata;
	}
}

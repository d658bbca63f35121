/*
 * Holds one store marker: text fields for title, description, link, annotation and image, plus a
 * latitude and longitude pair. All text fields are null until set.
 */
package com.welririx.app.beans.map;

import java.io.Serializable;

/**
 * Un negozio ufficiale sulla mappa.
 */
public class SSCMapItem implements Serializable {
	private String title;
	private String description;
	/**
	 * Coordinates are floats that default to 0.0, itself a valid position, so an unset coordinate
	 * cannot be told apart from a real zero.
	 */
	private float latitude;
	private float longitude;
	private String link;
	private String annotation;
	private String enclosure;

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
	public float getLatitude() {
		return latitude;
	}
	public void setLatitude(float latitude) {
		this.latitude = latitude;
	}
	public float getLongitude() {
		return longitude;
	}
	public void setLongitude(float longitude) {
		this.longitude = longitude;
	}
	public String getLink() {
		return link;
	}
	public void setLink(String link) {
		this.link = link;
	}
	public String getAnnotation() {
		return annotation;
	}
	public void setAnnotation(String annotation) {
		this.annotation = annotation;
	}
	public String getEnclosure() {
		return enclosure;
	}
	public void setEnclosure(String enclosure) {
		this.enclosure = enclosure;
	}
}

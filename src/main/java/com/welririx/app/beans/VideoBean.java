/*
 * Describes one video entry with the common feed fields plus three alternative sources: a video
 * id, a direct link with an mp4 flag, and a nested VzaarVideoBean. The fields are independent and
 * nothing here chooses a source or keeps them consistent.
 */
package com.welririx.app.beans;

import java.io.Serializable;

/**
 * Un video del feed video: YouTube, mp4 (linkHDDN) o Vzaar.
 */
public class VideoBean implements Serializable {
	private int id;
	private String title;
	private String description;
	private String link;
	private String enclosure;
	private String youtubeVideoId;
	private String linkHDDN;
	/**
	 * Defaults to false and is set on its own; it is not derived from linkHDDN, so it can be true
	 * while linkHDDN is null.
	 */
	private boolean mp4;
	private VzaarVideoBean vzaarBean;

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
	public String getYoutubeVideoId() {
		return youtubeVideoId;
	}
	public void setYoutubeVideoId(String youtubeVideoId) {
		this.youtubeVideoId = youtubeVideoId;
	}
	public String getLinkHDDN() {
		return linkHDDN;
	}
	public void setLinkHDDN(String linkHDDN) {
		this.linkHDDN = linkHDDN;
	}
	public boolean isMp4() {
		return mp4;
	}
	public void setMp4(boolean mp4) {
		this.mp4 = mp4;
	}
	public VzaarVideoBean getVzaarBean() {
		return vzaarBean;
	}
	public void setVzaarBean(VzaarVideoBean vzaarBean) {
		this.vzaarBean = vzaarBean;
	}
}

package com.welririx.app.beans;

import com.welririx.app.utils.SSCConstants;
import com.welririx.app.utils.Utils;

import java.io.Serializable;

/**
 * Gli attributi di <linkVzaar id posterFrame thumbnail video/> di un video.
 */
public class VzaarVideoBean implements Serializable {
	private String id;
	private String posterFrame;
	private String thumbnail;
	private String video;

	/**
	 * L'indirizzo riproducibile: l'attributo video se presente, altrimenti l'mp4 con l'id sul
	 * server dei contenuti.
	 */
	public String generateVzaarUrl() {
		if (!Utils.isNullOrEmpty(video))
			return video;
		return SSCConstants.UrlServer + "/vzaar/" + id + ".mp4";
	}

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getPosterFrame() {
		return posterFrame;
	}
	public void setPosterFrame(String posterFrame) {
		this.posterFrame = posterFrame;
	}
	public String getThumbnail() {
		return thumbnail;
	}
	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}
	public String getVideo() {
		return video;
	}
	public void setVideo(String video) {
		this.video = video;
	}
}

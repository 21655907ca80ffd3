package com.elvitro.services.model;

import java.io.Serializable;

/**
 * Data model for WABCO News.
 * 
 *
 */
public class News implements Serializable {

	/**
	 * default serial version uid
	 */
	private static final long serialVersionUID = 5402837888201882537L;

	/**
	 * The news publication date
	 */
	private String date;

	/**
	 * The news image url
	 */
	private String imageurl;

	/**
	 * The news title
	 */
	private String subtitle;

	/**
	 * The news content
	 */
	private String content;

	/**
	 * News DataModel
	 * 
	 * @param date
	 *            the date of publication
	 * @param imageurlIn
	 *            the news image url
	 * @param subtitleIn
	 *            the news title
	 * @param contentIn
	 *            the news content
	 */
	public News(final String date, final String imageurlIn,
			final String subtitleIn, final String contentIn) {
		super();
		this.date = date;
		this.imageurl = imageurlIn;
		this.subtitle = subtitleIn;
		this.content = contentIn;
	}

	/**
	 * Every field starts as an empty string rather than null, so the getters return non-null
	 * values until a setter stores null.
	 */
	public News() {
		this.date = "";
		this.imageurl = "";
		this.subtitle = "";
		this.content = "";
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getImageUrl() {
		return imageurl;
	}

	public void setImageUrl(String image) {
		this.imageurl = image;
	}

	/**
	 * The title is kept in the subtitle field, so getTitle and setTitle read and write subtitle.
	 */
	public String getTitle() {
		return subtitle;
	}

	public void setTitle(String title) {
		this.subtitle = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}

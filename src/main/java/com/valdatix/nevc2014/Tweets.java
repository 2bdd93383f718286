/*
 * A plain holder for one tweet's fields. It is filled through setters and read through getters,
 * with no checking or conversion.
 */
package com.valdatix.nevc2014;

/** One tweet of the Twitter screen: author, date, text, ids and profile image. */
public class Tweets {
	private String name;
	/**
	 * Kept as the given text; it is never parsed into a date.
	 */
	private String created_date;
	private String screen_name;
	private String content;
	private String id;
	private String id_str;
	/**
	 * The profile image's address, stored as text only.
	 */
	private String profileImageUrl;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCreated_date() {
		return created_date;
	}

	public void setCreated_date(String created_date) {
		this.created_date = created_date;
	}

	public String getScreen_name() {
		return screen_name;
	}

	public void setScreen_name(String screen_name) {
		this.screen_name = screen_name;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setId_str(String id_str) {
		this.id_str = id_str;
	}

	public String getProfileImageUrl() {
		return profileImageUrl;
	}

	public void setProfileImageUrl(String profileImageUrl) {
		this.profileImageUrl = profileImageUrl;
	}
}

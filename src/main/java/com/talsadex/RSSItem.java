package com.talsadex;

/** One news item of the event's feed, as the list shows it. */
public class RSSItem {
	private String title;
	private String url;
	private String publishedDate;
	private String description;

	public RSSItem(String title, String url, String publishedDate, String description) {
		this.title = title;
		this.url = url;
		this.publishedDate = publishedDate;
		this.description = description;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public String getPublishedDate() {
		return publishedDate;
	}

	public String getDescription() {
		return description;
	}
}

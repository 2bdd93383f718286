package com.valdatix.photoshare;

import com.parse.ParseObject;
import com.parse.ParseUser;

/**
 * One row of the photo sharing lists (gallery, feed, people, user photos): the Parse photo and
 * user it shows plus the texts, urls and counts worked out for display.
 */
public class ImageParse {
	private ParseObject photo;
	private ParseUser parseUser;
	private String photoId, comment, displayName, followUser, imageInfo, imageUrl, thumbnailImageUrl;
	private String photoTypeInfo, photoUploadedDate, userInfo, userthumbnailUrl;
	private String photoLikeCount, photoCommentCount;
	private int likeBtnDisplayCount;

	public ParseObject getPhoto() { return photo; }
	public void setPhoto(ParseObject photo) { this.photo = photo; }

	public ParseUser getParseUser() { return parseUser; }
	public void setParseUser(ParseUser parseUser) { this.parseUser = parseUser; }

	public void setPhotoId(String photoId) { this.photoId = photoId; }

	public String getComment() { return comment; }
	public void setComment(String comment) { this.comment = comment; }

	public String getDisplayName() { return displayName; }
	public void setDisplayName(String displayName) { this.displayName = displayName; }

	/** Caption of a follow row in the feed. */
	public String getFollowUser() { return followUser; }
	public void setFollowUser(String followUser) { this.followUser = followUser; }

	/** "N days ago" style text. */
	public String getImageInfo() { return imageInfo; }
	public void setImageInfo(String imageInfo) { this.imageInfo = imageInfo; }

	public String getImageUrl() { return imageUrl; }
	public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }

	public String getThumbnailImageUrl() { return thumbnailImageUrl; }
	public void setThumbnailImageUrl(String thumbnailImageUrl) { this.thumbnailImageUrl = thumbnailImageUrl; }

	/** Activity type of a feed row (upload, like, follow). */
	public String getPhotoTypeInfo() { return photoTypeInfo; }
	public void setPhotoTypeInfo(String photoTypeInfo) { this.photoTypeInfo = photoTypeInfo; }

	/** "MMMM dd, yyyy" date the gallery groups by. */
	public String getPhotoUploadedDate() { return photoUploadedDate; }
	public void setPhotoUploadedDate(String photoUploadedDate) { this.photoUploadedDate = photoUploadedDate; }

	public String getUserInfo() { return userInfo; }
	public void setUserInfo(String userInfo) { this.userInfo = userInfo; }

	public String getUserthumbnailUrl() { return userthumbnailUrl; }
	public void setUserthumbnailUrl(String userthumbnailUrl) { this.userthumbnailUrl = userthumbnailUrl; }

	public String getPhotoLikeCount() { return photoLikeCount; }
	public void setPhotoLikeCount(String photoLikeCount) { this.photoLikeCount = photoLikeCount; }

	public String getPhotoCommentCount() { return photoCommentCount; }
	public void setPhotoCommentCount(String photoCommentCount) { this.photoCommentCount = photoCommentCount; }

	/** 1 when the current user already likes the photo. */
	public int getLikeBtnDisplayCount() { return likeBtnDisplayCount; }
	public void setLikeBtnDisplayCount(int likeBtnDisplayCount) { this.likeBtnDisplayCount = likeBtnDisplayCount; }
}

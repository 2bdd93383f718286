/*
 * Holds one uploaded photo's full-size URL, thumbnail URL and formatted creation date, or, when
 * built with the list constructor, a whole list of such holders. Being Serializable, the list can
 * travel as a single Intent extra. ImageGridActivity fills one holder per query result, and
 * PhotoGalleryPagerActivity reads the wrapped list back.
 */
package com.valdatix.photogallery;

import com.valdatix.photoshare.Photo;

import java.io.Serializable;
import java.util.ArrayList;

public class ImageGallery implements Serializable{

	private static final long serialVersionUID = -46447602590431892L;
	/**
	 * Set only on a wrapper built by the list constructor; the per-photo holders built with the
	 * empty constructor leave it null.
	 */
	ArrayList<ImageGallery> userPostedImgList = null;
	String CreatedDate = null;
	String Thumbnailurl = null;
	Photo ph = null;
	String ImageUrl = null;
	

	public ImageGallery(){
		
	}
	
	   // Constructor
	   public ImageGallery(ArrayList<ImageGallery> userPostedImgList) {
	         super();
	         this.userPostedImgList = userPostedImgList;
	   }
	
	   
	   
	   public ArrayList<ImageGallery> getUserPostedImgList() {
	         return userPostedImgList;
	   }
	   
	   public void setUserPostedImgList(ArrayList<ImageGallery> userPostedImgList) {
	         this.userPostedImgList = userPostedImgList;
	   }

	public String getThumbnailurl() {
		return Thumbnailurl;
	}

	public void setThumbnailurl(String thumbnailurl) {
		Thumbnailurl = thumbnailurl;
	}

	public Photo getPh() {
		return ph;
	}

	public void setPh(Photo ph) {
		this.ph = ph;
	}

	public String getImageUrl() {
		return ImageUrl;
	}

	public void setImageUrl(String imageUrl) {
		ImageUrl = imageUrl;
	}

	public String getCreatedDate() {
		return CreatedDate;
	}

	public void setCreatedDate(String createdDate) {
		CreatedDate = createdDate;
	}


}

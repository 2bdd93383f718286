/*
 * Serializable record for one gallery image, holding its file path, an optional Bitmap and a
 * checked flag. Through the list constructor it instead wraps a list of such entries, so the whole
 * list can travel as a single Intent extra. ImagePagerActivity reads getFilePath from an instance
 * passed as the "Images" extra.
 */
package com.valdatix.schdule;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.ArrayList;

public class Gallery implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized instances readable after class changes that leave
	 * this value unchanged.
	 */
	private static final long serialVersionUID = -7481823619087781142L;
	String FilePath=null;
	Bitmap Ib=null;
	ArrayList<Gallery> fl=null;
	boolean checkFlag=false;

	public Gallery(String FilePath,boolean checkFlag) {
		this.FilePath=FilePath;
		this.checkFlag=checkFlag;
	}
	public Gallery(String FilePath,boolean checkFlag,Bitmap Ib) {
		this.FilePath=FilePath;
		this.checkFlag=checkFlag;
		this.Ib=Ib;
	}
	/**
	 * Wrapper form: only fl is set, so FilePath stays null and checkFlag stays false.
	 */
	public Gallery(ArrayList<Gallery> fl) {
		this.fl=fl;
	}
	
	public Bitmap getIb() {
		return Ib;
	}
	public void setIb(Bitmap ib) {
		Ib = ib;
	}
	
	
	public ArrayList<Gallery> getFl() {
		return fl;
	}
	public void setFl(ArrayList<Gallery> fl) {
		this.fl = fl;
	}
	
	public String getFilePath() {
		return FilePath;
	}

	public void setFilePath(String filePath) {
		FilePath = filePath;
	}

	public boolean isCheckFlag() {
		return checkFlag;
	}

	public void setCheckFlag(boolean checkFlag) {
		this.checkFlag = checkFlag;
	}


}

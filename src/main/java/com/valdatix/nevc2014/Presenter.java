package com.valdatix.nevc2014;

import android.graphics.drawable.Drawable;

/**
 * Plain holder for one presenter row; the natural order is by last name.
 */
public class Presenter implements Comparable<Presenter>{

	private String Presenter_key = null;
	private String Presenter_FName = null;
	private String Presenter_MName = null;
	private String Presenter_LName = null;
	private String Presenter_Title = null;
	private String Presenter_Employer = null;
	private String Presenter_ImagePath = null;
	/**
	 * Held separately from the name parts and never derived from them here.
	 */
	private String PresenterFnameLname = null;
	private String Presenter_Email = null;
	private String Presenter_Phone = null;
	private String ContactFlag = null;
	/**
	 * The list adapter treats a null prefix as an error and the text "null" as no prefix, so
	 * either may be stored.
	 */
	private String prefix = null;
	private String sufix = null;
	/**
	 * In-memory flag only; the adapter reads it to choose the favorite icon and its alpha.
	 */
	private boolean Fav = false;
	/**
	 * Null means no image is loaded; the adapter then hides the whole image layout for the row.
	 */
	private Drawable PresenterImage = null;
	/**
	 * Package-private like PresenterName, so same-package code may set it directly, bypassing the
	 * setter.
	 */
	boolean PresenterNotesAvalible = false;
	String PresenterName = null;
	private boolean SPR_DisplayListImage = false;
	private boolean SPR_DisplayListDefaultImage = false;

	/**
	 * @return the presenter_MName
	 */
	public String getPresenter_MName() {
		return Presenter_MName;
	}

	/**
	 * @param presenter_MName
	 *            the presenter_MName to set
	 */
	public void setPresenter_MName(String presenter_MName) {
		Presenter_MName = presenter_MName;
	}

	/**
	 * @return the presenterName
	 */
	public String getPresenterName() {
		return PresenterName;
	}

	/**
	 * @param presenterName
	 *            the presenterName to set
	 */
	public void setPresenterName(String presenterName) {
		PresenterName = presenterName;
	}

	

	/**
	 * @return the presenterNotesAvalible
	 */
	public boolean isPresenterNotesAvalible() {
		return PresenterNotesAvalible;
	}

	public boolean isSPR_DisplayListImage() {
		return SPR_DisplayListImage;
	}

	public void setSPR_DisplayListImage(boolean sPR_DisplayListImage) {
		SPR_DisplayListImage = sPR_DisplayListImage;
	}

	public boolean isSPR_DisplayListDefaultImage() {
		return SPR_DisplayListDefaultImage;
	}

	public void setSPR_DisplayListDefaultImage(boolean sPR_DisplayListDefaultImage) {
		SPR_DisplayListDefaultImage = sPR_DisplayListDefaultImage;
	}

	/**
	 * @param presenterNotesAvalible
	 *            the presenterNotesAvalible to set
	 */
	public void setPresenterNotesAvalible(boolean presenterNotesAvalible) {
		PresenterNotesAvalible = presenterNotesAvalible;
	}

	/**
	 * @return the presenterImage
	 */
	public Drawable getPresenterImage() {
		return PresenterImage;
	}

	/**
	 * @param presenterImage
	 *            the presenterImage to set
	 */
	public void setPresenterImage(Drawable presenterImage) {
		PresenterImage = presenterImage;
	}

	/**
	 * @return the fav
	 */
	public boolean isFav() {
		return Fav;
	}

	/**
	 * @param fav
	 *            the fav to set
	 */
	public void setFav(boolean fav) {
		Fav = fav;
	}

	/**
	 * @return the contactFlag
	 */
	public String getContactFlag() {
		return ContactFlag;
	}

	/**
	 * @param contactFlag2
	 *            the contactFlag to set
	 */
	public void setContactFlag(String contactFlag2) {
		this.ContactFlag = contactFlag2;
	}

	/**
	 * @return the PresenterFnameLname
	 */
	public String getPresenterFnameLname() {
		return PresenterFnameLname;
	}

	/**
	 * @param PresenterFnameLname
	 *            the PresenterFnameLname to set
	 */
	public void setPresenterFnameLname(String PresenterFnameLname) {
		this.PresenterFnameLname = PresenterFnameLname;
	}

	/**
	 * @return the presenter_key
	 */
	public String getPresenter_key() {
		return Presenter_key;
	}

	/**
	 * @param presenter_key
	 *            the presenter_key to set
	 */
	public void setPresenter_key(String presenter_key) {
		Presenter_key = presenter_key;
	}

	/**
	 * @return the presenter_FName
	 */
	public String getPresenter_FName() {
		return Presenter_FName;
	}

	/**
	 * @param presenter_FName
	 *            the presenter_FName to set
	 */
	public void setPresenter_FName(String presenter_FName) {
		Presenter_FName = presenter_FName;
	}

	/**
	 * @return the presenter_LName
	 */
	public String getPresenter_LName() {
		return Presenter_LName;
	}

	/**
	 * @param presenter_LName
	 *            the presenter_LName to set
	 */
	public void setPresenter_LName(String presenter_LName) {
		Presenter_LName = presenter_LName;
	}

	/**
	 * @return the presenter_Title
	 */
	public String getPresenter_Title() {
		return Presenter_Title;
	}

	/**
	 * @param presenter_Title
	 *            the presenter_Title to set
	 */
	public void setPresenter_Title(String presenter_Title) {
		Presenter_Title = presenter_Title;
	}

	/**
	 * @return the presenter_Employer
	 */
	public String getPresenter_Employer() {
		return Presenter_Employer;
	}

	/**
	 * @param presenter_Employer
	 *            the presenter_Employer to set
	 */
	public void setPresenter_Employer(String presenter_Employer) {
		Presenter_Employer = presenter_Employer;
	}

	/**
	 * @return the presenter_ImagePath
	 */
	public String getPresenter_ImagePath() {
		return Presenter_ImagePath;
	}

	/**
	 * @param presenter_ImagePath
	 *            the presenter_ImagePath to set
	 */
	public void setPresenter_ImagePath(String presenter_ImagePath) {
		Presenter_ImagePath = presenter_ImagePath;
	}

	/**
	 * @return the presenter_Phone
	 */
	public String getPresenter_Phone() {
		return Presenter_Phone;
	}

	/**
	 * @param presenter_Phone
	 *            the presenter_Phone to set
	 */
	public void setPresenter_Phone(String presenter_Phone) {
		Presenter_Phone = presenter_Phone;
	}

	/**
	 * @return the presenter_Email
	 */
	public String getPresenter_Email() {
		return Presenter_Email;
	}

	/**
	 * @param presenter_Email
	 *            the presenter_Email to set
	 */
	public void setPresenter_Email(String presenter_Email) {
		Presenter_Email = presenter_Email;
	}

	/**
	 * @return the prefix
	 */
	public String getprefix() {
		return prefix;
	}

	/**
	 * @param prefix
	 *            the prefix to set
	 */
	public void setprefix(String prefix) {
		this.prefix = prefix;
	}

	/**
	 * @return the suffix
	 */
	public String getsufix() {
		return sufix;
	}

	/**
	 * @param sufix
	 *            the suffix to set
	 */
	public void setsufix(String sufix) {
		this.sufix = sufix;
	}

	/**
	 * Case-insensitive by last name using the default locale. Both last names must be non-null or
	 * this throws NullPointerException. Presenters with equal last names compare as 0, so a stable
	 * sort keeps their input order.
	 */
	@Override
	public int compareTo(Presenter another) {
		return Presenter_LName.toLowerCase().compareTo(another.getPresenter_LName().toLowerCase());
	}
}

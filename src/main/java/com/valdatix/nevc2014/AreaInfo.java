package com.valdatix.nevc2014;

/**
 * Holds information about area info List details.
 */
public class AreaInfo implements Comparable<AreaInfo>{

	String ImagePath = null;
	String AreaInfoName=null;
	String AreaInfoKey=null;
	int AreaInfoTotalCount=0;
	String Eac_Category=null;
	String EAI_Title=null;
	/**
	 * -1 marks a sort order that was never set; compareTo places it before any set sort order.
	 */
	int EAC_SortOrder=-1;
	String CategoryImageFlag=null;
	public String getCategoryImageFlag() {
		return CategoryImageFlag;
	}

	public void setCategoryImageFlag(String CateImageFlag) {
		CategoryImageFlag = CateImageFlag;
	}

	public String getEac_Category() {
		return Eac_Category;
	}

	public void setEac_Category(String eac_Category) {
		Eac_Category = eac_Category;
	}

	public int getAreaInfoTotalCount() {
		return AreaInfoTotalCount;
	}

	public void setAreaInfoTotalCount(int areaInfoTotalCount) {
		AreaInfoTotalCount = areaInfoTotalCount;
	}

	public String getImagePath() {
		return ImagePath;
	}

	public void setImagePath(String imagePath) {
		ImagePath = imagePath;
	}

	public String getAreaInfoName() {
		return AreaInfoName;
	}

	public void setAreaInfoName(String areaInfoName) {
		AreaInfoName = areaInfoName;
	}

	public String getAreaInfoKey() {
		return AreaInfoKey;
	}

	public void setAreaInfoKey(String areaInfoKey) {
		AreaInfoKey = areaInfoKey;
	}

	public String getEAI_Title() {
		return EAI_Title;
	}

	public void setEAI_Title(String eAI_Title) {
		EAI_Title = eAI_Title;
	}
	
	public int getEAC_SortOrder() {
		return EAC_SortOrder;
	}

	public void setEAC_SortOrder(int eEAC_SortOrder) {
		EAC_SortOrder = eEAC_SortOrder;
	}
	
	/*
	 * Sort according to EAC_SortOrder, then by category name
	 */

	@Override
	public int compareTo(AreaInfo a2) {
		int ECT_SortOrderComparisonResult=0;
		// Sort orders are compared unless both are unset. For example, 2 against 5 gives a
		// negative result, 3 against -1 a positive one, and -1 against -1 goes straight to the name.
		if(this.getEAC_SortOrder()!=-1 || a2.getEAC_SortOrder()!=-1)
		{
			ECT_SortOrderComparisonResult = Integer.valueOf(this.getEAC_SortOrder()).compareTo(Integer.valueOf(a2.getEAC_SortOrder()));
		}
		if(ECT_SortOrderComparisonResult==0)
		{
			// Names compare in lowercase, so "apple" sorts before "Banana". A null category throws
			// here.
			ECT_SortOrderComparisonResult =this.getEac_Category().toString().toLowerCase().compareTo(a2.getEac_Category().toString().toLowerCase());
		}
		return ECT_SortOrderComparisonResult;
	}

}

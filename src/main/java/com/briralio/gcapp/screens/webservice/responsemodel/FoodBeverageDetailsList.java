/*
 * Holds one food or beverage item: cinema code, category id and name, item id, cost, name, type,
 * image URL and quantity, all as Strings with plain accessors.
 */
package com.briralio.gcapp.screens.webservice.responsemodel;

import java.io.Serializable;

/**
 * Serializable, so FBCategoryList's list of these can be written through Java serialization.
 */
public class FoodBeverageDetailsList implements Serializable {
	String	lsCinemCode;
	/**
	 * Each item keeps its own category id and name besides FBCategoryList's lsCategoryId and
	 * lsCategoryName, and nothing here keeps the two in step.
	 */
	String	lsFbCategoryId;
	String	lsFbCategoryName;
	String	lsFbId;
	/**
	 * Cost is text, so code that totals prices must parse it, and a value such as "12.50" needs a
	 * decimal parse rather than an integer one.
	 */
	String	lsFoodCost;
	String	lsFoodName;
	String	lsFoodType;
	String	lsImageUrl;
	/**
	 * Quantity is also a String, separate from the category-level lsQuantity in FBCategoryList.
	 */
	String	lsQuantity;

	public String getLsCinemCode() {
		return lsCinemCode;
	}

	public String getLsFbCategoryId() {
		return lsFbCategoryId;
	}

	public String getLsFbCategoryName() {
		return lsFbCategoryName;
	}

	public String getLsFbId() {
		return lsFbId;
	}

	public String getLsFoodCost() {
		return lsFoodCost;
	}

	public String getLsFoodName() {
		return lsFoodName;
	}

	public String getLsFoodType() {
		return lsFoodType;
	}

	public String getLsImageUrl() {
		return lsImageUrl;
	}

	public String getLsQuantity() {
		return lsQuantity;
	}

	public void setLsCinemCode(String lsCinemCode) {
		this.lsCinemCode = lsCinemCode;
	}

	public void setLsFbCategoryId(String lsFbCategoryId) {
		this.lsFbCategoryId = lsFbCategoryId;
	}

	public void setLsFbCategoryName(String lsFbCategoryName) {
		this.lsFbCategoryName = lsFbCategoryName;
	}

	public void setLsFbId(String lsFbId) {
		this.lsFbId = lsFbId;
	}

	public void setLsFoodCost(String lsFoodCost) {
		this.lsFoodCost = lsFoodCost;
	}

	public void setLsFoodName(String lsFoodName) {
		this.lsFoodName = lsFoodName;
	}

	public void setLsFoodType(String lsFoodType) {
		this.lsFoodType = lsFoodType;
	}

	public void setLsImageUrl(String lsImageUrl) {
		this.lsImageUrl = lsImageUrl;
	}

	public void setLsQuantity(String lsQuantity) {
		this.lsQuantity = lsQuantity;
	}

}

/*
 * Groups one food and beverage category: its id, its name, two URL strings, a quantity string and
 * the list of FoodBeverageDetailsList items in it.
 */
package com.briralio.gcapp.screens.webservice.responsemodel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Java serialization writes the food list with it; FoodBeverageDetailsList is Serializable too.
 */
public class FBCategoryList implements Serializable{
	/**
	 * Stays null until setFoodBeverage_Details_List runs, and callers must tell that case apart
	 * from an empty list.
	 */
	ArrayList<FoodBeverageDetailsList>	FoodBeverage_Details_List;
	String	lsCategoryId;
	String	lsCategoryName;
	String	lsFoodUrl;
	/**
	 * lsQuantity is a String, so any count arithmetic needs parsing first.
	 */
	String	lsQuantity;
	String	lsSelectedFoodUrl;

	/**
	 * Returns the stored list itself, so adding or removing items through the result changes this
	 * category.
	 */
	public ArrayList<FoodBeverageDetailsList> getFoodBeverage_Details_List() {
		return FoodBeverage_Details_List;
	}

	public String getLsCategoryId() {
		return lsCategoryId;
	}

	public String getLsCategoryName() {
		return lsCategoryName;
	}

	public String getLsFoodUrl() {
		return lsFoodUrl;
	}

	public String getLsQuantity() {
		return lsQuantity;
	}

	public String getLsSelectedFoodUrl() {
		return lsSelectedFoodUrl;
	}

	/**
	 * Stores the passed list by reference, with no copy.
	 */
	public void setFoodBeverage_Details_List(
			ArrayList<FoodBeverageDetailsList> foodBeverage_Details_List) {
		FoodBeverage_Details_List = foodBeverage_Details_List;
	}

	public void setLsCategoryId(String lsCategoryId) {
		this.lsCategoryId = lsCategoryId;
	}

	public void setLsCategoryName(String lsCategoryName) {
		this.lsCategoryName = lsCategoryName;
	}

	public void setLsFoodUrl(String lsFoodUrl) {
		this.lsFoodUrl = lsFoodUrl;
	}

	public void setLsQuantity(String lsQuantity) {
		this.lsQuantity = lsQuantity;
	}

	public void setLsSelectedFoodUrl(String lsSelectedFoodUrl) {
		this.lsSelectedFoodUrl = lsSelectedFoodUrl;
	}

}

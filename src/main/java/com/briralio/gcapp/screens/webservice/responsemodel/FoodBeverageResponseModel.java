/*
 * Holds a food and beverage response: the category list, a Status and a __type string. Unlike
 * FBCategoryList, it is not Serializable.
 */
package com.briralio.gcapp.screens.webservice.responsemodel;

import java.util.ArrayList;

public class FoodBeverageResponseModel {
	ArrayList<FBCategoryList>	FoodBeverage_Category_List;
	Status	status;
	String	__type;

	/**
	 * Returns the stored list itself, or null if it was never set.
	 */
	public ArrayList<FBCategoryList> getFoodBeverage_Category_List() {
		return FoodBeverage_Category_List;
	}

	public Status getStatus() {
		return status;
	}

	public String get__type() {
		return __type;
	}

	public void setFoodBeverage_Category_List(
			ArrayList<FBCategoryList> foodBeverage_Category_List) {
		FoodBeverage_Category_List = foodBeverage_Category_List;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	public void set__type(String __type) {
		this.__type = __type;
	}

}

/*
 * Wraps a FoodBeverageResponseModel in one public field named d.
 */
package com.briralio.gcapp.screens.webservice.responsemodel;

public class FoodBeverageResponse {

	public FoodBeverageResponseModel d;
}

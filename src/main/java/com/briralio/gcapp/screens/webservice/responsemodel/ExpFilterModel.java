/*
 * Holds one experience filter option and its selection state as Strings, and is Serializable so it
 * can pass whole through Java serialization.
 */
package com.briralio.gcapp.screens.webservice.responsemodel;

import java.io.Serializable;

public class ExpFilterModel implements Serializable{
	String	ExperienceName;
	/**
	 * isSelect is text, not a boolean, so selection is tested by comparing strings.
	 */
	String	isSelect;
	String	PassingExp;
	public String getExperienceName() {
		return ExperienceName;
	}
	public String getIsSelect() {
		return isSelect;
	}
	public String getPassingExp() {
		return PassingExp;
	}
	public void setExperienceName(String experienceName) {
		ExperienceName = experienceName;
	}
	public void setIsSelect(String isSelect) {
		this.isSelect = isSelect;
	}
	public void setPassingExp(String passingExp) {
		PassingExp = passingExp;
	}

}

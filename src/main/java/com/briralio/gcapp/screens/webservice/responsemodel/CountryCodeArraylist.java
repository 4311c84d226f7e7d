/*
 * Holds one country entry: code, full name, short name and flag, all Strings that start null and
 * change through plain accessors.
 */
package com.briralio.gcapp.screens.webservice.responsemodel;

public class CountryCodeArraylist {
	/**
	 * Fields are package-private, so same-package code can also read them directly.
	 */
	String	Code;
	String	CountryName;
	String	CountryShortName;
	String	Flag;

	public String getCode() {
		return Code;
	}

	public String getCountryName() {
		return CountryName;
	}

	public String getCountryShortName() {
		return CountryShortName;
	}

	public String getFlag() {
		return Flag;
	}

	public void setCode(String code) {
		Code = code;
	}

	public void setCountryName(String countryName) {
		CountryName = countryName;
	}

	public void setCountryShortName(String countryShortName) {
		CountryShortName = countryShortName;
	}

	public void setFlag(String flag) {
		Flag = flag;
	}

}

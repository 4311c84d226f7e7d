/*
 * Holds one language filter option and its selection state as Strings. It is Serializable, and
 * isSelect is compared as text rather than tested as a boolean.
 */
package com.briralio.gcapp.screens.webservice.responsemodel;

import java.io.Serializable;

public class LanguageFilterModel  implements Serializable{

	String	Language;
	String isSelect;

	public String getIsSelect() {
		return isSelect;
	}

	public String getLanguage() {
		return Language;
	}

	public void setIsSelect(String isSelect) {
		this.isSelect = isSelect;
	}

	public void setLanguage(String language) {
		Language = language;
	}

}

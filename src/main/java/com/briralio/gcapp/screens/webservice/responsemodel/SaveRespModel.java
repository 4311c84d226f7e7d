/*
 * Holds one saved card result: card image, card number, a PGtokenID and a Token, all as Strings
 * with plain accessors.
 */
package com.briralio.gcapp.screens.webservice.responsemodel;

/**
 * The class has no toString override, so printing it shows only the class name and hash code.
 */
public class SaveRespModel {
	String	CardImg;
	String	CardNumber;
	String	PGtokenID;
	String	Token;
	public String getCardImg() {
		return CardImg;
	}
	public String getCardNumber() {
		return CardNumber;
	}
	public String getPGtokenID() {
		return PGtokenID;
	}
	public String getToken() {
		return Token;
	}
	public void setCardImg(String cardImg) {
		CardImg = cardImg;
	}
	public void setCardNumber(String cardNumber) {
		CardNumber = cardNumber;
	}
	public void setPGtokenID(String pGtokenID) {
		PGtokenID = pGtokenID;
	}
	public void setToken(String token) {
		Token = token;
	}

}

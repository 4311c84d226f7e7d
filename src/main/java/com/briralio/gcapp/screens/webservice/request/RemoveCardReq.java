/*
 * Holds user id, pgtokenid, card number and card type strings, all assigned by the constructor in
 * that order and never changed afterwards.
 */
package com.briralio.gcapp.screens.webservice.request;

public class RemoveCardReq {

    String userid;
    String pgtokenid;
    String cardnumber;
    String cardtype;

    public RemoveCardReq(String userid, String pgtokenid, String cardnumber, String cardtype) {
        this.userid = userid;
        this.pgtokenid = pgtokenid;
        this.cardnumber = cardnumber;
        this.cardtype = cardtype;
    }
}

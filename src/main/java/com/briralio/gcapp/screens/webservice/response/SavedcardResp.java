/*
 * Groups a Status, a voucher code and two lists of saved entries, credit cards and gift cards,
 * both of the same SaveRespModel type.
 */
package com.briralio.gcapp.screens.webservice.response;

import com.briralio.gcapp.screens.webservice.responsemodel.SaveRespModel;
import com.briralio.gcapp.screens.webservice.responsemodel.Status;

import java.util.ArrayList;

public class SavedcardResp
{
    Status status;
    String VoucherCode;
    ArrayList<SaveRespModel> creditcard;
    ArrayList<SaveRespModel> giftcard;

    /**
     * Returns the stored list itself, not a copy, so changes by a caller affect this object; it is
     * null until setCreditcard runs, and getGiftcard behaves the same way.
     */
    public ArrayList<SaveRespModel> getCreditcard() {
        return creditcard;
    }

    public ArrayList<SaveRespModel> getGiftcard() {
        return giftcard;
    }

    public Status getStatus() {
        return status;
    }

    public String getVoucherCode() {
        return VoucherCode;
    }

    public void setCreditcard(ArrayList<SaveRespModel> creditcard) {
        this.creditcard = creditcard;
    }

    public void setGiftcard(ArrayList<SaveRespModel> giftcard) {
        this.giftcard = giftcard;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public void setVoucherCode(String voucherCode) {
        VoucherCode = voucherCode;
    }
}

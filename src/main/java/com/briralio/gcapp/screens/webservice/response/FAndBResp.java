package com.briralio.gcapp.screens.webservice.response;

import com.briralio.gcapp.screens.webservice.responsemodel.Status;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FAndBResp {

    private String Currency;
    /**
     * The field shares its name with the FoodList type. Java keeps type and variable names apart,
     * so List<FoodList> still names the class. It stays null until set or filled.
     */
    private List<FoodList> FoodList = null;
    private String FnbPopupMsg;
    private String PayMessage;
    private String PayWithoutItems;
    private String SkipMessage;
    private Status status;
    /**
     * Starts empty and is never replaced, so getAdditionalProperties never returns null.
     */
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     *
     * @return
     * The Currency
     */
    public String getCurrency() {
        return Currency;
    }

    /**
     *
     * @param Currency
     * The Currency
     */
    public void setCurrency(String Currency) {
        this.Currency = Currency;
    }

    /**
     *
     * @return
     * The FoodList
     */
    public List<FoodList> getFoodList() {
        return FoodList;
    }

    /**
     *
     * @param FoodList
     * The FoodList
     */
    public void setFoodList(List<FoodList> FoodList) {
        this.FoodList = FoodList;
    }

    /**
     *
     * @return
     * The FnbPopupMsg
     */
    public String getFnbPopupMsg() {
        return FnbPopupMsg;
    }

    /**
     *
     * @param FnbPopupMsg
     * The FnbPopupMsg
     */
    public void setFnbPopupMsg(String FnbPopupMsg) {
        this.FnbPopupMsg = FnbPopupMsg;
    }

    /**
     *
     * @return
     * The PayMessage
     */
    public String getPayMessage() {
        return PayMessage;
    }

    /**
     *
     * @param PayMessage
     * The PayMessage
     */
    public void setPayMessage(String PayMessage) {
        this.PayMessage = PayMessage;
    }

    /**
     *
     * @return
     * The PayWithoutItems
     */
    public String getPayWithoutItems() {
        return PayWithoutItems;
    }

    /**
     *
     * @param PayWithoutItems
     * The PayWithoutItems
     */
    public void setPayWithoutItems(String PayWithoutItems) {
        this.PayWithoutItems = PayWithoutItems;
    }

    /**
     *
     * @return
     * The SkipMessage
     */
    public String getSkipMessage() {
        return SkipMessage;
    }

    /**
     *
     * @param SkipMessage
     * The SkipMessage
     */
    public void setSkipMessage(String SkipMessage) {
        this.SkipMessage = SkipMessage;
    }

    /**
     *
     * @return
     * The status
     */
    public Status getStatus() {
        return status;
    }

    /**
     *
     * @param status
     * The status
     */
    public void setStatus(Status status) {
        this.status = status;
    }

    /**
     *
     * @return
     * The additionalProperties
     */
    public Map<String, Object> getAdditionalProperties() {
        // Returns the live map, not a copy, so changes made through it alter this object.
        return this.additionalProperties;
    }

    /**
     *
     * @param name
     * @param value
     * The additionalProperties
     */
    public void setAdditionalProperty(String name, Object value) {
        // A repeated name replaces the value stored earlier under it.
        this.additionalProperties.put(name, value);
    }

}

/*
 * Models a points reply with Gson annotations: a list of balance points, an error description, a
 * list of ExpiryPoints, an integer result and a Status1. Each field is bound to its JSON key by
 * @SerializedName and read or replaced through a plain accessor pair. Missing keys leave fields
 * null, so callers must check before use.
 */
package com.briralio.gcapp.screens.webservice.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetExpiryPointsResp {

    /**
     * The explicit null is the same as Java's default. A reply without this key leaves the list
     * null rather than empty.
     */
    @SerializedName("BalancePointList")
    @Expose
    private List<BalancePoint> balancePointList = null;
    /**
     * Typed as Object, so Gson fills it with whatever JSON shape arrives. A string becomes a
     * String, a number a Double, and an object a LinkedTreeMap. Callers must check the runtime
     * type before casting.
     */
    @SerializedName("ErrorDescription")
    @Expose
    private Object errorDescription;
    @SerializedName("ExpiryPointsList")
    @Expose
    private List<ExpiryPoints> expiryPointsList = null;
    /**
     * A boxed Integer that is null when the key is absent. Comparing it with == against another
     * Integer, or unboxing it, needs care.
     */
    @SerializedName("Result")
    @Expose
    private Integer result;
    /**
     * This field uses Status1, not the Status type the other replies in this package use. It is
     * bound to the lowercase "status" key.
     */
    @SerializedName("status")
    @Expose
    private Status1 status;

    /**
     * 
     * @return
     *     The balancePointList
     */
    public List<BalancePoint> getBalancePointList() {
        return balancePointList;
    }

    /**
     * 
     * @param balancePointList
     *     The BalancePointList
     */
    public void setBalancePointList(List<BalancePoint> balancePointList) {
        this.balancePointList = balancePointList;
    }

    /**
     * 
     * @return
     *     The errorDescription
     */
    public Object getErrorDescription() {
        return errorDescription;
    }

    /**
     * 
     * @param errorDescription
     *     The ErrorDescription
     */
    public void setErrorDescription(Object errorDescription) {
        this.errorDescription = errorDescription;
    }

    /**
     * 
     * @return
     *     The expiryPointsList
     */
    public List<ExpiryPoints> getExpiryPointsList() {
        return expiryPointsList;
    }

    /**
     * 
     * @param expiryPointsList
     *     The ExpiryPointsList
     */
    public void setExpiryPointsList(List<ExpiryPoints> expiryPointsList) {
        this.expiryPointsList = expiryPointsList;
    }

    /**
     * 
     * @return
     *     The result
     */
    public Integer getResult() {
        return result;
    }

    /**
     * 
     * @param result
     *     The Result
     */
    public void setResult(Integer result) {
        this.result = result;
    }

    /**
     * 
     * @return
     *     The status
     */
    public Status1 getStatus() {
        return status;
    }

    /**
     * 
     * @param status
     *     The status
     */
    public void setStatus(Status1 status) {
        this.status = status;
    }

}

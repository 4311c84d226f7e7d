/*
 * Carries the data of a version check response: strings for the version, a force-update value,
 * several URLs and a site key, plus a Boolean loyalty flag and a Status. Every field starts null
 * and changes only through its setter. toString gives a one-line dump of most fields for logging.
 */
package com.briralio.gcapp.screens.webservice.response;

import com.briralio.gcapp.screens.webservice.responsemodel.Status;

import java.io.Serializable;

public class VersionCheckRes implements Serializable {

    Status status;
    String Version;
    /**
     * HasLoyalty is a Boolean wrapper, so it is null until set, and unboxing it straight into a
     * boolean condition then throws NullPointerException.
     */
    Boolean HasLoyalty;
    String AndroidSiteKey;
    /**
     * ForceUpdate is held as a String, not a boolean, so callers compare its text rather than test
     * it directly.
     */
    String VersionUrl,ForceUpdate,BaseUrl,MaintenanceUrl,PaymentUrl;

    public String getAndroidSiteKey() {
        return AndroidSiteKey;
    }

    public void setAndroidSiteKey(String androidSiteKey) {
        AndroidSiteKey = androidSiteKey;
    }

    public String getBaseUrl() {
        return BaseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        BaseUrl = baseUrl;
    }

    public String getForceUpdate() {
        return ForceUpdate;
    }

    public void setForceUpdate(String forceUpdate) {
        ForceUpdate = forceUpdate;
    }

    public Boolean getHasLoyalty() {
        return HasLoyalty;
    }

    public void setHasLoyalty(Boolean hasLoyalty) {
        HasLoyalty = hasLoyalty;
    }

    public String getMaintenanceUrl() {
        return MaintenanceUrl;
    }

    public void setMaintenanceUrl(String maintenanceUrl) {
        MaintenanceUrl = maintenanceUrl;
    }

    public String getPaymentUrl() {
        return PaymentUrl;
    }

    public void setPaymentUrl(String paymentUrl) {
        PaymentUrl = paymentUrl;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public String getVersion() {
        return Version;
    }

    public void setVersion(String version) {
        Version = version;
    }

    public String getVersionUrl() {
        return VersionUrl;
    }

    public void setVersionUrl(String versionUrl) {
        VersionUrl = versionUrl;
    }

    @Override
    public String toString() {
        // Leaves out HasLoyalty and AndroidSiteKey. status is added through its own toString, or
        // as the text null when unset.
        return "VersionCheckRes{" +
                "Version='" + Version + '\'' +
                ", VersionUrl='" + VersionUrl + '\'' +
                ", ForceUpdate='" + ForceUpdate + '\'' +
                ", BaseUrl='" + BaseUrl + '\'' +
                ", MaintenanceUrl='" + MaintenanceUrl + '\'' +
                ", PaymentUrl='" + PaymentUrl + '\'' +
                ", status=" + status +
                '}';
    }
}

/*
 * Gson writes each field under the JSON key given in its @SerializedName, so renaming a Java field
 * does not change the key. Every field also carries @Expose, so each stays included even when Gson
 * is set to skip unexposed fields. The constructor fills offer id, cinema ids, capped value, offer
 * type, ticket type codes and the price without the offer. The digit strings, masked number,
 * session id and device type start null and are filled only through setters.
 */
package com.briralio.gcapp.screens.webservice.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OfferAvailReq {

   @Expose
   @SerializedName("FirstSixDigits")
   private String firstSixDigits;
   @Expose
   @SerializedName("LastFourDigits")
   private String lastFourDigits;

   @Expose
   @SerializedName("MaskedCardNo")
   private String maskedCardNo;
   /**
    * Boxed Integer, like isCappedOffer and offerType, so each can stay null. Gson leaves null
    * fields out of its output by default unless serializeNulls is enabled.
    */
   @Expose
   @SerializedName("OfferId")
   private Integer offerId;
   @Expose
   @SerializedName("CinemaId")
   private String cinemaId;
   @Expose
   @SerializedName("CinemaTMSId")
   private String cinemaTMSId;
   @Expose
   @SerializedName("IsCappedOffer")
   private Integer isCappedOffer;
   @Expose
   @SerializedName("OfferType")
   private Integer offerType;
   /**
    * The constructor and setter store the list reference they are given without copying it, so
    * later changes to that list by the caller appear in any output built afterwards.
    */
   @Expose
   @SerializedName("TicketTypeCodes")
   private List<String> ticketTypeCodes;
   /**
    * The field name is capitalised, unlike the other fields, but the JSON key comes from the
    * annotation, so the field name does not affect the output.
    */
   @Expose
   @SerializedName("SessionId")
   private String SessionId;
   @Expose
   @SerializedName("DeviceType")
   private String deviceType;
   /**
    * Has no getter or setter, so the constructor is the only place it is assigned. The JSON key
    * spells it WithOut, matching the constructor parameter rather than the field.
    */
   @SerializedName("TotalPriceWithOutOffer")
   @Expose
   private Double totalPriceWithoutOffer;

   public String getCinemaId() {
      return cinemaId;
   }

   public String getCinemaTMSId() {
      return cinemaTMSId;
   }

   public String getDeviceType() {
      return deviceType;
   }

   public String getFirstSixDigits() {
      return firstSixDigits;
   }

   public Integer getIsCappedOffer() {
      return isCappedOffer;
   }

   public String getLastFourDigits() {
      return lastFourDigits;
   }

   public String getMaskedCardNo() {
      return maskedCardNo;
   }

   public Integer getOfferId() {
      return offerId;
   }

   public Integer getOfferType() {
      return offerType;
   }

   public String getSessionId() {
      return SessionId;
   }

   public List<String> getTicketTypeCodes() {
      return ticketTypeCodes;
   }

   public void setCinemaId(String cinemaId) {
      this.cinemaId = cinemaId;
   }

   public void setCinemaTMSId(String cinemaTMSId) {
      this.cinemaTMSId = cinemaTMSId;
   }

   public void setDeviceType(String deviceType) {
      this.deviceType = deviceType;
   }

   public void setFirstSixDigits(String firstSixDigits) {
      this.firstSixDigits = firstSixDigits;
   }

   public void setIsCappedOffer(Integer isCappedOffer) {
      this.isCappedOffer = isCappedOffer;
   }

   public void setLastFourDigits(String lastFourDigits) {
      this.lastFourDigits = lastFourDigits;
   }

   public void setMaskedCardNo(String maskedCardNo) {
      this.maskedCardNo = maskedCardNo;
   }

   public void setOfferId(Integer offerId) {
      this.offerId = offerId;
   }

   public void setOfferType(Integer offerType) {
      this.offerType = offerType;
   }

   public void setSessionId(String sessionId) {
      SessionId = sessionId;
   }

   public void setTicketTypeCodes(List<String> ticketTypeCodes) {
      this.ticketTypeCodes = ticketTypeCodes;
   }

   public OfferAvailReq(Integer offerId,
                        String cinemaId,
                        String cinemaTMSId,
                        Integer isCappedOffer,
                        Integer offerType,
                        List<String> ticketTypeCodes, Double totalPriceWithOutOffer) {
      this.offerId = offerId;
      this.cinemaId = cinemaId;
      this.cinemaTMSId = cinemaTMSId;
      this.isCappedOffer = isCappedOffer;
      this.offerType = offerType;
      this.ticketTypeCodes = ticketTypeCodes;
      this.totalPriceWithoutOffer=totalPriceWithOutOffer;
   }
}

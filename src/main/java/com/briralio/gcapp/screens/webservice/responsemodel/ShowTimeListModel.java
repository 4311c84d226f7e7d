/*
 * Holds one show session: date, time, cinema and screen identifiers, session ids, seat counts and
 * experience, all as unparsed strings. It also holds three boolean flags. It is Serializable so
 * that sessions can pass through Java serialization.
 */
package com.briralio.gcapp.screens.webservice.responsemodel;

import java.io.Serializable;

public class ShowTimeListModel implements Serializable {
    /**
     * All ten strings stay null until set. Session_decSeats_Available and SeatAvailable have
     * independent setters, and nothing keeps them in step.
     */
    String Showdate,Showtime,CinemaId,Cinema_strID,Screen_strName,Session_dtmDate_Time,Session_strID,Session_decSeats_Available,SeatAvailable,Experience;
    /**
     * Local state that starts false; only setTimerFlag changes it.
     */
    boolean timerFlag = false;
    /**
     * Both offer flags default to false. Their accessors drop the "Is" prefix of the field names,
     * for example isMashreqValid and setMashreqValid.
     */
    boolean IsMashreqValid;
    boolean IsOfferValid;

    public boolean isMashreqValid() {
        return IsMashreqValid;
    }

    public void setMashreqValid(boolean mashreqValid) {
        IsMashreqValid = mashreqValid;
    }

    public boolean isOfferValid() {
        return IsOfferValid;
    }

    public void setOfferValid(boolean offerValid) {
        IsOfferValid = offerValid;
    }

    public String getExperience() {
        return Experience;
    }

    public void setExperience(String experience) {
        Experience = experience;
    }

    public String getSeatAvailable() {
        return SeatAvailable;
    }

    public void setSeatAvailable(String seatAvailable) {
        SeatAvailable = seatAvailable;
    }

    public boolean isTimerFlag() {
        return timerFlag;

    }

    public void setTimerFlag(boolean timerFlag) {
        this.timerFlag = timerFlag;
    }

    public String getShowdate() {
        return Showdate;
    }

    public String getShowtime() {
        return Showtime;
    }

    public String getCinemaId() {
        return CinemaId;
    }

    public String getCinema_strID() {
        return Cinema_strID;
    }

    public String getScreen_strName() {
        return Screen_strName;
    }

    public String getSession_dtmDate_Time() {
        return Session_dtmDate_Time;
    }

    public String getSession_strID() {
        return Session_strID;
    }

    public String getSession_decSeats_Available() {
        return Session_decSeats_Available;
    }

    public void setShowdate(String showdate) {
        Showdate = showdate;
    }

    public void setShowtime(String showtime) {
        Showtime = showtime;
    }

    public void setCinemaId(String cinemaId) {
        CinemaId = cinemaId;
    }

    public void setCinema_strID(String cinema_strID) {
        Cinema_strID = cinema_strID;
    }

    public void setScreen_strName(String screen_strName) {
        Screen_strName = screen_strName;
    }

    public void setSession_dtmDate_Time(String session_dtmDate_Time) {
        Session_dtmDate_Time = session_dtmDate_Time;
    }

    public void setSession_strID(String session_strID) {
        Session_strID = session_strID;
    }

    public void setSession_decSeats_Available(String session_decSeats_Available) {
        Session_decSeats_Available = session_decSeats_Available;
    }
}

/*
 * Mutable holder for one split contact. Every field is a String, including the ticket count, and
 * each stays null until its setter runs.
 */
package com.briralio.gcapp.screens.splitticket;

/**
 * One contact chosen on the split screen, with the number of tickets given to it.
 */
public class SplitContact {
    private String Name;
    private String PhoneNumber;
    /**
     * Ticket count as text, for example "2", so callers must parse it to get a number.
     */
    private String Tickets;
    private String CountryCode;
    private String Flag;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public String getTickets() {
        return Tickets;
    }

    public void setTickets(String tickets) {
        Tickets = tickets;
    }

    public String getCountryCode() {
        return CountryCode;
    }

    public void setCountryCode(String countryCode) {
        CountryCode = countryCode;
    }

    public String getFlag() {
        return Flag;
    }

    public void setFlag(String flag) {
        Flag = flag;
    }
}

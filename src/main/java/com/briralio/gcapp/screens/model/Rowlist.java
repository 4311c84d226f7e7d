/*
 * One row of seats: its name and its seat list, which stays null until set.
 */
package com.briralio.gcapp.screens.model;

import java.util.ArrayList;

public class Rowlist {

    private String PhysicalName;
    private ArrayList<Seatlist> seatlist = null;

    public String getPhysicalName() {
        return PhysicalName;
    }

    public void setPhysicalName(String physicalName) {
        PhysicalName = physicalName;
    }

    public ArrayList<Seatlist> getSeatlist() {
        return seatlist;
    }

    public void setSeatlist(ArrayList<Seatlist> seatlist) {
        this.seatlist = seatlist;
    }

}

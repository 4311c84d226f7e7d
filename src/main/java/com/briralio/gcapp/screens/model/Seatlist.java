/*
 * Describes one seat: string fields for area code, id, passing value, style, status and style
 * type, a local selection flag, and a map that collects any extra named properties. Every field is
 * read and written through its own accessor, with no checks on the values.
 */
package com.briralio.gcapp.screens.model;

import java.util.HashMap;
import java.util.Map;

public class Seatlist {

    public String getAreaCode() {
        return AreaCode;
    }

    public void setAreaCode(String areaCode) {
        AreaCode = areaCode;
    }

    private String AreaCode ;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    private String Id ;
    private String PassingValue ;
    private String SeatStyle ;
    private String Status ;
    private String StyleType ;
    /**
     * Starts false and is changed only through setSelected, separately from the Status string.
     */
    private boolean isSelected=false;

    public String getPassingValue() {
        return PassingValue;
    }

    public void setPassingValue(String passingValue) {
        PassingValue = passingValue;
    }

    public String getSeatStyle() {
        return SeatStyle;
    }

    public void setSeatStyle(String seatStyle) {
        SeatStyle = seatStyle;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getStyleType() {
        return StyleType;
    }

    public void setStyleType(String styleType) {
        StyleType = styleType;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }



    /**
     * Created with the object, so setAdditionalProperty never meets a null map. Putting a name
     * that is already present replaces the old value, and getAdditionalProperties hands back this
     * same live map rather than a copy.
     */
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }


}

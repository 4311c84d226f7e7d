/*
 * Item data with a single mutable field, qty, which holds the chosen quantity; it starts at 0 and
 * changes through setQty. subitems is initialised to an empty list, and getSubitems returns that
 * same list.
 */
package com.briralio.gcapp.screens.webservice.response;

import java.util.ArrayList;
import java.util.List;

/**
 * One food or drink item of a GetFnBItems tab. ItemPrice and VistaFoodItemId are Strings,
 * parsed by the callers.
 */
public class Fnblist
{
    private String Name;
    private String ItemPrice;
    private String VistaFoodItemId;
    private String ImgUrl;
    private String VegClass;
    private boolean IsUpgradable;
    private int qty;
    /**
     * Initialised empty, so an item built without sub-items gives an empty list rather than null.
     */
    private List<Subitem> subitems = new ArrayList<>();

    public String getName()
    {
        return Name;
    }

    public String getItemPrice()
    {
        return ItemPrice;
    }

    public String getVistaFoodItemId()
    {
        return VistaFoodItemId;
    }

    public String getImgUrl()
    {
        return ImgUrl;
    }

    public String getVegClass()
    {
        return VegClass;
    }

    public boolean isUpgradable()
    {
        return IsUpgradable;
    }

    public int getQty()
    {
        return qty;
    }

    public void setQty(int qty)
    {
        this.qty = qty;
    }

    public List<Subitem> getSubitems()
    {
        return subitems;
    }
}

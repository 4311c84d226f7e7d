/*
 * Holds one sub-item of a food item: two price strings, a name, its own and its parent's ids, a
 * selected flag, a quantity and an offer flag, each exposed through simple accessors.
 */
package com.briralio.gcapp.screens.webservice.response;

public class Subitem
{
    /**
     * Both prices are strings, and PriceInCents and SubitemPrice are not kept in step with each
     * other here.
     */
    private String PriceInCents;
    private String SubitemPrice;
    private String Name;
    private String VistaSubFoodItemId;
    private String VistaParentFoodItemId;
    /**
     * Primitive fields default to false and 0, so a new Subitem starts unselected, with quantity
     * 0, and is not an offer item.
     */
    private boolean IsSelected;
    /**
     * setSubqty stores any int unchanged, including zero and negatives.
     */
    private int subqty;
    private boolean IsUpgradedOfferItem;


    public boolean isSelected()
    {
        return IsSelected;
    }

    public void setSelected(boolean selected) {
        IsSelected = selected;
    }

    public int getSubqty() {
        return subqty;
    }

    public void setSubqty(int subqty) {
        this.subqty = subqty;
    }

    public String getName()
    {
        return Name;
    }

    public void setName(String name)
    {
        Name = name;
    }

    public String getPriceInCents()
    {
        return PriceInCents;
    }

    public void setPriceInCents(String priceInCents)
    {
        PriceInCents = priceInCents;
    }

    public String getSubitemPrice()
    {
        return SubitemPrice;
    }

    public void setSubitemPrice(String subitemPrice)
    {
        SubitemPrice = subitemPrice;
    }

    public String getVistaParentFoodItemId() {
        return VistaParentFoodItemId;
    }

    public void setVistaParentFoodItemId(String vistaParentFoodItemId) {
        VistaParentFoodItemId = vistaParentFoodItemId;
    }

    public String getVistaSubFoodItemId()
    {
        return VistaSubFoodItemId;
    }

    public void setVistaSubFoodItemId(String vistaSubFoodItemId)
    {
        VistaSubFoodItemId = vistaSubFoodItemId;
    }

    public boolean isUpgradedOfferItem() {
        return IsUpgradedOfferItem;
    }

    public void setUpgradedOfferItem(boolean upgradedOfferItem) {
        IsUpgradedOfferItem = upgradedOfferItem;
    }


}

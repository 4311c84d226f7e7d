package com.briralio.gcapp.screens.webservice.response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FoodList {

    /**
     * TabName keeps its capital T, and under field-name mapping the key must match that case.
     */
    private String TabName;
    /**
     * Null, not empty, when the tab has no fnblist key.
     */
    private List<Fnblist> fnblist = null;
    /**
     * Starts empty and is never replaced. setAdditionalProperty overwrites an existing name, and
     * getAdditionalProperties hands out this same map.
     */
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     *
     * @return
     * The TabName
     */
    public String getTabName() {
        return TabName;
    }

    /**
     *
     * @param TabName
     * The TabName
     */
    public void setTabName(String TabName) {
        this.TabName = TabName;
    }

    /**
     *
     * @return
     * The fnblist
     */
    public List<Fnblist> getFnblist() {
        return fnblist;
    }

    /**
     *
     * @param fnblist
     * The fnblist
     */
    public void setFnblist(List<Fnblist> fnblist) {
        this.fnblist = fnblist;
    }

    /**
     *
     * @return
     * The additionalProperties
     */
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     *
     * @param name
     * @param value
     * The additionalProperties
     */
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}

/*
 * Holds a status record made of three strings, an id, a title and a description, through plain
 * accessors. All three stay null until set.
 */
package com.briralio.gcapp.screens.webservice.responsemodel;

public class Status {
    String Id,Title,Description;

    public String getDescription() {
        return Description;
    }

    public String getId() {
        return Id;
    }

    public String getTitle() {
        return Title;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setTitle(String title) {
        Title = title;
    }
}

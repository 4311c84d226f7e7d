/*
 * Response holding two lists of ExperianceModel entries, Experience and ExperiencePlus, together
 * with a status. Each field has a getter and a setter, and no field has a default, so any part the
 * response leaves out stays null.
 */
package com.briralio.gcapp.screens.experience;

import com.briralio.gcapp.screens.webservice.responsemodel.Status;

import java.util.ArrayList;

public class ExperianceResp {
    ArrayList<ExperianceModel> Experience;
    ArrayList<ExperianceModel> ExperiencePlus;
    Status status;

    public ArrayList<ExperianceModel> getExperiencePlus() {
        return this.ExperiencePlus;
    }

    public void setExperiencePlus(ArrayList<ExperianceModel> experiencePlus) {
        this.ExperiencePlus = experiencePlus;
    }

    public ArrayList<ExperianceModel> getExperience() {
        return this.Experience;
    }

    public void setExperience(ArrayList<ExperianceModel> experience) {
        this.Experience = experience;
    }

    public Status getStatus() {
        return this.status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }
}

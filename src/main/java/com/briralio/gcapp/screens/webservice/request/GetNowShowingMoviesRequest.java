/*
 * Mutable holder for cinema, country, language, genre, experience and home-banner strings plus a
 * user id, each with a getter and a setter. It can be filled all at once through the six-argument
 * constructor, or created empty and filled field by field through the setters.
 */
package com.briralio.gcapp.screens.webservice.request;

public class GetNowShowingMoviesRequest {





    private String userid;

    /**
     * Takes cinema before country, although the fields are declared the other way round. The user
     * id is not among the arguments, so it stays null unless setUserid is called afterwards.
     */
    public GetNowShowingMoviesRequest(String cinemaid, String countryid, String language, String genre, String experience, String homebanners) {
        this.countryid = countryid;
        this.cinemaid = cinemaid;
        this.language = language;
        this.genre = genre;
        this.experience = experience;
        this.homebanners = homebanners;
    }

    /**
     * Leaves all seven fields null.
     */
    public GetNowShowingMoviesRequest() {

    }

    private String cinemaid;

    private String genre;

    private String countryid;

    private String language;

    private String homebanners;

    private String experience;

    public String getUserid ()
    {
        return userid;
    }

    public void setUserid (String userId)
    {
        this.userid = userId;
    }

    public String getCinemaid ()
    {
        return cinemaid;
    }

    public void setCinemaid (String cinemaid)
    {
        this.cinemaid = cinemaid;
    }

    public String getGenre ()
    {
        return genre;
    }

    public void setGenre (String genre)
    {
        this.genre = genre;
    }

    public String getCountryid ()
    {
        return countryid;
    }

    public void setCountryid (String countryid)
    {
        this.countryid = countryid;
    }

    public String getLanguage ()
    {
        return language;
    }

    public void setLanguage (String language)
    {
        this.language = language;
    }

    public String getHomebanners ()
    {
        return homebanners;
    }

    public void setHomebanners (String homebanners)
    {
        this.homebanners = homebanners;
    }

    public String getExperience ()
    {
        return experience;
    }

    public void setExperience (String experience)
    {
        this.experience = experience;
    }


}

package com.dalraro.pinche.source.car;

/**
 * One car brand of the A-Z brand list; firstLetter is the group it came in.
 */
public class BrandBean {

    private String firstLetter;
    private String name;
    private String id;
    private String logo;

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}

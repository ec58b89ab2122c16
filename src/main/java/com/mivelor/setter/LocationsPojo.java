/*
 * Holds one location row: its id, name, short name, type id, parent id and an int Active flag.
 * Each field has a plain getter and setter with no checks.
 */
package com.mivelor.setter;

/**
 * One location (state, district, tehsil, city or pincode) and its parent location.
 */
public class LocationsPojo {

    int LocationId;
    String LocationName;
    String ShortName;
    /**
     * A bare int; which number stands for which kind of location is not defined in this class.
     */
    int LocationTypeId;
    /**
     * Holds the id of the parent location; nothing here checks that such a location exists.
     */
    int ParentId;
    int Active;

    public int getLocationId() {
        return LocationId;
    }

    public void setLocationId(int locationId) {
        LocationId = locationId;
    }

    public String getLocationName() {
        return LocationName;
    }

    public void setLocationName(String locationName) {
        LocationName = locationName;
    }

    public String getShortName() {
        return ShortName;
    }

    public void setShortName(String shortName) {
        ShortName = shortName;
    }

    public int getLocationTypeId() {
        return LocationTypeId;
    }

    public void setLocationTypeId(int locationTypeId) {
        LocationTypeId = locationTypeId;
    }

    public int getParentId() {
        return ParentId;
    }

    public void setParentId(int parentId) {
        ParentId = parentId;
    }

    public int getActive() {
        return Active;
    }

    public void setActive(int active) {
        Active = active;
    }
}

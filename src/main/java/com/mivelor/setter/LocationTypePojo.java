/*
 * Plain data holder for one location type: an integer id, a type name and an Active flag stored as
 * an int. Each package-private field has a getter and a setter with no checks.
 */
package com.mivelor.setter;

public class LocationTypePojo {

    int LocationTypeId;
    String TypeName;
    int Active;

    public int getLocationTypeId() {
        return LocationTypeId;
    }

    public void setLocationTypeId(int locationTypeId) {
        LocationTypeId = locationTypeId;
    }

    public String getTypeName() {
        return TypeName;
    }

    public void setTypeName(String typeName) {
        TypeName = typeName;
    }

    public int getActive() {
        return Active;
    }

    public void setActive(int active) {
        Active = active;
    }
}

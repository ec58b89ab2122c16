/*
 * Data holder for one party type: an integer id, a name and an int Active flag. Getters and
 * setters come before the package-private fields and do no checks.
 */
package com.mivelor.setter;

public class PartyTypePojo {

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getPartyTypeName() {
        return PartyTypeName;
    }

    public void setPartyTypeName(String partyTypeName) {
        PartyTypeName = partyTypeName;
    }

    public int getActive() {
        return Active;
    }

    public void setActive(int active) {
        Active = active;
    }

    int Id;
    String PartyTypeName;
    int Active;
}

package com.mivelor.setter;

/**
 * One server setting row: its id, key name, key value and an int Active value.
 */
public class EdsrSettingsPojo {

    int Id;
    String KeyName;
    String KeyValue;
    int Active;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getKeyName() {
        return KeyName;
    }

    public void setKeyName(String keyName) {
        KeyName = keyName;
    }

    public String getKeyValue() {
        return KeyValue;
    }

    public void setKeyValue(String keyValue) {
        KeyValue = keyValue;
    }

    public int getActive() {
        return Active;
    }

    public void setActive(int active) {
        Active = active;
    }
}

package com.mivelor.setter;

/**
 * A retailer in RetailerVisitForm's list: Key is the local party Id, Value its name.
 */
public class KeyValueData {

    int Key;
    String Value;

    public int getKey() {
        return Key;
    }

    public void setKey(int key) {
        Key = key;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }
}

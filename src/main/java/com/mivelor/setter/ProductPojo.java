/*
 * Holds one product row: product and colour ids, a code, a name, a description, a colour name and
 * an int Active flag, each with a plain getter and setter.
 */
package com.mivelor.setter;

/**
 * One product row per colour, as the server sends it.
 */
public class ProductPojo {

    /**
     * ProductId and ColorId are separate ints, so code that needs one exact row must match on
     * both.
     */
    int ProductId;
    String Code;
    String ItemName;
    String Description;
    int ColorId;
    String ColorName;
    /**
     * An int flag with no range check; whatever is set is returned as it is.
     */
    int Active;

    public int getProductId() {
        return ProductId;
    }

    public void setProductId(int productId) {
        ProductId = productId;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getItemName() {
        return ItemName;
    }

    public void setItemName(String itemName) {
        ItemName = itemName;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public int getColorId() {
        return ColorId;
    }

    public void setColorId(int colorId) {
        ColorId = colorId;
    }

    public String getColorName() {
        return ColorName;
    }

    public void setColorName(String colorName) {
        ColorName = colorName;
    }

    public int getActive() {
        return Active;
    }

    public void setActive(int active) {
        Active = active;
    }
}

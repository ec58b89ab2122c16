/*
 * Holds one product and colour pair with a model name, a colour text and an int quantity, through
 * plain getters and setters.
 */
package com.mivelor.setter;

/**
 * One product and colour with the quantity typed for it in ProductAdaptor's rows.
 */
public class Product {

    int ProductId;
    int ColorId;
    String ModelName;
    String ModelColor;
    /**
     * An int, unlike the string quantities of the visit line classes, so text must be turned into
     * a number before it is set here; it reads 0 until then.
     */
    int ModelQty;

    public int getProductId() {
        return ProductId;
    }

    public void setProductId(int productId) {
        ProductId = productId;
    }

    public int getColorId() {
        return ColorId;
    }

    public void setColorId(int colorId) {
        ColorId = colorId;
    }

    public String getModelName() {
        return ModelName;
    }

    public void setModelName(String modelName) {
        ModelName = modelName;
    }

    public String getModelColor() {
        return ModelColor;
    }

    public void setModelColor(String modelColor) {
        ModelColor = modelColor;
    }

    public int getModelQty() {
        return ModelQty;
    }

    public void setModelQty(int modelQty) {
        ModelQty = modelQty;
    }
}

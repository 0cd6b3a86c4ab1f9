/*
 * Holds one purchase request, filled in through setters. Bridge.pay reads productID, amount,
 * extension and cpOrder to request an order, then hands the whole object to Proxy.doPay. Nothing
 * here validates values: unset strings stay null and the amount stays 0.
 */
package com.teldanex.proxy.classs;

/**
 * 充值信息
 */
public class PayInfo {
    //游戏自己定义的产品id
    private String productID;
    //产品金额
    private float amount;
    //产品名称
    private String productName;
    //产品描述
    private String productDes;
    //产品数量
    private int count = 1;
    //透传参数
    private String extension;
    //cp订单号
    private String cpOrder;

    public String getProductID() {
        return productID;
    }

    public float getAmount() {
        return amount;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductDes() {
        return productDes;
    }

    public int getCount() {
        return count;
    }

    public String getExtension() {
        return extension;
    }

    public String getCpOrder() {
        return cpOrder;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    /**
     * Bridge.pay sends this with two decimals, so finer precision is rounded away in the order
     * request.
     */
    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductDes(String productDes) {
        this.productDes = productDes;
    }

    /**
     * Defaults to 1, and Bridge.pay leaves it out of the order request.
     */
    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Sent as the "cpext" form field.
     */
    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setCpOrder(String cpOrder) {
        this.cpOrder = cpOrder;
    }
}

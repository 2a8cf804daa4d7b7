/*
 * Holds the store plugin and the one order in progress. init binds a Single and starts it with
 * SDKInner's activity and CallbackHandler, so SDKInner.init must come first. pay records the
 * order's fields before asking the store to pay. Store callbacks then read the paycode, price and
 * order id back through the getters. Each pay call overwrites the previous order.
 */
package com.telrodor.sdk.core;

import com.telrodor.sdk.core.extend.Single;

import java.util.Properties;
import java.util.UUID;

/**
 * 支付入口, 保存当前订单
 */
public class SingleInner {

    private static SingleInner singleInner;

    private Single single;

    private String payCode;

    private String realCode;

    private String price;

    private String orderId;

    private String extendParam;

    public static SingleInner getInstance() {
        if (singleInner == null) {
            singleInner = new SingleInner();
        }
        return singleInner;
    }

    private SingleInner() {
    }

    public void init(Single single) {
        this.single = single;
        single.init(SDKInner.getInstance().getActivity(), CallbackHandler.getInstance());
        Logger.d("TelroDorSDK", "SingleInner.init() -> Finish.");
    }

    /**
     * Reads "price,realCode" for payCode from PayCode.properties, keeps the order under a new
     * orderId, then starts the store's payment.
     */
    public void pay(String payCode, String extendParam) {
        Properties payCodeProp = Service.getProperties(SDKInner.getInstance().getActivity(), "PayCode");
        // A value such as "600,TD001" splits into price 600 and real code TD001, and the limit of
        // 2 keeps any further commas inside the real code. A paycode missing from the file takes
        // the default ",", which splits into two empty strings.
        String[] values = payCodeProp.getProperty(payCode, ",").split(",", 2);
        this.payCode = payCode;
        this.price = values[0];
        // A value with no comma, such as "600", gives a one-element array, so the real code
        // becomes empty.
        this.realCode = values.length > 1 ? values[1] : "";
        // A random UUID without its dashes gives 32 hex characters. It is new on every call, even
        // when the paycode repeats.
        this.orderId = UUID.randomUUID().toString().replace("-", "");
        this.extendParam = extendParam;
        Logger.d("TelroDorSDK", "SingleInner.pay() -> payCode=" + payCode + ", orderId=" + orderId);
        single.pay(payCode);
    }

    public String getPayCode() {
        return payCode;
    }

    public String getRealCode() {
        return realCode;
    }

    public String getPrice() {
        return price;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getExtendParam() {
        return extendParam;
    }
}

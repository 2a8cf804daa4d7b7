/*
 * Package-private holder of payment values, filled by QihooUtil.getQihooPayInfo and copied into
 * Intent extras by getPayIntent.
 */
package com.telrodor.sdk.store.qihoo;

/**
 * 360 支付参数, 由 QihooUtil.getPayIntent 放入 Intent
 */
public class QihooPayInfo {

    boolean fixed;

    String qihooUserId;

    String accessToken;

    // 金额, 单位: 分
    String moneyAmount;

    String productName;

    String productId;

    String appOrderId;
}

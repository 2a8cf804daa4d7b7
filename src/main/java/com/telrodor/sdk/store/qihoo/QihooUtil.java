/*
 * Builds the Intents that open the 360 SDK's container activity for login, account switch, payment
 * and sharing. Each Intent starts from a common base carrying a function code and an orientation
 * flag. The class also prepares payment data from SingleInner's current order and Qihoo's stored
 * login, and checks that a login result carries a user id. It also starts login again for a
 * pending paycode. The activity given to the constructor supplies the orientation, the package for
 * the component and the assets.
 */
package com.telrodor.sdk.store.qihoo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.telrodor.sdk.core.Service;
import com.telrodor.sdk.core.SingleInner;
import com.telrodor.sdk.core.Utils;
import com.telrodor.sdk.open.ShareInfo;
import com.telrodor.sdk.utils.qihoo.QihooUserInfo;

/**
 * 构造 360 SDK 各功能的 Intent
 */
public class QihooUtil {

    /**
     * Codes sent in the function_code extra to choose the container's function;
     * QihooMatrixCallBack compares incoming codes against the switch-account one.
     */
    static final int FUNCTION_CODE_LOGIN = 257;

    static final int FUNCTION_CODE_SWITCH_ACCOUNT = 258;

    static final int FUNCTION_CODE_PAY = 1025;

    static final int FUNCTION_CODE_SHARE = 2060;

    private Activity activity;

    public QihooUtil(Activity activity) {
        this.activity = activity;
    }

    public Intent getLoginIntent() {
        return getIntent(FUNCTION_CODE_LOGIN);
    }

    public Intent getSwitchAccountIntent() {
        return getIntent(FUNCTION_CODE_SWITCH_ACCOUNT);
    }

    public Intent getPayIntent(QihooPayInfo payInfo) {
        Intent intent = getIntent(FUNCTION_CODE_PAY);
        intent.putExtra("is_fixed", payInfo.fixed);
        intent.putExtra("qihoo_user_id", payInfo.qihooUserId);
        intent.putExtra("access_token", payInfo.accessToken);
        intent.putExtra("amount", payInfo.moneyAmount);
        intent.putExtra("product_name", payInfo.productName);
        intent.putExtra("product_id", payInfo.productId);
        intent.putExtra("app_order_id", payInfo.appOrderId);
        return intent;
    }

    public Intent getShareIntent(ShareInfo shareInfo) {
        Intent intent = getIntent(FUNCTION_CODE_SHARE);
        intent.putExtra("share_title", shareInfo.getTitle());
        intent.putExtra("share_desc", shareInfo.getDesc());
        return intent;
    }

    // screen_orientation 与 Qihoo.showExit 相同: 非竖屏为 true
    private Intent getIntent(int functionCode) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("screen_orientation", !Utils.isScreenOrientationPortrait(activity));
        bundle.putInt("function_code", functionCode);
        Intent intent = new Intent();
        // setClassName with a Context takes the activity's own package, so the container activity
        // has to be declared in this app.
        intent.setClassName(activity, "com.qihoo.gamecenter.sdk.activity.ContainerActivity");
        intent.putExtras(bundle);
        return intent;
    }

    public boolean checkLoginInfo(QihooUserInfo qihooUserInfo) {
        // A null result, or an id that is null or empty, fails; for example, new QihooUserInfo("",
        // "n") gives false.
        return qihooUserInfo != null && !TextUtils.isEmpty(qihooUserInfo.getId());
    }

    public void reLogin(String paycode) {
        Qihoo.getInstance().clearLoginResult();
        // The paycode is handed on so that the login callback can either resume this payment or
        // report it as failed.
        Qihoo.getInstance().login(paycode);
    }

    /**
     * Null when paycode is not SingleInner's current order or the order has no price.
     */
    public QihooPayInfo getQihooPayInfo(boolean isFixed, String paycode) {
        SingleInner order = SingleInner.getInstance();
        // Refuses a paycode other than the one SingleInner.pay last recorded. It also refuses an
        // order whose paycode had no entry in PayCode.properties, since that leaves the price
        // empty.
        if (!TextUtils.equals(paycode, order.getPayCode()) || TextUtils.isEmpty(order.getPrice())) {
            return null;
        }
        Qihoo qihoo = Qihoo.getInstance();
        QihooPayInfo payInfo = new QihooPayInfo();
        payInfo.fixed = isFixed;
        // Needs a stored login here, because the id is read straight from Qihoo's user info.
        payInfo.qihooUserId = qihoo.getmQihooUserInfo().getId();
        payInfo.accessToken = qihoo.getmAccessToken();
        // The price string from PayCode.properties passes through unchanged; QihooPayInfo notes
        // the amount is in fen, so 600 is taken as 600 fen.
        payInfo.moneyAmount = order.getPrice();
        // The product name comes from Qihoo.properties keyed by the paycode, and is empty when
        // there is no entry.
        payInfo.productName = Service.getProperties(activity, "Qihoo").getProperty(paycode, "");
        payInfo.productId = paycode;
        payInfo.appOrderId = order.getOrderId();
        return payInfo;
    }
}

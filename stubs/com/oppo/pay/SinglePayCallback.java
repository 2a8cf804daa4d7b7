// Stand-in for the OPPO SDK's single-pay callback, the type that OPPOSinglePayCallback proxies.
package com.oppo.pay;

public interface SinglePayCallback {

    void onSuccess(String resultMsg);

    void onFailure(String resultMsg, int resultCode);

    void onCallCarrierPay(Object payInfo, boolean bySelectSMSPay);
}

// Stand-in for the push store SDK's pay listener, the type that PushPayListener proxies.
package com.push.pay;

import java.util.Map;

public interface PayListener {

    void onSuccess();

    void onFailure(Map<String, String> result);
}

// Stand-in for the Qihoo SDK's callback holder.
package com.qihoo.gamecenter.sdk.protocols;

import android.content.Context;

public class CPCallBackMgr {

    /** Matrix asks the game through this, e.g. functionCode 258 to switch account. */
    public interface MatrixCallBack {

        void execute(Context context, int functionCode, String functionParams);
    }
}

// Stand-in for the Qihoo SDK's activity that hosts its pages.
package com.qihoo.gamecenter.sdk.activity;

import android.app.Activity;

public class ContainerActivity extends Activity {
}

// Stand-in for the Sogou single-game SDK's float menu: keeps its flag and whether it shows.
package com.sogou.singlegame.sdk.view;

public class FloatMenu {

    public final boolean flag;

    public boolean showing;

    public FloatMenu(boolean flag) {
        this.flag = flag;
    }

    public void show() {
        showing = true;
    }

    public void hide() {
        showing = false;
    }
}

/*
 * Backend record holding one text message; AboutActivity saves one per button press.
 */
package info.jason.launch.model;

import cn.bmob.v3.BmobObject;

public class liuyan extends BmobObject{
    private String liuyan;

    public String getLiuyan() {
        return liuyan;
    }

    public void setLiuyan(String liuyan) {
        this.liuyan = liuyan;
    }
}

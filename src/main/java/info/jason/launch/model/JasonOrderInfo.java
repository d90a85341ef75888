/*
 * Order record stored in the Bmob cloud backend and passed between screens. Extending BmobObject
 * lets it be fetched with BmobQuery. HistoryActivity does this by matching the userfrom or
 * provideuser column against the logged-in username. Implementing Serializable lets a fetched
 * order be put into a Bundle for the detail screen. Fields are public and also have plain getters
 * and setters with no checks, so any field may be null.
 */
package info.jason.launch.model;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.datatype.BmobFile;

import java.io.Serializable;

public class JasonOrderInfo extends BmobObject implements Serializable {
    /**
     * Fixed version number so an order serialized into an Intent Bundle deserializes against this
     * same class shape.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Field names double as backend column names: HistoryActivity filters on "userfrom" and
     * "provideuser" as string literals, so renaming those fields breaks its queries.
     */
    public String info;
    public String time;
    public String canteen;
    public String dst;
    public String tel;
    public String pay;
    public int status;
    public String userfrom; //下单用户
    public String userto;  //接单用户 默认为空
    /**
     * Compared with the current username when the history screen is opened with OrderType "1".
     */
    public String provideuser;  //接单用户 默认为空
    public String title;  //标题
    public BmobFile usericon;
    public BmobFile ordericon;

    public String getTitle() {
        return title;
    }

    public BmobFile getUsericon() {
        return usericon;
    }

    public void setUsericon(BmobFile usericon) {
        this.usericon = usericon;
    }

    public BmobFile getOrdericon() {
        return ordericon;
    }

    public void setOrdericon(BmobFile ordericon) {
        this.ordericon = ordericon;
    }

    public void setTitle(String title) {

        this.title = title;
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getProvideuser() {
        return provideuser;
    }

    public void setProvideuser(String provideuser) {
        this.provideuser = provideuser;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCanteen() {
        return canteen;
    }

    public void setCanteen(String canteen) {
        this.canteen = canteen;
    }

    public String getDst() {
        return dst;
    }

    public void setDst(String dst) {
        this.dst = dst;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getPay() {
        return pay;
    }

    public void setPay(String pay) {
        this.pay = pay;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUserfrom() {
        return userfrom;
    }

    public void setUserfrom(String userfrom) {
        this.userfrom = userfrom;
    }

    public String getUserto() {
        return userto;
    }

    public void setUserto(String userto) {
        this.userto = userto;
    }
}

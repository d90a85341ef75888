/*
 * A Bmob user record that adds a phone number, a sex code and an avatar file to the base user's
 * name and password. MainActivity hands it to the profile screen as an intent extra.
 */
package info.jason.launch.model;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.datatype.BmobFile;

public class JasonUser extends BmobUser {
    private String phone;
    /** 1 for 男, 2 for 女; null in an update keeps the stored value. */
    private Integer sex;
    private BmobFile icon;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public BmobFile getIcon() {
        return icon;
    }

    public void setIcon(BmobFile icon) {
        this.icon = icon;
    }
}

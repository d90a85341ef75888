package info.jason.launch.model;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.datatype.BmobFile;

/**
 * A user stored through Bmob. It is Serializable (through BmobObject) so MainActivity can hand it
 * to UserInfoSettingActivity as the "userinfo" extra.
 */
public class JasonUser extends BmobUser {
    private String phone;
    /**
     * 1 for 男, 2 for 女. An Integer, so an update that leaves it null keeps the stored value.
     */
    private Integer sex;
    private BmobFile icon;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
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

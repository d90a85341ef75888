/*
 * Plain serializable order record with the same text fields as JasonOrderInfo plus an int id, but
 * no backend base class or accessors.
 */
package info.jason.launch.model;

import java.io.Serializable;

public class OrderInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    public int id;
    public String info;
    public String time;
    public String canteen;
    public String dst;
    public String tel;
    public String pay;
    public int status;
    public String userfrom; //下单用户
    public String userto;  //接单用户 默认为空
    public String title;  //标题
}

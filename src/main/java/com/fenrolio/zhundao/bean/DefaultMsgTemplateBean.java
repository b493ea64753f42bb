/*
 * Holds one message template record: ids, a sort value, the template text, a type, a hit count and
 * a date string. The class has no @SerializedName annotations, so any mapper that binds by field
 * name needs JSON keys spelled exactly as the fields, including the mixed case of Msg_Info and
 * Msg_Hit.
 */
package com.fenrolio.zhundao.bean;

public class DefaultMsgTemplateBean {
    /**
     * id : 456
     * msg_id : 1
     * msg_sort : 1
     * Msg_Info : [验票员]你好，你的验票二维码如下：[二维码:150px]请以移动端二维码为准，谢谢。
     * msg_type : 4
     * Msg_Hit : 23
     * msg_date : 2017-03-31 16:12:56
     */

    private int id;
    private int msg_id;
    private int msg_sort;
    private String Msg_Info;
    private int msg_type;
    private int Msg_Hit;
    /**
     * The date is kept as raw text in the form shown above and is never parsed here.
     */
    private String msg_date;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(int msg_id) {
        this.msg_id = msg_id;
    }

    public int getMsg_sort() {
        return msg_sort;
    }

    public void setMsg_sort(int msg_sort) {
        this.msg_sort = msg_sort;
    }

    public String getMsg_Info() {
        return Msg_Info;
    }

    public void setMsg_Info(String Msg_Info) {
        this.Msg_Info = Msg_Info;
    }

    public int getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(int msg_type) {
        this.msg_type = msg_type;
    }

    public int getMsg_Hit() {
        return Msg_Hit;
    }

    public void setMsg_Hit(int Msg_Hit) {
        this.Msg_Hit = Msg_Hit;
    }

    public String getMsg_date() {
        return msg_date;
    }

    public void setMsg_date(String msg_date) {
        this.msg_date = msg_date;
    }
}

/*
 * Immutable pair of a title and an int resource id, both fixed by the constructor, since there are
 * no setters.
 */
package com.fenrolio.zhundao.bean;

public class InvitationEditItemBean {
    private String title;
    private int resId;

    public InvitationEditItemBean(String title, int resId) {
        this.title = title;
        this.resId = resId;
    }

    public String getTitle() {
        return title;
    }

    public int getResId() {
        return resId;
    }
}

/*
 * Describes one option with an id, a title and a selection flag, all set by the constructor. Only
 * the selection can change afterwards. The remaining fields have no setters and read null or false
 * unless something outside this class fills them.
 */
package com.fenrolio.zhundao.bean;

import java.io.Serializable;

public class ActivityOptionBean implements Serializable {
    private String id;
    private String title;
    private boolean select;
    private String inputType;
    private boolean required;
    /**
     * Two separate flags: hidden is read through isHidden and isHidden through isIsHidden, so the
     * two can disagree.
     */
    private boolean hidden;
    private boolean isHidden;
    private String placeholder;
    private String option;

    public ActivityOptionBean(String id, String title, boolean select) {
        this.id = id;
        this.title = title;
        this.select = select;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getInputType() {
        return inputType;
    }

    public boolean isRequired() {
        return required;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isHidden() {
        return hidden;
    }

    public boolean isIsHidden() {
        return isHidden;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public String getOption() {
        return option;
    }
}

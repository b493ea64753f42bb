/*
 * Tree node: each option holds a list of options of its own type, so options nest to any depth;
 * setOptions stores the caller's list itself, not a copy, so later changes to that list show here.
 */
package com.fenrolio.zhundao.bean;

import java.util.List;

public class MultiLevelOption {
    private String name;
    private String content;
    private List<MultiLevelOption> options;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<MultiLevelOption> getOptions() {
        return options;
    }

    public void setOptions(List<MultiLevelOption> options) {
        this.options = options;
    }
}

/*
 * Groups banner links under a category name and wraps each link, or a category title, as a section
 * row with a selection flag for a sectioned list adapter.
 */
package com.fenrolio.zhundao.bean;

import com.chad.library.adapter.base.entity.SectionEntity;
import java.util.List;

public class ActionBannerBean {
    private String category;
    private List<ListBean> list;

    public String getCategory() {
        return category;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String link;

        public String getLink() {
            return link;
        }
    }

    /**
     * The boolean constructor makes a header row that carries only the title; the ListBean one
     * makes an ordinary row.
     */
    public static class ActionBannerData extends SectionEntity<ListBean> {
        public boolean isSelect;

        public ActionBannerData(boolean isHeader, String header) {
            super(isHeader, header);
        }

        public ActionBannerData(ListBean t) {
            super(t);
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }
    }
}

/*
 * Holds one notice record whose sample JSON appears in the comment below. ID and AddTime are
 * Strings even though the sample shows a number and a date, so a numeric ID arrives as text and
 * the date is never parsed here.
 */
package com.fenrolio.zhundao.bean;

public class PartnerNoticeBean {

    /**
     * ID : 1
     * Title : 修修改你
     * Detail : 就能采摘到核七你
     * AddTime : 2017/4/24 20:16:36
     * Tag : null
     * Sortid : 0
     * Del : 0
     * Product : null
     * Img : null
     * Type : null
     * Keyword : null
     */

    private String ID;
    private String Title;
    private String Detail;
    private String AddTime;
    /**
     * Tag, Product, Img, Type and Keyword are typed Object and are null in the sample; any real
     * value arrives as whatever generic object the mapper produces, which callers must inspect and
     * cast before use.
     */
    private Object Tag;
    /**
     * Sortid and Del are ints, so they read as 0 when absent.
     */
    private int Sortid;
    private int Del;
    private Object Product;
    private Object Img;
    private Object Type;
    private Object Keyword;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getDetail() {
        return Detail;
    }

    public void setDetail(String Detail) {
        this.Detail = Detail;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String AddTime) {
        this.AddTime = AddTime;
    }

    public Object getTag() {
        return Tag;
    }

    public void setTag(Object Tag) {
        this.Tag = Tag;
    }

    public int getSortid() {
        return Sortid;
    }

    public void setSortid(int Sortid) {
        this.Sortid = Sortid;
    }

    public int getDel() {
        return Del;
    }

    public void setDel(int Del) {
        this.Del = Del;
    }

    public Object getProduct() {
        return Product;
    }

    public void setProduct(Object Product) {
        this.Product = Product;
    }

    public Object getImg() {
        return Img;
    }

    public void setImg(Object Img) {
        this.Img = Img;
    }

    public Object getType() {
        return Type;
    }

    public void setType(Object Type) {
        this.Type = Type;
    }

    public Object getKeyword() {
        return Keyword;
    }

    public void setKeyword(Object Keyword) {
        this.Keyword = Keyword;
    }
}

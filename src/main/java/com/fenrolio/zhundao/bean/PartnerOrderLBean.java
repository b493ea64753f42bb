/*
 * Holds one order record as mutable properties, each with a getter and setter and no logic of its
 * own. An instance is built with the implicit no-argument constructor, filled through the setters
 * and read back unchanged through the matching getters. Nothing checks ranges, nulls or agreement
 * between fields, so relations such as price, quantity and total hold only if the caller keeps
 * them.
 */
package com.fenrolio.zhundao.bean;

public class PartnerOrderLBean {

    private int ID;
    private String OutTradeNo;
    private String Name;
    /**
     * Price, Num and Total are independent: setting Price to 2.5 and Num to 4 leaves Total at 0.0
     * until setTotal is called, and setTotal may be given any other figure.
     */
    private double Price;
    private int Num;
    private double Total;
    private int PayType;
    private String TransactionId;
    /**
     * Times are kept as plain strings with no parsing or format check, so whatever text the caller
     * passes is stored as is.
     */
    private String PayTime;
    /**
     * IsPay and IsInvoice are ints, not booleans, so they can hold any int value; nothing here
     * limits them to 0 and 1.
     */
    private int IsPay;
    private int IsInvoice;
    /**
     * Object-typed fields accept any value, including null, and their getters hand it back without
     * conversion, so a caller must check the runtime type before casting.
     */
    private Object ReporterId;
    private Object AgentId;
    private Object Remark;
    private Object Recipients;
    private int Status;
    private Object Phone;
    private Object Address;
    private Object Standard;
    private int UserID;
    private int PID;
    private String AddTime;
    /**
     * A primitive boolean, so it reads false until set and can never be null, unlike the Object
     * fields around it.
     */
    private boolean IsDeleted;
    private Object BInvoiceId;
    /**
     * Config is a String rather than Object, so only text or null can be stored in it.
     */
    private String Config;
    private Object CouponNo;
    private Object Discount;
    private Object CouponTitle;
    private int ExpresStatus;
    private String ExpressNo;
    private String ExpressCompany;
    private int PartnerId;
    private String NickName;
    /**
     * The only field with an explicit initializer; 0 matches the int default, so a new bean
     * reports 0 until setAllCount runs.
     */
    private int allCount = 0;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getOutTradeNo() {
        return OutTradeNo;
    }

    public void setOutTradeNo(String OutTradeNo) {
        this.OutTradeNo = OutTradeNo;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public double getPrice() {
        return Price;
    }

    public void setPrice(double Price) {
        this.Price = Price;
    }

    public int getNum() {
        return Num;
    }

    public void setNum(int Num) {
        this.Num = Num;
    }

    public double getTotal() {
        return Total;
    }

    /**
     * Stores the value as given without comparing it to Price times Num.
     */
    public void setTotal(double Total) {
        this.Total = Total;
    }

    public int getPayType() {
        return PayType;
    }

    public void setPayType(int PayType) {
        this.PayType = PayType;
    }

    public String getTransactionId() {
        return TransactionId;
    }

    public void setTransactionId(String TransactionId) {
        this.TransactionId = TransactionId;
    }

    public String getPayTime() {
        return PayTime;
    }

    public void setPayTime(String PayTime) {
        this.PayTime = PayTime;
    }

    public int getIsPay() {
        return IsPay;
    }

    public void setIsPay(int IsPay) {
        this.IsPay = IsPay;
    }

    public int getIsInvoice() {
        return IsInvoice;
    }

    public void setIsInvoice(int IsInvoice) {
        this.IsInvoice = IsInvoice;
    }

    public Object getReporterId() {
        return ReporterId;
    }

    public void setReporterId(Object ReporterId) {
        this.ReporterId = ReporterId;
    }

    public Object getAgentId() {
        return AgentId;
    }

    public void setAgentId(Object AgentId) {
        this.AgentId = AgentId;
    }

    public Object getRemark() {
        return Remark;
    }

    public void setRemark(Object Remark) {
        this.Remark = Remark;
    }

    public Object getRecipients() {
        return Recipients;
    }

    public void setRecipients(Object Recipients) {
        this.Recipients = Recipients;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public Object getPhone() {
        return Phone;
    }

    public void setPhone(Object Phone) {
        this.Phone = Phone;
    }

    public Object getAddress() {
        return Address;
    }

    public void setAddress(Object Address) {
        this.Address = Address;
    }

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int UserID) {
        this.UserID = UserID;
    }

    public int getPID() {
        return PID;
    }

    public void setPID(int PID) {
        this.PID = PID;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String AddTime) {
        this.AddTime = AddTime;
    }

    /**
     * The boolean getter puts is in front of the full field name, so callers use isIsDeleted
     * rather than getIsDeleted or isDeleted.
     */
    public boolean isIsDeleted() {
        return IsDeleted;
    }

    public void setIsDeleted(boolean IsDeleted) {
        this.IsDeleted = IsDeleted;
    }

    public Object getStandard() {
        return Standard;
    }

    public void setStandard(Object Standard) {
        this.Standard = Standard;
    }

    public Object getBInvoiceId() {
        return BInvoiceId;
    }

    public void setBInvoiceId(Object BInvoiceId) {
        this.BInvoiceId = BInvoiceId;
    }

    public String getConfig() {
        return Config;
    }

    public void setConfig(String Config) {
        this.Config = Config;
    }

    public Object getCouponNo() {
        return CouponNo;
    }

    public void setCouponNo(Object CouponNo) {
        this.CouponNo = CouponNo;
    }

    public Object getDiscount() {
        return Discount;
    }

    public void setDiscount(Object Discount) {
        this.Discount = Discount;
    }

    public Object getCouponTitle() {
        return CouponTitle;
    }

    public void setCouponTitle(Object CouponTitle) {
        this.CouponTitle = CouponTitle;
    }

    public int getExpresStatus() {
        return ExpresStatus;
    }

    public void setExpresStatus(int ExpresStatus) {
        this.ExpresStatus = ExpresStatus;
    }

    public String getExpressNo() {
        return ExpressNo;
    }

    public void setExpressNo(String ExpressNo) {
        this.ExpressNo = ExpressNo;
    }

    public String getExpressCompany() {
        return ExpressCompany;
    }

    public void setExpressCompany(String ExpressCompany) {
        this.ExpressCompany = ExpressCompany;
    }

    /**
     * PartnerId is a plain int, so an unset bean reports 0 here.
     */
    public int getPartnerId() {
        return PartnerId;
    }

    public void setPartnerId(int PartnerId) {
        this.PartnerId = PartnerId;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String NickName) {
        this.NickName = NickName;
    }

    public int getAllCount() {
        return allCount;
    }

    public void setAllCount(int allCount) {
        this.allCount = allCount;
    }
}

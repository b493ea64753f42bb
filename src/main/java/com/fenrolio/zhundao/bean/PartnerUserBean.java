/*
 * Holds one user record as mutable properties with a getter and setter per field and no logic of
 * its own. Values set through the setters come back unchanged from the getters; nothing validates
 * them or keeps the counters and amounts consistent with each other.
 */
package com.fenrolio.zhundao.bean;

public class PartnerUserBean {

    /**
     * ID and UserId are separate int fields, so setting one never changes the other.
     */
    private int ID;
    private int UserId;
    private String HeadImgurl;
    private String Company;
    private String TrueName;
    private String NickName;
    /**
     * Sex is a plain int, so any value is accepted; nothing here restricts or maps it.
     */
    private int Sex;
    private String Mobile;
    private String Email;
    /**
     * Balance, Consume and TotalAmont are floats, which keep about seven significant digits:
     * 123456.78 is stored as 123456.78125.
     */
    private float Balance;
    private float Consume;
    private int GradeId;
    /**
     * VipTime and FirstOrderTime are typed Object, while the other times are Strings, so these two
     * may hold any value or null and must be type-checked before casting.
     */
    private Object VipTime;
    /**
     * String times are stored without parsing, so any text format passes through unchanged.
     */
    private String LastTime;
    private String RegisterTime;
    /**
     * The four counters are independent ints that default to 0; setting CheckInCount does not
     * change CheckInPeopleCount or any other count.
     */
    private int ActivityCount;
    private int JoinPeopleCount;
    private int CheckInCount;
    private int CheckInPeopleCount;
    private float TotalAmont;
    private Object FirstOrderTime;
    private String AddTime;
    /**
     * PartnerId defaults to 0 until setPartnerId is called.
     */
    private int PartnerId;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int UserId) {
        this.UserId = UserId;
    }

    public String getHeadImgurl() {
        return HeadImgurl;
    }

    public void setHeadImgurl(String HeadImgurl) {
        this.HeadImgurl = HeadImgurl;
    }

    public String getCompany() {
        return Company;
    }

    public void setCompany(String Company) {
        this.Company = Company;
    }

    public String getTrueName() {
        return TrueName;
    }

    public void setTrueName(String TrueName) {
        this.TrueName = TrueName;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String NickName) {
        this.NickName = NickName;
    }

    public int getSex() {
        return Sex;
    }

    public void setSex(int Sex) {
        this.Sex = Sex;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String Email) {
        this.Email = Email;
    }

    public float getBalance() {
        return Balance;
    }

    public void setBalance(float Balance) {
        this.Balance = Balance;
    }

    public float getConsume() {
        return Consume;
    }

    public void setConsume(float Consume) {
        this.Consume = Consume;
    }

    public int getGradeId() {
        return GradeId;
    }

    public void setGradeId(int GradeId) {
        this.GradeId = GradeId;
    }

    public Object getVipTime() {
        return VipTime;
    }

    public void setVipTime(Object VipTime) {
        this.VipTime = VipTime;
    }

    public String getLastTime() {
        return LastTime;
    }

    public void setLastTime(String LastTime) {
        this.LastTime = LastTime;
    }

    public String getRegisterTime() {
        return RegisterTime;
    }

    public void setRegisterTime(String RegisterTime) {
        this.RegisterTime = RegisterTime;
    }

    public int getActivityCount() {
        return ActivityCount;
    }

    public void setActivityCount(int ActivityCount) {
        this.ActivityCount = ActivityCount;
    }

    public int getJoinPeopleCount() {
        return JoinPeopleCount;
    }

    public void setJoinPeopleCount(int JoinPeopleCount) {
        this.JoinPeopleCount = JoinPeopleCount;
    }

    public int getCheckInCount() {
        return CheckInCount;
    }

    public void setCheckInCount(int CheckInCount) {
        this.CheckInCount = CheckInCount;
    }

    public int getCheckInPeopleCount() {
        return CheckInPeopleCount;
    }

    public void setCheckInPeopleCount(int CheckInPeopleCount) {
        this.CheckInPeopleCount = CheckInPeopleCount;
    }

    public float getTotalAmont() {
        return TotalAmont;
    }

    /**
     * Stores the amount as given; it is not derived from Balance or Consume.
     */
    public void setTotalAmont(float TotalAmont) {
        this.TotalAmont = TotalAmont;
    }

    public Object getFirstOrderTime() {
        return FirstOrderTime;
    }

    public void setFirstOrderTime(Object FirstOrderTime) {
        this.FirstOrderTime = FirstOrderTime;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String AddTime) {
        this.AddTime = AddTime;
    }

    public int getPartnerId() {
        return PartnerId;
    }

    public void setPartnerId(int PartnerId) {
        this.PartnerId = PartnerId;
    }
}

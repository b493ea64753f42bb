/*
 * Holds one activity's detail record and lets Android pass it between components inside a Parcel.
 * writeToParcel and the Parcel constructor walk the same fields in the same order with matching
 * Parcel types. The nested fee type has its own pair of parcel methods, which the outer methods
 * call through the fee list. Booleans travel as one byte each. A field added, removed or re-typed
 * must change in both methods at the same position, or every value read after it shifts and comes
 * back wrong.
 */
package com.fenrolio.zhundao.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Plain field holder: getters and setters only store and return, with no checks, so nulls and any
 * int values pass through unchanged.
 */
public class ActivityDetailBean implements Parcelable {

    private int ID;//活动ID
    private String AddTime;
    private String Title;
    private String TimeStart;
    private String Address;
    private String EndTime;
    private String Content;
    private String TimeStop;
    private String StartTime;
    private String UserInfo;
    private int HasJoinNum;
    private int UserLimit;
    private String BackImgurl;
    private String BackImgurl_act_list;
    private String ShareImgurl;
    private String TimeSure;
    private int Status;
    private int Fee;
    private int UserID;//发起人ID
    private String ExtraUserInfo;
    private boolean Alert;
    private String PassCode;
    private int ClickNo;
    private boolean IsPublic;
    private boolean IsExamine;
    private boolean SendSms;
    private int HideInfo;
    /**
     * Stored as float here, while each fee's Amount is a double; the parcel methods use writeFloat
     * and readFloat to match.
     */
    private float Amount;
    private int ActivityGenre;
    private String Config;
    /**
     * Both coordinates are doubles and travel with writeDouble and readDouble, after Config and
     * before the fee list.
     */
    private double Lng;
    private double Lat;
    private String WaitExamine;
    /**
     * May be null; the parcel methods carry a null list back as null rather than as an empty list.
     */
    private List<ActivityFeesBean> ActivityFees;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String AddTime) {
        this.AddTime = AddTime;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getTimeStart() {
        return TimeStart;
    }

    public void setTimeStart(String TimeStart) {
        this.TimeStart = TimeStart;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String EndTime) {
        this.EndTime = EndTime;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public String getTimeStop() {
        return TimeStop;
    }

    public void setTimeStop(String TimeStop) {
        this.TimeStop = TimeStop;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String StartTime) {
        this.StartTime = StartTime;
    }

    public String getUserInfo() {
        return UserInfo;
    }

    public void setUserInfo(String UserInfo) {
        this.UserInfo = UserInfo;
    }

    public int getHasJoinNum() {
        return HasJoinNum;
    }

    public void setHasJoinNum(int HasJoinNum) {
        this.HasJoinNum = HasJoinNum;
    }

    public int getUserLimit() {
        return UserLimit;
    }

    public void setUserLimit(int UserLimit) {
        this.UserLimit = UserLimit;
    }

    public String getBackImgurl() {
        return BackImgurl;
    }

    public void setBackImgurl(String BackImgurl) {
        this.BackImgurl = BackImgurl;
    }

    public String getBackImgurl_act_list() {
        return BackImgurl_act_list;
    }

    /**
     * Assigns the field directly; the parameter name differs in case, so no this. prefix is
     * needed.
     */
    public void setBackImgurl_act_list(String backImgurl_act_list) {
        BackImgurl_act_list = backImgurl_act_list;
    }

    public String getShareImgurl() {
        return ShareImgurl;
    }

    public void setShareImgurl(String ShareImgurl) {
        this.ShareImgurl = ShareImgurl;
    }

    public String getTimeSure() {
        return TimeSure;
    }

    public void setTimeSure(String TimeSure) {
        this.TimeSure = TimeSure;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public int getFee() {
        return Fee;
    }

    public void setFee(int Fee) {
        this.Fee = Fee;
    }

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int UserID) {
        this.UserID = UserID;
    }

    public String getExtraUserInfo() {
        return ExtraUserInfo;
    }

    public void setExtraUserInfo(String ExtraUserInfo) {
        this.ExtraUserInfo = ExtraUserInfo;
    }

    public boolean isAlert() {
        return Alert;
    }

    public void setAlert(boolean Alert) {
        this.Alert = Alert;
    }

    public String getPassCode() {
        return PassCode;
    }

    public void setPassCode(String PassCode) {
        this.PassCode = PassCode;
    }

    public int getClickNo() {
        return ClickNo;
    }

    public void setClickNo(int ClickNo) {
        this.ClickNo = ClickNo;
    }

    /**
     * Boolean getters on Is-prefixed fields gain a second Is in their names, as here and in
     * isIsExamine.
     */
    public boolean isIsPublic() {
        return IsPublic;
    }

    public void setIsPublic(boolean IsPublic) {
        this.IsPublic = IsPublic;
    }

    public boolean isIsExamine() {
        return IsExamine;
    }

    public void setIsExamine(boolean IsExamine) {
        this.IsExamine = IsExamine;
    }

    public boolean isSendSms() {
        return SendSms;
    }

    public void setSendSms(boolean SendSms) {
        this.SendSms = SendSms;
    }

    public int getHideInfo() {
        return HideInfo;
    }

    public void setHideInfo(int HideInfo) {
        this.HideInfo = HideInfo;
    }

    public float getAmount() {
        return Amount;
    }

    public void setAmount(float Amount) {
        this.Amount = Amount;
    }

    public int getActivityGenre() {
        return ActivityGenre;
    }

    public void setActivityGenre(int ActivityGenre) {
        this.ActivityGenre = ActivityGenre;
    }

    public String getConfig() {
        return Config;
    }

    public void setConfig(String Config) {
        this.Config = Config;
    }

    public double getLng() {
        return Lng;
    }

    public void setLng(double Lng) {
        this.Lng = Lng;
    }

    public double getLat() {
        return Lat;
    }

    public void setLat(double Lat) {
        this.Lat = Lat;
    }

    /**
     * A second accessor pair over the same IsExamine field as isIsExamine and setIsExamine; a
     * write through either pair is seen by both.
     */
    public boolean isExamine() {
        return IsExamine;
    }

    public void setExamine(boolean examine) {
        IsExamine = examine;
    }

    public String getWaitExamine() {
        return WaitExamine;
    }

    public void setWaitExamine(String waitExamine) {
        WaitExamine = waitExamine;
    }

    /**
     * Returns the stored list itself, not a copy, so edits by the caller change this bean.
     */
    public List<ActivityFeesBean> getActivityFees() {
        return ActivityFees;
    }

    public void setActivityFees(List<ActivityFeesBean> ActivityFees) {
        this.ActivityFees = ActivityFees;
    }

    /**
     * One fee entry of the activity; it is parcelled on its own so the outer list can be written
     * with writeTypedList and rebuilt through its CREATOR.
     */
    public static class ActivityFeesBean implements Parcelable {

        private int ID;
        private String AddTime;
        private boolean IsDeleted;
        private String Title;
        /**
         * Fee amount is a double, unlike the float Amount of the outer class.
         */
        private double Amount;
        private int Consume;
        private int Limit;
        private int ActivityID;
        private int UserID;
        private int OrderNo;
        private int Status;
        private String Description;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getAddTime() {
            return AddTime;
        }

        public void setAddTime(String AddTime) {
            this.AddTime = AddTime;
        }

        public boolean isIsDeleted() {
            return IsDeleted;
        }

        public void setIsDeleted(boolean IsDeleted) {
            this.IsDeleted = IsDeleted;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public double getAmount() {
            return Amount;
        }

        public void setAmount(double Amount) {
            this.Amount = Amount;
        }

        public int getConsume() {
            return Consume;
        }

        public void setConsume(int Consume) {
            this.Consume = Consume;
        }

        public int getLimit() {
            return Limit;
        }

        public void setLimit(int Limit) {
            this.Limit = Limit;
        }

        public int getActivityID() {
            return ActivityID;
        }

        public void setActivityID(int ActivityID) {
            this.ActivityID = ActivityID;
        }

        public int getUserID() {
            return UserID;
        }

        public void setUserID(int UserID) {
            this.UserID = UserID;
        }

        public int getOrderNo() {
            return OrderNo;
        }

        public void setOrderNo(int OrderNo) {
            this.OrderNo = OrderNo;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public String getDescription() {
            return Description;
        }

        public void setDescription(String Description) {
            this.Description = Description;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order here is the contract with the Parcel constructor below: ID, AddTime,
            // IsDeleted, Title, Amount, then the six ints, then Description.
            dest.writeInt(this.ID);
            dest.writeString(this.AddTime);
            // The flag is sent as a single byte, true as 1 and false as 0; the reader treats any
            // non-zero byte as true.
            dest.writeByte(this.IsDeleted ? (byte) 1 : (byte) 0);
            dest.writeString(this.Title);
            dest.writeDouble(this.Amount);
            dest.writeInt(this.Consume);
            dest.writeInt(this.Limit);
            dest.writeInt(this.ActivityID);
            dest.writeInt(this.UserID);
            dest.writeInt(this.OrderNo);
            dest.writeInt(this.Status);
            dest.writeString(this.Description);
        }

        /**
         * Leaves every field at its Java default: 0, false or null.
         */
        public ActivityFeesBean() {
        }

        /**
         * Must read in exactly the order writeToParcel writes; reading Amount with readInt instead
         * of readDouble, for example, would misalign every later field.
         */
        protected ActivityFeesBean(Parcel in) {
            this.ID = in.readInt();
            this.AddTime = in.readString();
            // Non-zero byte means true, matching the 1 or 0 written above.
            this.IsDeleted = in.readByte() != 0;
            this.Title = in.readString();
            this.Amount = in.readDouble();
            this.Consume = in.readInt();
            this.Limit = in.readInt();
            this.ActivityID = in.readInt();
            this.UserID = in.readInt();
            this.OrderNo = in.readInt();
            this.Status = in.readInt();
            this.Description = in.readString();
        }

        /**
         * Android finds this static field by name to rebuild instances; createFromParcel defers to
         * the Parcel constructor.
         */
        public static final Parcelable.Creator<ActivityFeesBean> CREATOR = new Parcelable.Creator<ActivityFeesBean>() {
            @Override
            public ActivityFeesBean createFromParcel(Parcel source) {
                return new ActivityFeesBean(source);
            }

            @Override
            public ActivityFeesBean[] newArray(int size) {
                // Returns an array of the requested size with every slot null.
                return new ActivityFeesBean[size];
            }
        };
    }

    /**
     * Zero means the parcel holds no file descriptors; neither this object nor its fees write any.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write below pairs with the read at the same position in the Parcel constructor,
        // using the same Parcel type.
        dest.writeInt(this.ID);
        dest.writeString(this.AddTime);
        dest.writeString(this.Title);
        dest.writeString(this.TimeStart);
        dest.writeString(this.Address);
        dest.writeString(this.EndTime);
        dest.writeString(this.Content);
        dest.writeString(this.TimeStop);
        dest.writeString(this.StartTime);
        dest.writeString(this.UserInfo);
        dest.writeInt(this.HasJoinNum);
        dest.writeInt(this.UserLimit);
        dest.writeString(this.BackImgurl);
        dest.writeString(this.ShareImgurl);
        dest.writeString(this.TimeSure);
        dest.writeInt(this.Status);
        dest.writeInt(this.Fee);
        dest.writeInt(this.UserID);
        dest.writeString(this.ExtraUserInfo);
        // Each of the four boolean flags takes one byte, 1 for true and 0 for false.
        dest.writeByte(this.Alert ? (byte) 1 : (byte) 0);
        dest.writeString(this.PassCode);
        dest.writeInt(this.ClickNo);
        dest.writeByte(this.IsPublic ? (byte) 1 : (byte) 0);
        dest.writeByte(this.IsExamine ? (byte) 1 : (byte) 0);
        dest.writeByte(this.SendSms ? (byte) 1 : (byte) 0);
        dest.writeInt(this.HideInfo);
        dest.writeFloat(this.Amount);
        dest.writeInt(this.ActivityGenre);
        dest.writeString(this.Config);
        dest.writeDouble(this.Lng);
        dest.writeDouble(this.Lat);
        // writeTypedList writes the list size and then each fee through
        // ActivityFeesBean.writeToParcel; a null list is written as size -1.
        dest.writeTypedList(this.ActivityFees);
    }

    /**
     * Leaves every field at its Java default, with ActivityFees null.
     */
    public ActivityDetailBean() {
    }

    /**
     * Mirror of writeToParcel: reads each value with the matching type in the same order, so the
     * int written for ID is read back as an int before AddTime's string.
     */
    protected ActivityDetailBean(Parcel in) {
        this.ID = in.readInt();
        this.AddTime = in.readString();
        this.Title = in.readString();
        this.TimeStart = in.readString();
        this.Address = in.readString();
        this.EndTime = in.readString();
        this.Content = in.readString();
        this.TimeStop = in.readString();
        this.StartTime = in.readString();
        this.UserInfo = in.readString();
        this.HasJoinNum = in.readInt();
        this.UserLimit = in.readInt();
        this.BackImgurl = in.readString();
        this.ShareImgurl = in.readString();
        this.TimeSure = in.readString();
        this.Status = in.readInt();
        this.Fee = in.readInt();
        this.UserID = in.readInt();
        this.ExtraUserInfo = in.readString();
        // Any non-zero byte reads as true, so the 1 or 0 bytes written above restore each flag
        // exactly.
        this.Alert = in.readByte() != 0;
        this.PassCode = in.readString();
        this.ClickNo = in.readInt();
        this.IsPublic = in.readByte() != 0;
        this.IsExamine = in.readByte() != 0;
        this.SendSms = in.readByte() != 0;
        this.HideInfo = in.readInt();
        // readFloat matches the writeFloat above; reading a double here would consume eight bytes
        // and shift ActivityGenre and everything after it.
        this.Amount = in.readFloat();
        this.ActivityGenre = in.readInt();
        this.Config = in.readString();
        this.Lng = in.readDouble();
        this.Lat = in.readDouble();
        // Rebuilds the fee list through the nested CREATOR; a stored size of -1 yields null
        // instead of an empty list, so getActivityFees can return null.
        this.ActivityFees = in.createTypedArrayList(ActivityDetailBean.ActivityFeesBean.CREATOR);
    }

    /**
     * Required by Android to unmarshal this type; createFromParcel delegates to the protected
     * Parcel constructor.
     */
    public static final Parcelable.Creator<ActivityDetailBean> CREATOR = new Parcelable.Creator<ActivityDetailBean>() {
        @Override
        public ActivityDetailBean createFromParcel(Parcel source) {
            return new ActivityDetailBean(source);
        }

        @Override
        public ActivityDetailBean[] newArray(int size) {
            // Allocates the requested size with every slot null.
            return new ActivityDetailBean[size];
        }
    };
}

/*
 * Builds a request body whose BusinessCode starts as Log_InsertPrintLog and whose Data payload
 * describes one print event: activity, admin user, check-in, user, a code, a time and a From
 * value. Callers fill the payload through getData() and its setters.
 */
package com.fenrolio.zhundao.bean;

public class InsertPrintLogBean {

    private String BusinessCode = "Log_InsertPrintLog";
    /**
     * Created eagerly, so getData() returns a usable object at once and becomes null only if
     * setData(null) is called.
     */
    private DataBean Data = new DataBean();

    public String getBusinessCode() {
        return BusinessCode;
    }

    public void setBusinessCode(String BusinessCode) {
        this.BusinessCode = BusinessCode;
    }

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public static class DataBean {

        private String ActivityId;
        private String AdminUserId;
        private String CheckInId;
        private String UserId;
        /**
         * Every identifier here is a String, so numeric ids must be turned into text before being
         * set.
         */
        private String VCode;
        private String AddTime;
        /**
         * Starts as Android; setFrom overrides it for this payload only.
         */
        private String From = "Android";

        public String getActivityId() {
            return ActivityId;
        }

        public void setActivityId(String ActivityId) {
            this.ActivityId = ActivityId;
        }

        public String getAdminUserId() {
            return AdminUserId;
        }

        public void setAdminUserId(String AdminUserId) {
            this.AdminUserId = AdminUserId;
        }

        public String getCheckInId() {
            return CheckInId;
        }

        public void setCheckInId(String CheckInId) {
            this.CheckInId = CheckInId;
        }

        public String getUserId() {
            return UserId;
        }

        public void setUserId(String UserId) {
            this.UserId = UserId;
        }

        public String getVCode() {
            return VCode;
        }

        public void setVCode(String VCode) {
            this.VCode = VCode;
        }

        public String getAddTime() {
            return AddTime;
        }

        public void setAddTime(String AddTime) {
            this.AddTime = AddTime;
        }

        public String getFrom() {
            return From;
        }

        public void setFrom(String From) {
            this.From = From;
        }
    }
}

/*
 * Groups the personal-center data into four nested beans for VIP status, teacher role, messages
 * and admin role. Each bean is reached through a getter and setter on the outer object. The beans
 * hold int flags or strings with no checks, so a section the source omits is null and a flag it
 * omits is 0.
 */
package com.renredor.cn.renredor.entity;

/**
 * 个人中心的所有信息
 */

public class MineInfo {

    /**
     * Any of these four may be null, so check a section before calling its getters.
     */
    private VipDataBean vipData;
    private TeacherDataBean teacherData;
    private MessageDataBean messageData;
    private AdminDataBean adminData;

    public VipDataBean getVipData() {
        return vipData;
    }

    public void setVipData(VipDataBean vipData) {
        this.vipData = vipData;
    }

    public TeacherDataBean getTeacherData() {
        return teacherData;
    }

    public void setTeacherData(TeacherDataBean teacherData) {
        this.teacherData = teacherData;
    }

    public MessageDataBean getMessageData() {
        return messageData;
    }

    public void setMessageData(MessageDataBean messageData) {
        this.messageData = messageData;
    }

    public AdminDataBean getAdminData() {
        return adminData;
    }

    public void setAdminData(AdminDataBean adminData) {
        this.adminData = adminData;
    }

    public static class VipDataBean {
        /**
         * vipType: 0 普通用户；1.一年vip;2.15天vip;3.终身vip
         */

        private int isVip;
        /**
         * Kept as a string; nothing here parses it.
         */
        private String vipStopDate;
        private String vipName;
        /**
         * Holds the codes 0 to 3 listed in the comment above. isVip is a separate flag, and
         * nothing here keeps the two consistent.
         */
        private int vipType;

        public int getIsVip() {
            return isVip;
        }

        public void setIsVip(int isVip) {
            this.isVip = isVip;
        }

        public String getVipStopDate() {
            return vipStopDate;
        }

        public void setVipStopDate(String vipStopDate) {
            this.vipStopDate = vipStopDate;
        }

        public String getVipName() {
            return vipName;
        }

        public void setVipName(String vipName) {
            this.vipName = vipName;
        }

        public int getVipType() {
            return vipType;
        }

        public void setVipType(int vipType) {
            this.vipType = vipType;
        }
    }

    /**
     * Each of these last three beans wraps one int flag.
     */
    public static class TeacherDataBean {

        private int isTeacher;

        public int getIsTeacher() {
            return isTeacher;
        }

        public void setIsTeacher(int isTeacher) {
            this.isTeacher = isTeacher;
        }
    }

    public static class MessageDataBean {

        /**
         * A flag, not a count; MessageNum holds the count.
         */
        private int hasMessage;

        public int getHasMessage() {
            return hasMessage;
        }

        public void setHasMessage(int hasMessage) {
            this.hasMessage = hasMessage;
        }
    }

    public static class AdminDataBean {

        private int isAdmin;

        public int getIsAdmin() {
            return isAdmin;
        }

        public void setIsAdmin(int isAdmin) {
            this.isAdmin = isAdmin;
        }
    }
}

/*
 * Holds the logged-in user's record and the configuration attached to it, which SharedPrefUtil
 * caches and stores as JSON. Flag fields are kept as ints and exposed as booleans, with only the
 * value 1 counting as true. The single grade field backs several accessor pairs. A set of lookup
 * methods turns grade, volume and subject numbers into Chinese display labels and returns an empty
 * string for any number they do not map.
 */
package com.dalbelia.baseres.bean;

import java.util.List;

public class LoginBean {
    private int userId;
    private String pwd;
    private String mob;
    private int grade;
    private String nickName;
    private String eMail;
    private String tokenId;
    private String endTime;
    private String createTime; //创建时间
    /**
     * 1 means VIP. It is read and written through the boolean getIsVip and setIsVip, which convert
     * to and from 1 and 0.
     */
    private int isVip;
    private String statTime;
    private int state;
    private String updateTime;
    private int volume;
    /**
     * Null until setConfigMap is called or a deserialized record supplies it, so callers of
     * getConfigMap must allow for null.
     */
    private ConfigMapBean configMap;

    /**
     * Settings carried with the login record. All fields are plain, with direct accessors, except
     * remarkSwitch, whose getter turns the int into a boolean.
     */
    public static class ConfigMapBean {
        private String kefuPhone;
        private String tokenUrl;
        private int tokenTime;
        private String baiduToken;
        private String vipImg;
        private int canFreeReadPage;
        private int remarkSecond;//评论时间
        private int remarkSwitch;//评论开关
        private int urlCount;
        private int time;
        private String kefuWx;
        /**
         * Both lists stay null until they are set, and their getters return the stored list itself
         * rather than a copy.
         */
        private List<String> bannerInfo;
        private List<VipPricesBean> vipPrices;

        public String getTokenUrl() {
            return tokenUrl;
        }

        public void setTokenUrl(String tokenUrl) {
            this.tokenUrl = tokenUrl;
        }

        public int getTokenTime() {
            return tokenTime;
        }

        public void setTokenTime(int tokenTime) {
            this.tokenTime = tokenTime;
        }

        public String getKefuPhone() {
            return kefuPhone;
        }

        public void setKefuPhone(String kefuPhone) {
            this.kefuPhone = kefuPhone;
        }

        public String getBaiduToken() {
            return baiduToken;
        }

        public void setBaiduToken(String baiduToken) {
            this.baiduToken = baiduToken;
        }

        public String getVipImg() {
            return vipImg;
        }

        public void setVipImg(String vipImg) {
            this.vipImg = vipImg;
        }

        public int getCanFreeReadPage() {
            return canFreeReadPage;
        }

        public void setCanFreeReadPage(int canFreeReadPage) {
            this.canFreeReadPage = canFreeReadPage;
        }

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }

        /**
         * True only when the stored value is exactly 1; 0, 2 and the default 0 all give false.
         */
        public boolean getRemarkSwitch() {
            return remarkSwitch == 1;
        }

        public void setRemarkSwitch(int remarkSwitch) {
            this.remarkSwitch = remarkSwitch;
        }

        public int getRemarkSecond() {
            return remarkSecond;
        }

        public void setRemarkSecond(int remarkSecond) {
            this.remarkSecond = remarkSecond;
        }

        public String getKefuWx() {
            return kefuWx;
        }

        public void setKefuWx(String kefuWx) {
            this.kefuWx = kefuWx;
        }

        public int getUrlCount() {
            return urlCount;
        }

        public void setUrlCount(int urlCount) {
            this.urlCount = urlCount;
        }

        public List<String> getBannerInfo() {
            return bannerInfo;
        }

        public void setBannerInfo(List<String> bannerInfo) {
            this.bannerInfo = bannerInfo;
        }

        public List<VipPricesBean> getVipPrices() {
            return vipPrices;
        }

        public void setVipPrices(List<VipPricesBean> vipPrices) {
            this.vipPrices = vipPrices;
        }

        /**
         * One entry of the vipPrices list: an int price with a title and a message.
         */
        public static class VipPricesBean {
            private int price;
            private String title;
            private String message;

            public int getPrice() {
                return price;
            }

            public void setPrice(int price) {
                this.price = price;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getMessage() {
                return message;
            }

            public void setMessage(String message) {
                this.message = message;
            }
        }
    }


    public int getGrade() {
        return grade;
    }

    /**
     * Returns the same value as getGrade; getNowGarden and setNowGarden also read and write this
     * grade field.
     */
    public int getGradeId() {
        return grade;
    }

    public int getVolume() {
        return volume;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getMob() {
        return mob;
    }

    public void setMob(String mob) {
        this.mob = mob;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String geteMail() {
        return eMail;
    }

    public void seteMail(String eMail) {
        this.eMail = eMail;
    }

    public int getNowGarden() {
        return grade;
    }

    public void setNowGarden(int nowGarden) {
        this.grade = nowGarden;
    }

    public String getNickName() {
        return nickName;
    }

    /**
     * Maps 1 to 6 to the labels for first through sixth grade, and 0, 7 or any negative number
     * give an empty string. Unlike the overload below, this uses the argument and not the grade
     * field.
     */
    public String getGardenName(int grade) {
        switch (grade) {
            case 1:
                return "一年级";
            case 2:
                return "二年级";
            case 3:
                return "三年级";
            case 4:
                return "四年级";
            case 5:
                return "五年级";
            case 6:
                return "六年级";
            default:
                break;
        }
        return "";
    }

    /**
     * Applies the same mapping to this record's grade field; for example, grade 3 returns the
     * third-grade label.
     */
    public String getGardenName() {
        switch (grade) {
            case 1:
                return "一年级";
            case 2:
                return "二年级";
            case 3:
                return "三年级";
            case 4:
                return "四年级";
            case 5:
                return "五年级";
            case 6:
                return "六年级";
            default:
                break;
        }
        return "";
    }

    /**
     * 0 gives the label for the first (upper) volume, 1 gives the second (lower) volume, and any
     * other number gives "". A record whose volume was never set holds 0 and so reads as the first
     * volume.
     */
    public String getVolumeName() {
        switch (volume) {
            case 0:
                return "上册";
            case 1:
                return "下册";
            default:
                break;
        }
        return "";
    }

    /**
     * Maps 1, 2 and 3 to the Chinese, mathematics and English subject labels, and other numbers
     * give "". It does not read any of the object's fields.
     */
    public String getSubjectName(int subject) {
        switch (subject) {
            case 1:
                return "语文";
            case 2:
                return "数学";
            case 3:
                return "英语";
            default:
                break;
        }
        return "";
    }

    public boolean getIsVip() {
        return isVip == 1;
    }

    /**
     * Stores true as 1 and false as 0, so getIsVip returns exactly what was set here.
     */
    public void setIsVip(boolean isVip) {
        this.isVip = isVip ? 1 : 0;
    }

    public String getStatTime() {
        return statTime;
    }

    public void setStatTime(String statTime) {
        this.statTime = statTime;
    }

    public ConfigMapBean getConfigMap() {
        return configMap;
    }

    public void setConfigMap(ConfigMapBean configMap) {
        this.configMap = configMap;
    }

    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}

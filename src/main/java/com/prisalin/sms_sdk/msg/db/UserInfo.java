/*
 * Plain data holder for the signed-in user's profile, credentials and settings, with a nested
 * AreaBean for city and company names. Values are only read and written through the accessors;
 * none is checked, trimmed or derived here.
 */
package com.prisalin.sms_sdk.msg.db;

/**
 * 当前登录用户（CommonUtil 存取于偏好设置）
 */
public class UserInfo {
    /**
     * Every string field starts null until its setter runs.
     */
    private String token, publicKey, company, dev1, dev2, empid, devst, mobile, pass, passst, name, alipay, openid, headUrl, superiorNo, certificateNo, siteName, noteAccountId, appid, accessKey, environment;
    /**
     * Starts at 0 until setUploadLimit is called.
     */
    private int uploadLimit;
    /**
     * Stays null until setArea, so callers must check it before reading city or company names.
     */
    private AreaBean area;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getDev1() {
        return dev1;
    }

    public void setDev1(String dev1) {
        this.dev1 = dev1;
    }

    public String getDev2() {
        return dev2;
    }

    public void setDev2(String dev2) {
        this.dev2 = dev2;
    }

    public String getEmpid() {
        return empid;
    }

    public void setEmpid(String empid) {
        this.empid = empid;
    }

    public String getDevst() {
        return devst;
    }

    public void setDevst(String devst) {
        this.devst = devst;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPass() {
        return pass;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }

    public String getPassst() {
        return passst;
    }

    public void setPassst(String passst) {
        this.passst = passst;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAlipay() {
        return alipay;
    }

    public void setAlipay(String alipay) {
        this.alipay = alipay;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getSuperiorNo() {
        return superiorNo;
    }

    public void setSuperiorNo(String superiorNo) {
        this.superiorNo = superiorNo;
    }

    public String getCertificateNo() {
        return certificateNo;
    }

    public void setCertificateNo(String certificateNo) {
        this.certificateNo = certificateNo;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public void setNoteAccountId(String noteAccountId) {
        this.noteAccountId = noteAccountId;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    public void setEnvironment(String environment) {
        this.environment = environment;
    }

    public int getUploadLimit() {
        return uploadLimit;
    }

    public void setUploadLimit(int uploadLimit) {
        this.uploadLimit = uploadLimit;
    }

    public AreaBean getArea() {
        return area;
    }

    public void setArea(AreaBean area) {
        this.area = area;
    }

    /**
     * Static, so an AreaBean can be created without an enclosing UserInfo.
     */
    public static class AreaBean {
        /**
         * Field names keep their underscores, and the accessors mirror them.
         */
        private String city_name, company_name;

        public String getCity_name() {
            return city_name;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }

        public String getCompany_name() {
            return company_name;
        }

        public void setCompany_name(String company_name) {
            this.company_name = company_name;
        }
    }
}

/*
 * Describes the player's character for the channel layer. Bridge.submitRoleInfo and Bridge.pay
 * pass it to Proxy unchanged. Balance, gender, role ID, role name and power each have two
 * getter/setter pairs on the same field, so a write through one name is read through the other.
 * Gender starts as Gender.Unknow, while submitType starts as null rather than SubmitType.Unknow.
 */
package com.teldanex.proxy.classs;

/**
 * 角色信息
 */
public class RoleInfo {
    // 角色所属服务器ID
    private String serverID;
    // 角色所属服务器名称
    private String serverName;
    // 游戏自己定义的角色ID
    private String roleID;
    // 角色名称
    private String roleName;
    // 提交类型（创建角色、进入游戏、角色升级）
    private SubmitType submitType;
    // 角色所属帮派ID
    private String partyID;
    // 角色所属帮派名称
    private String partyName;
    // 角色在帮派铺位值
    private String partyRoleID;
    // 角色在帮派铺位名称
    private String partyRoleName;
    // 角色等级
    private int roleLevel;
    //角色职业ID
    private String professionID;
    // 角色职业名称
    private String professionName;
    // 角色当前游戏内元宝数量
    private long balance;
    // 角色性别
    private Gender gender = Gender.Unknow;
    // 角色战斗力数值
    private long power;
    // 角色创建时间
    private long roleCreateTime;
    private String sdkUID;

    /**
     * Kept as one opaque string and never parsed here.
     */
    private String friendList;

    /**
     * Defaults to 0 until set.
     */
    private int vipLevel;

    public String getFriendList() {
        return friendList;
    }

    public void setFriendList(String friendList) {
        this.friendList = friendList;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    /**
     * Reads the same field as getGameBalance.
     */
    public long getBalance() {
        return balance;
    }

    /**
     * Returns Gender.Unknow unless a setter has stored another value, which may be null.
     */
    public Gender getGender() {
        return gender;
    }

    public long getPower() {
        return power;
    }

    public long getRoleCreateTime() {
        return roleCreateTime;
    }

    public String getRoleID() {
        return roleID;
    }

    public String getProfessionID() {
        return professionID;
    }

    public String getProfessionName() {
        return professionName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getSdkUID() {
        return sdkUID;
    }

    public String getServerID() {
        return serverID;
    }

    public String getServerName() {
        return serverName;
    }

    /**
     * Returns null until set, because the field has no default.
     */
    public SubmitType getSubmitType() {
        return submitType;
    }

    public String getPartyID() {
        return partyID;
    }

    public String getPartyName() {
        return partyName;
    }

    public String getPartyRoleID() {
        return partyRoleID;
    }

    public String getPartyRoleName() {
        return partyRoleName;
    }

    public void setBalance(long balance) {
        this.balance = balance;
    }

    /**
     * Shares its field with setGameRoleGender, so the last call wins.
     */
    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public void setPower(long power) {
        this.power = power;
    }

    public void setRoleCreateTime(long roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public void setProfessionID(String professionID) {
        this.professionID = professionID;
    }

    public void setProfessionName(String professionName) {
        this.professionName = professionName;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setSdkUID(String sdkUID) {
        this.sdkUID = sdkUID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setSubmitType(SubmitType submitType) {
        this.submitType = submitType;
    }

    public void setPartyID(String partyID) {
        this.partyID = partyID;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public void setPartyRoleID(String partyRoleID) {
        this.partyRoleID = partyRoleID;
    }

    public void setPartyRoleName(String partyRoleName) {
        this.partyRoleName = partyRoleName;
    }

    /**
     * Default value of the gender field.
     */
    public static enum Gender {
        Unknow,     //未知
        Male,       //男
        Female;      //女
    }
    /**
     * Which role event is being reported.
     */
    public static enum SubmitType {
        Unknow,          //未定义
        CreateRole,      // 创建角色
        EnterGame,       // 进入游戏
        LevelUp;         //角色升级
    }

    /**
     * Another name for getBalance.
     */
    public long getGameBalance() {
        return this.balance;
    }

    /**
     * Another name for getGender.
     */
    public Gender getGameRoleGender() {
        return this.gender;
    }

    /**
     * Returns the same roleID as getRoleID.
     */
    public String getGameRoleID() {
        return this.roleID;
    }

    /**
     * Returns the same roleName as getRoleName.
     */
    public String getGameRoleName() {
        return this.roleName;
    }

    /**
     * Another name for getPower.
     */
    public long getGameRolePower() {
        return this.power;
    }


    /**
     * Writes the field that setBalance also writes.
     */
    public void setGameBalance(long gameBalance) {
        this.balance = gameBalance;
    }

    public void setGameRoleGender(Gender gender) {
        this.gender = gender;
    }

    /**
     * Overwrites any value set through setRoleID.
     */
    public void setGameRoleID(String roleID) {
        this.roleID = roleID;
    }

    /**
     * Overwrites any value set through setRoleName.
     */
    public void setGameRoleName(String roleName) {
        this.roleName = roleName;
    }

    /**
     * Writes the field that setPower also writes.
     */
    public void setGameRolePower(long power) {
        this.power = power;
    }
}

package com.selralix.db.imDB.model;

import java.io.Serializable;

public class GroupMemberInfo implements Serializable {
    private Integer gender;
    private Long groupNicknameEditTime;
    private Long groupNo;
    private String groupUseNickname;
    private Long id;
    private Integer isOnline;
    private Long joinTime;
    private Long lastLoginTime;
    private Integer messageDND;
    private String nickname;
    private Long owner;
    private String photo;
    private String position;
    private String region;
    private Integer role;
    private Integer saveAddressBook;
    private Integer showGroupUseNickname;
    private String sortLetters;
    private Long userno;

    public Integer getGender() {
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public Long getGroupNicknameEditTime() {
        return groupNicknameEditTime;
    }

    public void setGroupNicknameEditTime(Long groupNicknameEditTime) {
        this.groupNicknameEditTime = groupNicknameEditTime;
    }

    public Long getGroupNo() {
        return groupNo;
    }

    public void setGroupNo(Long groupNo) {
        this.groupNo = groupNo;
    }

    public String getGroupUseNickname() {
        return groupUseNickname;
    }

    public void setGroupUseNickname(String groupUseNickname) {
        this.groupUseNickname = groupUseNickname;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(Integer isOnline) {
        this.isOnline = isOnline;
    }

    public Long getJoinTime() {
        return joinTime;
    }

    public void setJoinTime(Long joinTime) {
        this.joinTime = joinTime;
    }

    public Long getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(Long lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public Integer getMessageDND() {
        return messageDND;
    }

    public void setMessageDND(Integer messageDND) {
        this.messageDND = messageDND;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public Long getOwner() {
        return owner;
    }

    public void setOwner(Long owner) {
        this.owner = owner;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public Integer getRole() {
        return role;
    }

    public void setRole(Integer role) {
        this.role = role;
    }

    public Integer getSaveAddressBook() {
        return saveAddressBook;
    }

    public void setSaveAddressBook(Integer saveAddressBook) {
        this.saveAddressBook = saveAddressBook;
    }

    public Integer getShowGroupUseNickname() {
        return showGroupUseNickname;
    }

    public void setShowGroupUseNickname(Integer showGroupUseNickname) {
        this.showGroupUseNickname = showGroupUseNickname;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public Long getUserno() {
        return userno;
    }

    public void setUserno(Long userno) {
        this.userno = userno;
    }


    public GroupMemberInfo() {
    }

    public GroupMemberInfo(Long id, Long userno, String nickname, String region, String photo, Integer gender, String position, Integer isOnline, Long lastLoginTime, Integer messageDND, Integer showGroupUseNickname, String groupUseNickname, Long groupNicknameEditTime, Long groupNo, Long owner, Integer saveAddressBook, Integer role, Long joinTime) {
        this.id = id;
        this.userno = userno;
        this.nickname = nickname;
        this.region = region;
        this.photo = photo;
        this.gender = gender;
        this.position = position;
        this.isOnline = isOnline;
        this.lastLoginTime = lastLoginTime;
        this.messageDND = messageDND;
        this.showGroupUseNickname = showGroupUseNickname;
        this.groupUseNickname = groupUseNickname;
        this.groupNicknameEditTime = groupNicknameEditTime;
        this.groupNo = groupNo;
        this.owner = owner;
        this.saveAddressBook = saveAddressBook;
        this.role = role;
        this.joinTime = joinTime;
    }
}

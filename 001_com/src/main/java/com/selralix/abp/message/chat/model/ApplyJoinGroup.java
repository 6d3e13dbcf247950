package com.selralix.abp.message.chat.model;

import com.selralix.db.imDB.model.ApplyJoinGroupInfo;

/**
 * Group notice: someone asks to join a group. iu is the inviting user (0 when the applicant asked
 * alone), in the inviter's name.
 * It is stored as the request it belongs to (DBApplyJoinGroupInfo).
 */
public class ApplyJoinGroup extends ApplyJoinGroupInfo {
    long iu;
    String in;

    public long getIu() {
        return iu;
    }

    public String getIn() {
        return in;
    }
}

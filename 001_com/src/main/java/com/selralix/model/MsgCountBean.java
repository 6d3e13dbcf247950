/*
 * Holds integer message counters by category and adds some of them into category totals. The topic
 * total sums four topic counters and the group total sums four group counters, while the friend
 * and nearby totals each pass one counter through. Fields start at 0, so a fresh object reports 0
 * for every total.
 */
package com.selralix.model;

public class MsgCountBean {

  // friend
  private int follow;

  // activity
  private int activity;

  // group
  private int inviteGroup;

  //LBS
  private int nearby, onry;

  //topic
  private int uptopic, posttopic, revrev, revtopic;

  /**
   * These three are counted only by getMsgGroup, together with inviteGroup.
   */
  private int joinGroup, kickGroup, createGroup;

  /**
   * sys is not part of any total computed here; read it through getSys.
   */
  private int sys;


  public int getActivity() {
    return activity;
  }

  public void setActivity(int activity) {
    this.activity = activity;
  }

  public int getOnry() {
    return onry;
  }

  public void setOnry(int onry) {
    this.onry = onry;
  }

  /**
   * Returns nearby alone; onry is kept separately and is read only by getOnry.
   */
  public int getMsgLbs() {
    return nearby;
  }


  /**
   * Sums the four topic counters; for example uptopic 2, posttopic 1, revrev 0 and revtopic 3 give
   * 6. The sum uses int arithmetic, so it wraps on overflow.
   */
  public int getMsgTopice() {
    return uptopic + posttopic + revrev + revtopic;
  }

  /**
   * Sums joinGroup, kickGroup, createGroup and inviteGroup, so setting inviteGroup changes this
   * total too.
   */
  public int getMsgGroup() {
    return joinGroup + kickGroup + createGroup + inviteGroup;
  }

  public int getMsgFriend() {
    return follow;
  }


  public int getInviteGroup() {
    return inviteGroup;
  }

  public void setInviteGroup(int inviteGroup) {
    this.inviteGroup = inviteGroup;
  }

  public int getNearby() {
    return nearby;
  }

  public void setNearby(int nearby) {
    this.nearby = nearby;
  }

  public int getFollow() {
    return follow;
  }

  public void setFollow(int follow) {
    this.follow = follow;
  }

  public int getUptopic() {
    return uptopic;
  }

  public void setUptopic(int uptopic) {
    this.uptopic = uptopic;
  }

  public int getPosttopic() {
    return posttopic;
  }

  public void setPosttopic(int posttopic) {
    this.posttopic = posttopic;
  }

  public int getRevrev() {
    return revrev;
  }

  public void setRevrev(int revrev) {
    this.revrev = revrev;
  }

  public int getRevtopic() {
    return revtopic;
  }

  public void setRevtopic(int revtopic) {
    this.revtopic = revtopic;
  }

  public int getJoinGroup() {
    return joinGroup;
  }

  public void setJoinGroup(int joinGroup) {
    this.joinGroup = joinGroup;
  }

  public int getKickGroup() {
    return kickGroup;
  }

  public void setKickGroup(int kickGroup) {
    this.kickGroup = kickGroup;
  }

  public int getCreateGroup() {
    return createGroup;
  }

  public void setCreateGroup(int createGroup) {
    this.createGroup = createGroup;
  }

  public int getSys() {
    return sys;
  }

  public void setSys(int sys) {
    this.sys = sys;
  }
}

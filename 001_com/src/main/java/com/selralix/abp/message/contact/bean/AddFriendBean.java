package com.selralix.abp.message.contact.bean;

/**
 * A row of the "people you may know" list; the row layout shows no data of it yet.
 */
public class AddFriendBean {
}

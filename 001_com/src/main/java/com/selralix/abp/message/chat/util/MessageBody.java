package com.selralix.abp.message.chat.util;

import android.os.Parcelable;

/**
 * a generic type of message body
 *
 */
public abstract class MessageBody implements Parcelable {

}

/*
 * Process-wide holder for chat contacts keyed by user id. getInstance fills the application
 * context from Global.CONTEXT whenever it is still null.
 */
package com.selralix.abp.message.chat.util;

import android.content.Context;

import com.selralix.abp.message.chat.model.EMContact;
import com.selralix.util.Global;

import java.util.Hashtable;

public class SessionManager {
	private static SessionManager instance = new SessionManager();

	public static synchronized SessionManager getInstance() {
		if (instance.appContext == null)
			instance.appContext = Global.CONTEXT;
		return SessionManager.instance;
	}



	private Hashtable<String, EMContact> eMContacts = new Hashtable<String, EMContact>();
	private Context appContext = null;

    EMContact loginUser;

    /**
     * Returns a new EMContact built from fixed values on every call; the loginUser field is not
     * read here.
     */
    public EMContact getLoginUser() {
		EMContact contact = new EMContact();
		contact.setUserAvatar("img/2ktAiCI65zxvRlbH3Rzjim-nHWM.jpg");
		contact.setUserName("哈哈");
		contact.setUserid( "1000010");
		return contact;
    }

	/**
	 * Keyed by getUserid(), so a contact with an existing id replaces the previous one; Hashtable
	 * throws on a null id.
	 */
	public void addEMContacts(EMContact eMContact){
		eMContacts.put(eMContact.getUserid(), eMContact);
	}

	public EMContact getEMContacts(String userid){
		return eMContacts.get(userid);
	}

}

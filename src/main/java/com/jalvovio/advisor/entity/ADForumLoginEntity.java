/*
 * Mirrors a login response as nested plain objects: a top-level error code and message, a
 * DataEntity with the account's attributes, a MessageEntity with the result text and a
 * VariablesEntity with an auth string. Every field is private and is reached only through its
 * getter and setter. Each field stays null, or 0 for error_code, until it is set. The nested
 * classes are static, so they can be created without an outer instance.
 */
package com.jalvovio.advisor.entity;

public class ADForumLoginEntity {

	/**
	 * This is a primitive int, so a response without an error code reads as 0 and cannot be told
	 * apart from an explicit 0.
	 */
	private int error_code;
	private String error_msg;
	private DataEntity data;
	/**
	 * The capitalised names Message and Variables are kept as declared; a field-name-based JSON
	 * binder such as Gson maps them only to keys with that exact spelling, so renaming them
	 * changes what gets filled.
	 */
	private MessageEntity Message;
	private VariablesEntity Variables;

	public void setError_code(int error_code) {
		this.error_code = error_code;
	}

	public void setError_msg(String error_msg) {
		this.error_msg = error_msg;
	}

	public void setData(DataEntity data) {
		this.data = data;
	}

	public void setMessage(MessageEntity Message) {
		this.Message = Message;
	}

	public void setVariables(VariablesEntity Variables) {
		this.Variables = Variables;
	}

	public int getError_code() {
		return error_code;
	}

	public String getError_msg() {
		return error_msg;
	}

	public DataEntity getData() {
		return data;
	}

	public MessageEntity getMessage() {
		return Message;
	}

	public VariablesEntity getVariables() {
		return Variables;
	}

	/**
	 * Holds every account attribute as a String, including values such as uid and groupid; callers
	 * must parse them before any numeric use, and each one is null when absent.
	 */
	public static class DataEntity {

		private String conisbind;
		private String email;
		private String freeze;
		private String groupexpiry;
		private String notifysound;
		private String avatarstatus;
		private String adminid;
		private String videophotostatus;
		private String allowadmincp;
		private String newpm;
		private String onlyacceptfriendpm;
		/**
		 * uid is a String, so comparing two ids with == checks identity rather than content; use
		 * equals.
		 */
		private String uid;
		private String username;
		private String regdate;
		private String groupid;
		private String timeoffset;
		private String emailstatus;
		private String extgroupids;
		private String newprompt;
		private String accessmasks;
		private String status;

		public void setConisbind(String conisbind) {
			this.conisbind = conisbind;
		}

		public void setEmail(String email) {
			this.email = email;
		}

		public void setFreeze(String freeze) {
			this.freeze = freeze;
		}

		public void setGroupexpiry(String groupexpiry) {
			this.groupexpiry = groupexpiry;
		}

		public void setNotifysound(String notifysound) {
			this.notifysound = notifysound;
		}

		public void setAvatarstatus(String avatarstatus) {
			this.avatarstatus = avatarstatus;
		}

		public void setAdminid(String adminid) {
			this.adminid = adminid;
		}

		public void setVideophotostatus(String videophotostatus) {
			this.videophotostatus = videophotostatus;
		}

		public void setAllowadmincp(String allowadmincp) {
			this.allowadmincp = allowadmincp;
		}

		public void setNewpm(String newpm) {
			this.newpm = newpm;
		}

		public void setOnlyacceptfriendpm(String onlyacceptfriendpm) {
			this.onlyacceptfriendpm = onlyacceptfriendpm;
		}

		public void setUid(String uid) {
			this.uid = uid;
		}

		public void setUsername(String username) {
			this.username = username;
		}

		public void setRegdate(String regdate) {
			this.regdate = regdate;
		}

		public void setGroupid(String groupid) {
			this.groupid = groupid;
		}

		public void setTimeoffset(String timeoffset) {
			this.timeoffset = timeoffset;
		}

		public void setEmailstatus(String emailstatus) {
			this.emailstatus = emailstatus;
		}

		public void setExtgroupids(String extgroupids) {
			this.extgroupids = extgroupids;
		}

		public void setNewprompt(String newprompt) {
			this.newprompt = newprompt;
		}

		public void setAccessmasks(String accessmasks) {
			this.accessmasks = accessmasks;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public String getConisbind() {
			return conisbind;
		}

		public String getEmail() {
			return email;
		}

		public String getFreeze() {
			return freeze;
		}

		public String getGroupexpiry() {
			return groupexpiry;
		}

		public String getNotifysound() {
			return notifysound;
		}

		public String getAvatarstatus() {
			return avatarstatus;
		}

		public String getAdminid() {
			return adminid;
		}

		public String getVideophotostatus() {
			return videophotostatus;
		}

		public String getAllowadmincp() {
			return allowadmincp;
		}

		public String getNewpm() {
			return newpm;
		}

		public String getOnlyacceptfriendpm() {
			return onlyacceptfriendpm;
		}

		public String getUid() {
			return uid;
		}

		public String getUsername() {
			return username;
		}

		public String getRegdate() {
			return regdate;
		}

		public String getGroupid() {
			return groupid;
		}

		public String getTimeoffset() {
			return timeoffset;
		}

		public String getEmailstatus() {
			return emailstatus;
		}

		public String getExtgroupids() {
			return extgroupids;
		}

		public String getNewprompt() {
			return newprompt;
		}

		public String getAccessmasks() {
			return accessmasks;
		}

		public String getStatus() {
			return status;
		}
	}

	/**
	 * Both strings are stored as given; any placeholder in messagestr is left unformatted by this
	 * class.
	 */
	public static class MessageEntity {
		/**
		 * messageval : login_succeed messagestr : 欢迎您回来，%1$s，现在将转入登录前页面
		 */

		private String messageval;
		private String messagestr;

		public void setMessageval(String messageval) {
			this.messageval = messageval;
		}

		public void setMessagestr(String messagestr) {
			this.messagestr = messagestr;
		}

		public String getMessageval() {
			return messageval;
		}

		public String getMessagestr() {
			return messagestr;
		}
	}

	/**
	 * Only the auth string is kept from the variables section; any other keys in that section have
	 * no field here.
	 */
	public static class VariablesEntity {

		private String auth;

		public void setAuth(String auth) {
			this.auth = auth;
		}

		public String getAuth() {
			return auth;
		}
	}
}

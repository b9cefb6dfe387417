/*
 * Mirrors a forum-list response: a single VariablesEntity carries session strings, member details,
 * a NoticeEntity of counters and a two-level forum list, where each Forms entry holds its own list
 * of ForumsEntity. To visit every forum, a caller loops over getForums() and then over each Forms'
 * getForums(). Setters store references without copying and getters return them unchanged, so
 * edits through a returned list change this object.
 */
package com.jalvovio.advisor.entity;

import java.util.ArrayList;
import java.util.List;

public class ADForumlistEntity {

	/**
	 * This is null until setVariables is called, so callers of getVariables must check it before
	 * descending.
	 */
	private VariablesEntity Variables;

	public void setVariables(VariablesEntity Variables) {
		this.Variables = Variables;
	}

	public VariablesEntity getVariables() {
		return Variables;
	}

	public static class VariablesEntity {

		private String auth;
		/**
		 * auth, saltkey, cookiepre and formhash are plain strings stored as given, with no
		 * validation or formatting in this class.
		 */
		private String saltkey;
		private String cookiepre;
		private String formhash;
		/**
		 * notice is null unless setNotice is called, and in that case getNotice().getNewpm()
		 * throws NullPointerException.
		 */
		private NoticeEntity notice;
		private String member_avatar;
		private String member_username;
		private String member_uid;
		/**
		 * Declared as ArrayList rather than List, so any value passed to setForums must be an
		 * ArrayList; the inner Forms list accepts any List.
		 */
		private ArrayList<Forms> forums;

		private String groupid;
		/**
		 * Typed Object, unlike the String ismoderator in ADInformationlistEntity, so its runtime
		 * type depends on what is assigned; callers must check it with instanceof before casting.
		 */
		private Object ismoderator;
		private String readaccess;

		public void setCookiepre(String cookiepre) {
			this.cookiepre = cookiepre;
		}

		public void setAuth(String auth) {
			this.auth = auth;
		}

		public void setSaltkey(String saltkey) {
			this.saltkey = saltkey;
		}

		public void setMember_uid(String member_uid) {
			this.member_uid = member_uid;
		}

		public void setMember_username(String member_username) {
			this.member_username = member_username;
		}

		public void setMember_avatar(String member_avatar) {
			this.member_avatar = member_avatar;
		}

		public void setGroupid(String groupid) {
			this.groupid = groupid;
		}

		public void setFormhash(String formhash) {
			this.formhash = formhash;
		}

		public void setIsmoderator(Object ismoderator) {
			this.ismoderator = ismoderator;
		}

		public void setReadaccess(String readaccess) {
			this.readaccess = readaccess;
		}

		public void setNotice(NoticeEntity notice) {
			this.notice = notice;
		}

		public String getCookiepre() {
			return cookiepre;
		}

		public String getAuth() {
			return auth;
		}

		public String getSaltkey() {
			return saltkey;
		}

		public String getMember_uid() {
			return member_uid;
		}

		public String getMember_username() {
			return member_username;
		}

		public String getMember_avatar() {
			return member_avatar;
		}

		public String getGroupid() {
			return groupid;
		}

		public String getFormhash() {
			return formhash;
		}

		public Object getIsmoderator() {
			return ismoderator;
		}

		public String getReadaccess() {
			return readaccess;
		}

		public ArrayList<Forms> getForums() {
			return forums;
		}

		public void setForums(ArrayList<Forms> forums) {
			this.forums = forums;
		}

		public NoticeEntity getNotice() {
			return notice;
		}

		/**
		 * This is a grouping level only: its single field is a list of ForumsEntity, which may be
		 * null or empty.
		 */
		public static class Forms {

			private List<ForumsEntity> forums;

			public List<ForumsEntity> getForums() {
				return forums;
			}

			public void setForums(List<ForumsEntity> forums) {
				this.forums = forums;
			}
		}

		/**
		 * The four counters are Strings; for example "0" must go through Integer.parseInt before
		 * arithmetic, and parseInt throws on null or non-numeric text.
		 */
		public static class NoticeEntity {
			/**
			 * newmypost : 0 newprompt : 0 newpm : 0 newpush : 0
			 */

			private String newmypost;
			private String newprompt;
			private String newpm;
			private String newpush;

			public void setNewpush(String newpush) {
				this.newpush = newpush;
			}

			public void setNewmypost(String newmypost) {
				this.newmypost = newmypost;
			}

			public void setNewprompt(String newprompt) {
				this.newprompt = newprompt;
			}

			public void setNewpm(String newpm) {
				this.newpm = newpm;
			}

			public String getNewmypost() {
				return newmypost;
			}

			public String getNewprompt() {
				return newprompt;
			}

			public String getNewpm() {
				return newpm;
			}

			public String getNewpush() {
				return newpush;
			}
		}

		/**
		 * One forum entry; every attribute, including counts such as threads, posts and
		 * todayposts, is a String and is null when unset.
		 */
		public static class ForumsEntity {

			private String fid;
			private String type;
			private String name;
			private String fup;
			private String status;
			private String threads;
			private String posts;
			private String todayposts;
			private String allowpostspecial;
			private String icon;

			public String getThreads() {
				return threads;
			}

			public void setThreads(String threads) {
				this.threads = threads;
			}

			public String getPosts() {
				return posts;
			}

			public void setPosts(String posts) {
				this.posts = posts;
			}

			public String getTodayposts() {
				return todayposts;
			}

			public void setTodayposts(String todayposts) {
				this.todayposts = todayposts;
			}

			public String getAllowpostspecial() {
				return allowpostspecial;
			}

			public void setAllowpostspecial(String allowpostspecial) {
				this.allowpostspecial = allowpostspecial;
			}

			public String getIcon() {
				return icon;
			}

			public void setIcon(String icon) {
				this.icon = icon;
			}

			public void setFid(String fid) {
				this.fid = fid;
			}

			public void setType(String type) {
				this.type = type;
			}

			public void setName(String name) {
				this.name = name;
			}

			public void setFup(String fup) {
				this.fup = fup;
			}

			public void setStatus(String status) {
				this.status = status;
			}

			public String getFid() {
				return fid;
			}

			public String getType() {
				return type;
			}

			public String getName() {
				return name;
			}

			public String getFup() {
				return fup;
			}

			public String getStatus() {
				return status;
			}
		}
	}
}

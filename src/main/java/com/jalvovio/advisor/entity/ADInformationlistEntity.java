/*
 * Mirrors a thread-list response for one forum page. VariablesEntity carries session strings,
 * member details and paging values, plus a GroupEntity, a ForumEntity describing the forum, a
 * NoticeEntity of counters and the list of ForumThreadlistEntity rows. Almost every scalar is a
 * String, so callers must parse counts, page numbers and flags themselves. Each setter stores the
 * given reference and each getter returns it unchanged, with no copying or validation, and any
 * field not set stays null.
 */
package com.jalvovio.advisor.entity;

import java.util.List;

public class ADInformationlistEntity {

	/**
	 * This is null until setVariables is called, so callers must check getVariables() before
	 * reading nested data.
	 */
	private VariablesEntity Variables;
	private String Charset = "UTf-8";

	public void setVariables(VariablesEntity Variables) {
		this.Variables = Variables;
	}

	public VariablesEntity getVariables() {
		return Variables;
	}

	public static class VariablesEntity {

		/**
		 * auth, saltkey, cookiepre and formhash are stored exactly as given; nothing in this class
		 * combines or checks them.
		 */
		private String auth;
		private String saltkey;
		private String cookiepre;
		private String formhash;
		private NoticeEntity notice;
		private GroupEntity group;
		private String member_uid;
		private String member_username;
		private String member_avatar;
		private String groupid;
		private String readaccess;
		/**
		 * page, tpp and need_more are Strings; for example page "2" must be parsed with
		 * Integer.parseInt before computing the next page, and parseInt throws
		 * NumberFormatException on null or non-numeric text.
		 */
		private String page;
		/**
		 * ismoderator is a String here, while the forum-list entity types the same key as Object,
		 * so values cannot pass between the two without conversion.
		 */
		private String ismoderator;
		private ForumEntity forum;
		private String need_more;
		/**
		 * open_image_mode is kept as text, with no parsing here.
		 */
		private String open_image_mode;
		private String tpp;
		/**
		 * Holds the page's thread rows in the order they were set; the getter returns this same
		 * list, so sorting or removing through it changes this object.
		 */
		private List<ForumThreadlistEntity> forum_threadlist;
		/**
		 * The element type is unknown, so reading requires casting each element after an
		 * instanceof check, and only null can be added through the getter's List<?> return type.
		 */
		private List<?> sublist;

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

		public void setIsmoderator(String ismoderator) {
			this.ismoderator = ismoderator;
		}

		public void setReadaccess(String readaccess) {
			this.readaccess = readaccess;
		}

		public void setNotice(NoticeEntity notice) {
			this.notice = notice;
		}

		public void setForum(ForumEntity forum) {
			this.forum = forum;
		}

		public void setGroup(GroupEntity group) {
			this.group = group;
		}

		public void setOpen_image_mode(String open_image_mode) {
			this.open_image_mode = open_image_mode;
		}

		public void setTpp(String tpp) {
			this.tpp = tpp;
		}

		public void setPage(String page) {
			this.page = page;
		}

		public void setNeed_more(String need_more) {
			this.need_more = need_more;
		}

		public void setForum_threadlist(List<ForumThreadlistEntity> forum_threadlist) {
			this.forum_threadlist = forum_threadlist;
		}

		public void setSublist(List<?> sublist) {
			this.sublist = sublist;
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

		public String getIsmoderator() {
			return ismoderator;
		}

		public String getReadaccess() {
			return readaccess;
		}

		public NoticeEntity getNotice() {
			return notice;
		}

		public ForumEntity getForum() {
			return forum;
		}

		public GroupEntity getGroup() {
			return group;
		}

		public String getOpen_image_mode() {
			return open_image_mode;
		}

		public String getTpp() {
			return tpp;
		}

		public String getPage() {
			return page;
		}

		public String getNeed_more() {
			return need_more;
		}

		public List<ForumThreadlistEntity> getForum_threadlist() {
			return forum_threadlist;
		}

		public List<?> getSublist() {
			return sublist;
		}

		/**
		 * Holds the member group id and title, both as Strings; nothing here keeps this groupid in
		 * step with VariablesEntity.groupid.
		 */
		public static class GroupEntity {
			/**
			 * groupid : 1 grouptitle : 游客
			 */

			private String groupid;
			private String grouptitle;

			public void setGroupid(String groupid) {
				this.groupid = groupid;
			}

			public void setGrouptitle(String grouptitle) {
				this.grouptitle = grouptitle;
			}

			public String getGroupid() {
				return groupid;
			}

			public String getGrouptitle() {
				return grouptitle;
			}
		}

		/**
		 * Describes the forum whose threads are listed; all counters, such as threads, posts,
		 * todayposts and yesterdayposts, are Strings that must be parsed before arithmetic.
		 */
		public static class ForumEntity {

			private String name;
			private String icon;
			private String fid;
			private String password;
			private String threads;
			private String posts;
			private String autoclose;
			private String todayposts;
			private String yesterdayposts;

			public void setName(String name) {
				this.name = name;
			}

			public void setIcon(String icon) {
				this.icon = icon;
			}

			public void setFid(String fid) {
				this.fid = fid;
			}

			public void setPassword(String password) {
				this.password = password;
			}

			public void setThreads(String threads) {
				this.threads = threads;
			}

			public void setPosts(String posts) {
				this.posts = posts;
			}

			public void setAutoclose(String autoclose) {
				this.autoclose = autoclose;
			}

			public void setTodayposts(String todayposts) {
				this.todayposts = todayposts;
			}

			public void setYesterdayposts(String yesterdayposts) {
				this.yesterdayposts = yesterdayposts;
			}

			public String getName() {
				return name;
			}

			public String getIcon() {
				return icon;
			}

			public String getFid() {
				return fid;
			}

			public String getPassword() {
				return password;
			}

			public String getThreads() {
				return threads;
			}

			public String getPosts() {
				return posts;
			}

			public String getAutoclose() {
				return autoclose;
			}

			public String getTodayposts() {
				return todayposts;
			}

			public String getYesterdayposts() {
				return yesterdayposts;
			}
		}

		/**
		 * Has the same four string counters as the forum-list NoticeEntity, but it is a separate
		 * class, so an instance of one cannot be assigned to the other.
		 */
		public static class NoticeEntity {
			/**
			 * newmypost : 11305 newprompt : 0 newpm : 8 newpush : 0
			 */

			private String newmypost;
			private String newprompt;
			private String newpm;
			private String newpush;

			public void setNewmypost(String newmypost) {
				this.newmypost = newmypost;
			}

			public void setNewprompt(String newprompt) {
				this.newprompt = newprompt;
			}

			public void setNewpm(String newpm) {
				this.newpm = newpm;
			}

			public void setNewpush(String newpush) {
				this.newpush = newpush;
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
		 * One thread row; each scalar attribute is a String that is null when absent, and
		 * attachment_urls is an untyped list.
		 */
		public static class ForumThreadlistEntity {

			private String tid;
			private String typeid;
			/**
			 * dbdateline and dateline are separate fields with no conversion between them; each
			 * holds whatever text was set.
			 */
			private String dbdateline;
			private String readperm;
			private String fid;
			private String digest;
			private String author;
			/**
			 * views and replies are counts held as text; comparing "9" and "10" as Strings orders
			 * "10" first, so parse them before sorting.
			 */
			private String views;
			private String replies;
			private String subject;
			/**
			 * dblastpost, lastpost and lastposter are likewise independent strings.
			 */
			private String dblastpost;
			private String dateline;
			private String lastpost;
			private String lastposter;
			private String icon;
			/**
			 * heats, like the other numeric-looking fields, is a String.
			 */
			private String heats;
			private String authorid;
			private String attachment;
			private String mobile;
			/**
			 * message_abstract is stored whole; this class does no truncation or formatting of it.
			 */
			private String message_abstract;
			private String avatar;
			private String typename;
			/**
			 * Elements are of unknown type, so callers must cast each one after checking it; the
			 * list is null until it is set.
			 */
			private List<?> attachment_urls;

			public void setTid(String tid) {
				this.tid = tid;
			}

			public void setTypeid(String typeid) {
				this.typeid = typeid;
			}

			public void setDbdateline(String dbdateline) {
				this.dbdateline = dbdateline;
			}

			public void setReadperm(String readperm) {
				this.readperm = readperm;
			}

			public void setFid(String fid) {
				this.fid = fid;
			}

			public void setDigest(String digest) {
				this.digest = digest;
			}

			public void setAuthor(String author) {
				this.author = author;
			}

			public void setViews(String views) {
				this.views = views;
			}

			public void setReplies(String replies) {
				this.replies = replies;
			}

			public void setSubject(String subject) {
				this.subject = subject;
			}

			public void setDblastpost(String dblastpost) {
				this.dblastpost = dblastpost;
			}

			public void setDateline(String dateline) {
				this.dateline = dateline;
			}

			public void setLastpost(String lastpost) {
				this.lastpost = lastpost;
			}

			public void setLastposter(String lastposter) {
				this.lastposter = lastposter;
			}

			public void setIcon(String icon) {
				this.icon = icon;
			}

			public void setHeats(String heats) {
				this.heats = heats;
			}

			public void setAuthorid(String authorid) {
				this.authorid = authorid;
			}

			public void setAttachment(String attachment) {
				this.attachment = attachment;
			}

			public void setMobile(String mobile) {
				this.mobile = mobile;
			}

			public void setMessage_abstract(String message_abstract) {
				this.message_abstract = message_abstract;
			}

			public void setAvatar(String avatar) {
				this.avatar = avatar;
			}

			public void setTypename(String typename) {
				this.typename = typename;
			}

			/**
			 * Keeps the caller's list itself, so later changes the caller makes to it are visible
			 * through getAttachment_urls.
			 */
			public void setAttachment_urls(List<?> attachment_urls) {
				this.attachment_urls = attachment_urls;
			}

			public String getTid() {
				return tid;
			}

			public String getTypeid() {
				return typeid;
			}

			public String getDbdateline() {
				return dbdateline;
			}

			public String getReadperm() {
				return readperm;
			}

			public String getFid() {
				return fid;
			}

			public String getDigest() {
				return digest;
			}

			public String getAuthor() {
				return author;
			}

			public String getViews() {
				return views;
			}

			public String getReplies() {
				return replies;
			}

			public String getSubject() {
				return subject;
			}

			public String getDblastpost() {
				return dblastpost;
			}

			public String getDateline() {
				return dateline;
			}

			public String getLastpost() {
				return lastpost;
			}

			public String getLastposter() {
				return lastposter;
			}

			public String getIcon() {
				return icon;
			}

			public String getHeats() {
				return heats;
			}

			public String getAuthorid() {
				return authorid;
			}

			public String getAttachment() {
				return attachment;
			}

			public String getMobile() {
				return mobile;
			}

			public String getMessage_abstract() {
				return message_abstract;
			}

			public String getAvatar() {
				return avatar;
			}

			public String getTypename() {
				return typename;
			}

			public List<?> getAttachment_urls() {
				return attachment_urls;
			}
		}
	}
}

package com.jalvovio.bean;

/**
 * 风险评测的一道题和用户所选的答案
 */
public class CsAnswerInfo {
	private String question;
	private String answer;

	public String getQuestion() {
		return question;
	}

	public String getAnswer() {
		return answer;
	}
}

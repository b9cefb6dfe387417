/*
 * Holds one risk-test answer; the score is a String, so it must be parsed before it can be summed.
 */
package com.jalvovio.bean;

/**
 * 风险评测的一道题：题号、所选答案（A-D）、该题得分
 */
public class CsAnswerInfo {
	private String id;
	private String answer;
	private String score;

	public String getId() {
		return id;
	}

	public String getAnswer() {
		return answer;
	}

	public String getScore() {
		return score;
	}
}

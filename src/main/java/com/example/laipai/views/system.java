/*
 * Holds one system message as four strings with plain getters and setters and no checks, so each
 * stays null until set.
 */
package com.example.laipai.views;

/** A system message. */
public class system {
	private String createTime;
	private String messageContent;
	private String messageTitle;
	/**
	 * A String here, unlike the int userType of the other message kinds.
	 */
	private String type;

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getMessageContent() {
		return messageContent;
	}

	public void setMessageContent(String messageContent) {
		this.messageContent = messageContent;
	}

	public String getMessageTitle() {
		return messageTitle;
	}

	public void setMessageTitle(String messageTitle) {
		this.messageTitle = messageTitle;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}

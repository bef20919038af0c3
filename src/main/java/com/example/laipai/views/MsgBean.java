/*
 * Groups one response's message lists by kind (yuyue, pinglun, zan, guanzhu and system entries)
 * with plain getters and setters that neither copy nor check them, so each list stays null until
 * its setter runs.
 */
package com.example.laipai.views;

import java.util.ArrayList;

/** The data object of the message list response. */
public class MsgBean {
	private ArrayList<yuyue> order;
	private ArrayList<pinglun> comment;
	private ArrayList<zan> like;
	private ArrayList<guanzhu> follow;
	private ArrayList<system> system;

	public ArrayList<yuyue> getOrder() {
		return order;
	}

	public void setOrder(ArrayList<yuyue> order) {
		this.order = order;
	}

	public ArrayList<pinglun> getComment() {
		return comment;
	}

	public void setComment(ArrayList<pinglun> comment) {
		this.comment = comment;
	}

	public ArrayList<zan> getLike() {
		return like;
	}

	public void setLike(ArrayList<zan> like) {
		this.like = like;
	}

	public ArrayList<guanzhu> getFollow() {
		return follow;
	}

	public void setFollow(ArrayList<guanzhu> follow) {
		this.follow = follow;
	}

	public ArrayList<system> getSystem() {
		return system;
	}

	public void setSystem(ArrayList<system> system) {
		this.system = system;
	}
}

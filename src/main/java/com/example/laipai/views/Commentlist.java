/*
 * Holds one list of comment data, with a plain getter and setter.
 */
package com.example.laipai.views;

import java.util.ArrayList;

import com.example.laipai.modle.CommentData;

public class Commentlist {
	private ArrayList<CommentData> data;

	public ArrayList<CommentData> getData() {
		return data;
	}

	public void setData(ArrayList<CommentData> data) {
		this.data = data;
	}
}

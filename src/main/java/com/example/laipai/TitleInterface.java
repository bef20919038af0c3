/*
 * Two click callbacks, right and left, for activities that pass themselves to TitleView.
 */
package com.example.laipai;

public interface TitleInterface {

	void rightBtclick();
	
	void leftBtclick();
}

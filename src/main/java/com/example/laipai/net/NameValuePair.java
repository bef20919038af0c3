/*
 * Contract for a pair made of a string name and a value of any type.
 */
package com.example.laipai.net;

public interface NameValuePair {
	
	String getName();
	
	Object getValue();
}

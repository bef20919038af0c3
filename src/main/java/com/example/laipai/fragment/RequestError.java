/*
 * Callback interface whose error() takes no arguments and returns nothing.
 */
package com.example.laipai.fragment;

/**
 * 网络请求错误回调类.
 *
 */
public interface RequestError {
	public void error();
}

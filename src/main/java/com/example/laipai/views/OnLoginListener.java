package com.example.laipai.views;

import java.util.HashMap;

/**
 * Told about a third-party sign-in.
 */
public interface OnLoginListener {
	/** The platform authorised the user; true lets the app's own login go on. */
	boolean onSignin(String platform, HashMap<String, Object> res);

	/** A new user signed up with the given details. */
	boolean onSignUp(UserInfo info);
}

package com.example.laipai.views;

/** Parameter type of OnLoginListener.onSignUp; no caller reads a member. */
public class UserInfo {
}

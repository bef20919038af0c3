package com.example.laipai.modle;

import java.io.Serializable;

/** Element type of an unused OrderDetailAdapter constructor; no caller reads a member. */
public class RouteInfo implements Serializable {
}

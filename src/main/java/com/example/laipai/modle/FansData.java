package com.example.laipai.modle;

/** A fan row; same keys as AttentData. */
public class FansData extends AttentData {
}

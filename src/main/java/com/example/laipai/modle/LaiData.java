package com.example.laipai.modle;

/** A Laipai list item: the keys of LpClub. */
public class LaiData extends LpClub {
}

package com.example.laipai.modle;

/** A client profile; only user is read. */
public class PersonData2 extends CopyOfPersonData {
}

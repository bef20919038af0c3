/*
 * Serializable type with no fields; DicData uses it as the type of its online_time field.
 */
package com.example.laipai.modle;

import java.io.Serializable;

public class Online_Time implements Serializable {
}

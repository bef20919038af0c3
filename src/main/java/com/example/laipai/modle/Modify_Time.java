/*
 * Serializable type with no fields; DicData uses it as the type of its modify_time field.
 */
package com.example.laipai.modle;

import java.io.Serializable;

public class Modify_Time implements Serializable {
}

/*
 * Serializable type with no fields; DicData uses it as the type of its create_time field.
 */
package com.example.laipai.modle;

import java.io.Serializable;

public class Create_Time implements Serializable {
}

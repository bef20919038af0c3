/*
 * Serializable type with no fields or methods, so its instances hold no state.
 */
package com.example.laipai.modle;

import java.io.Serializable;

public class ImgsFileFileName implements Serializable {
}

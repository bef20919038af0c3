/*
 * Shared names for building URL queries: the separators ?, = and & plus parameter keys. Interface
 * fields are implicitly public static final.
 */
package com.example.laipai.api;

public interface IParamName
{
	String Q="?";
	String EQ="=";
	String AND="&";
	
	String ACP="acp";
	
	String S="s";
	
	String PN="pn";
	String PS="ps";
	String F_PS="f_ps";           
	
	String KEY="key";
	String UA="ua";
	String CATEGORY_ID="category_id";
	String VERSION="version";
	String OS="os";
	String DEVICE_ID="device_id";
	String NETWORK="network";
	
	
}

/*
 * Declares an empty class with no fields or methods.
 */
package com.melvozo.master.quickshot.bean;

public class AddPicBean {

}

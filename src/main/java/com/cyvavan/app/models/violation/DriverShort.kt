/*
 * Pairs an integer id with a name string; data class equality compares both.
 */
package com.cyvavan.app.models.violation

data class DriverShort(val id:Int, val name:String)

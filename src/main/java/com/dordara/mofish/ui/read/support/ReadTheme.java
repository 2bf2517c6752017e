/*
 * Holds one reading theme id and whether that theme is selected.
 */
package com.dordara.mofish.ui.read.support;

public class ReadTheme {
	public int theme_id;
	public boolean isSelect;
}

/*
 * Column type fragments, each with a leading space, appended after column names in table
 * statements.
 */
package com.dordara.mofish.models.db;

public interface DBType {
	String typeint = " integer";
	String typevarchar = " varchar(30)";
	String typevarcharLong = " varchar(200)";
	String typeText = " text";
}

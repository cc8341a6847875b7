/*
 * Plain holder for a column's id, title and pk, all kept as strings.
 */
package com.evvavo.column;

public class ColumnItem {
	public String id;
	public String title;
	public String pk;
}

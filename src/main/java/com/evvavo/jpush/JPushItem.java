/*
 * JSON object whose id field is filled from its "id" key.
 */
package com.evvavo.jpush;

import com.evvavo.json.InstanceableJson;

import org.json.JSONObject;

public class JPushItem extends InstanceableJson{
	public long	id;
	public JPushItem(JSONObject jo) {
		super(jo);
	}

}

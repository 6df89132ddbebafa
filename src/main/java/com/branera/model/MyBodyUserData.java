/*
 * Bundles a world, a Box2D body and its model with a key-value map. The constructor seeds text,
 * text_start and text_end so TEXT_RANGE tweens can read them: "hello" gives range 0 to 5, null
 * text gives 0 to 0.
 */
package com.branera.model;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.utils.ArrayMap;
import com.branera.core.MyWorld;

public class MyBodyUserData {
	public ArrayMap<Object, Object> userData = new ArrayMap<Object, Object>();
	public MyWorld myWorld;
	public Body body;
	public MyBody myBody;

	public MyBodyUserData(MyWorld myWorld, Body body, MyBody myBody) {
		super();
		this.myWorld = myWorld;
		this.body = body;
		this.myBody = myBody;
		String text = myBody.getDef().getText();
		if (text == null) {
			userData.put("text", null);
			userData.put("text_start", 0);
			userData.put("text_end", 0);
		} else {
			userData.put("text", text);
			userData.put("text_start", 0);
			userData.put("text_end", text.length());
		}
	}

}

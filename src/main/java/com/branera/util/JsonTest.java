/*
 * Round-trips a Def whose text is "80" through the shared libGDX Json instance: it prints the JSON
 * string, then the object parsed back from it.
 */
package com.branera.util;

import com.badlogic.gdx.utils.Json;

public class JsonTest
{
      public static Json json = new Json();
	
	public static void main(String[] args)
	{
		  Def def = new Def();
        def.setText("80");

        // 将def实例序列化为字符串
        String jsonString = json.toJson(def);
        System.out.println(jsonString);

        // 将之前的字符串解析为Def实例
        Def newDef = json.fromJson(Def.class, jsonString);
        System.out.println(newDef);

	}

}

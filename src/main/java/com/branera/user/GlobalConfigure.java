/*
 * Holds process-wide mutable static flags and defaults: debug mode, default handler class name,
 * FPS and axis rendering, HTML mode, default font color and a copy buffer.
 */
package com.branera.user;

import com.branera.model.MyColor;

public class GlobalConfigure {
    //application debug模式
    public static   boolean DEBUG=true;
	//调试，设置模型的默认handler
	public static String defaultHandlerName="com.branera.user.MyHandler";

	//设置Fps的渲染
    public static boolean renderFps=true;

    //坐标系是否需要渲染
    public static boolean renderCoordSys=true;
    
    //是否以html模式运行
    public static boolean HTML=false;  
    //默认字体颜色
    public static MyColor defaultFontcolor =new MyColor(0.42f, 0.43f, 0.45f, 1f);
    /**
     * Replaces the handler class name used as the default.
     */
    public static void setDefaultHandler(String _defaultHandlerName) {
        defaultHandlerName = _defaultHandlerName;
    }
    //保存复制内容
    public static String copyBuffer;
}

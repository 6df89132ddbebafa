/*
 * Holds static editor and rendering settings shared across the program: joint colors, selection
 * rectangle colors, draw flags and their labels, screen and device sizes, body material defaults
 * and the default curve point count. Joint colors are indexed by MyJointType ordinal and draw
 * flags by MyDrawOptionType ordinal. Static initializer blocks fill these arrays when the class
 * loads.
 */
package com.branera.user;

import com.branera.model.MyColor;
import com.branera.model.MyJointType;

public class MyConfigure {
	public static boolean DRAW_4_SELECTED_REC = true;
	public static boolean DRAW_8_SELECTED_REC = true;
	
	//定义joint颜色
	public static MyColor[] color = new MyColor[MyJointType.RopeJoint.ordinal()+1];
	//普通模式选中矩形
	public static MyColor normalSelectRec=new MyColor(255, 255, 255, 0);
	//灰度模式选中矩形
	public static MyColor graySelectRec=new MyColor(0, 0, 0, 0);	
	
	//选择模式
	public static MyColor selectRec=normalSelectRec;
	
	static {
		color[MyJointType.RevoluteJoint.ordinal()] = new MyColor(255, 0, 0,128);
		color[MyJointType.PrismaticJoint.ordinal()] = new MyColor(0, 255, 0,128);
		color[MyJointType.DistanceJoint.ordinal()] = new MyColor(0, 0, 255,128);
		color[MyJointType.PulleyJoint.ordinal()] = new MyColor(255, 255, 0,128);
		color[MyJointType.WheelJoint.ordinal()] = new MyColor(255, 0, 255,128);
		color[MyJointType.WeldJoint.ordinal()] = new MyColor(255, 255, 0,128);
		color[MyJointType.FrictionJoint.ordinal()] = new MyColor(255, 128, 0,128);
		color[MyJointType.RopeJoint.ordinal()] = new MyColor(255, 0, 128,128);
	}	

	//定义drawOption	
	public static boolean[] drawOption = new boolean[MyDrawOptionType.DrawMAX
			.ordinal()];
	//定义drawOptionText
	public static String[] drawOptionText = new String[MyDrawOptionType.DrawMAX
			.ordinal()];
	
    /**
     * Sets debugRender, which is declared further down the class.
     */
    public static void setDebugRender(boolean debugRender) {
        MyConfigure.debugRender = debugRender;
    }

    /**
     * An index of 7 or more throws ArrayIndexOutOfBoundsException.
     */
    public static void setDrawOption(int index,boolean drawOption) {
        MyConfigure.drawOption[index] = drawOption;
    }

	static {
		drawOption[MyDrawOptionType.DrawBody.ordinal()] = true;
		drawOption[MyDrawOptionType.DrawJoint.ordinal()] = true;
		drawOption[MyDrawOptionType.DrawAABB.ordinal()] = false;
		drawOption[MyDrawOptionType.DrawInactiveBody.ordinal()] = false;
		drawOption[MyDrawOptionType.DrawVelocity.ordinal()] = false;
		drawOption[MyDrawOptionType.DrawContact.ordinal()] = false;
		drawOption[MyDrawOptionType.DrawPicture.ordinal()] = true;
		
		drawOptionText[MyDrawOptionType.DrawBody.ordinal()] = "Draw Body";
		drawOptionText[MyDrawOptionType.DrawJoint.ordinal()] = "Draw Joint";
		drawOptionText[MyDrawOptionType.DrawAABB.ordinal()] = "Draw AABB";
		drawOptionText[MyDrawOptionType.DrawInactiveBody.ordinal()] = "Draw Inactive Body";
		drawOptionText[MyDrawOptionType.DrawVelocity.ordinal()] = "Draw Velocity";
		drawOptionText[MyDrawOptionType.DrawContact.ordinal()] = "Draw Contact";
		drawOptionText[MyDrawOptionType.DrawPicture.ordinal()] = "Draw Picture";
		
	}

	//定义拖动Joint,共享
	public static boolean usingMouseJoint=true;
	

	// WorldBase对象
	public static MyColor screenBg = new MyColor(0, 0, 0, 1);
	/**
	 * Default device size of 1280 by 800.
	 */
	public static int devicesWidth = 1280;// 设备宽度
	public static int devicesHeight = 800;// 设备高度
	public static int viewpointWidth = 100;// 视点宽度

    // Debug调试参数
    public static boolean debugRender = true;

	// 中间件参数
	public static MyColor FG = new MyColor(255, 255, 255, 0);
	public static MyColor BG = new MyColor(50, 50, 50, 0);

	// 设计模式时，是否有触屏控制
	public static boolean designStatehasInputCallBack = false;

	// Preferce偏爱
	
	//body 密度
	public static float density=1.0f;


	public static float friction=0.2f;
	public static float restitution=0.0f;
	
	
	//默认的Curve点数量
	public static int CurveNunPoint=50;
		

	//储存偏爱
	public static void savePrefrence(){
		return;
	}
	
	
	//加载偏爱
	public static void loadPrefrence(){
		
	}
	
	public static void main(String[] args) {
		
		savePrefrence();
		loadPrefrence();
	}
}

/*
 * Represents one small cubie. init records its integer grid position and face colours, initModel
 * turns that state into a libGDX model placed in world space, and rotate tracks its orientation
 * through a MyAxis. drawMeshes reads the masks, colours and stateType only while the model is
 * built, so setMask, setType and the single mask setters must run before initModel to take effect;
 * later changes do not alter an existing model. The class is pooled: reset clears position,
 * orientation and the model so the object can be reused after another init.
 */
package com.branera.cube;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.utils.MeshBuilder;
import com.badlogic.gdx.graphics.g3d.utils.ModelBuilder;
import com.badlogic.gdx.graphics.g3d.utils.shapebuilders.BoxShapeBuilder;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Pool;

import java.util.Map;

/**
 * 3D 立方体 ，基础小cube
 */
public class MyCubeElement implements Pool.Poolable {
	/**
	 * Shared by every element, so two model builds must never overlap between begin and end.
	 */
	private  static ModelBuilder modelBuilder =new ModelBuilder();
	private MyCube myCube;
	private Map<String,Material> materialsMap;//intial from myCube.
	private MeshBuilder meshBuilder = new MeshBuilder();
	private Mesh mesh = null;
	private Model model;
	private ModelInstance modelInstance;

	private Vector3 rawRefPos=new Vector3(0,0,0);//初始坐标,3根轴对应的整数格子
	private Vector3 absPos=new Vector3(0,0,0);//真实世界坐标,
	private MyAxis axis;
	private Vector3 rotateDegrees;

	//以下是不同面的颜色.
	private boolean visible;//显示与隐藏,主要针对中心隐藏问题
	private MyCubeColor upColor;
	private MyCubeColor downColor;
	private MyCubeColor leftColor;
	private MyCubeColor rightColor;
	private MyCubeColor faceColor;
	private MyCubeColor backColor;

	private boolean upMask;
	private boolean downMask;
	private boolean leftMask;
	private boolean rightMask;
	private boolean faceMask;
	private boolean backMask;	
	
	
	private StateType stateType;

	public static enum Type {
		CORNER(0), EDGE(1), CENTER(2);

        private Type(int type) {
			this.type = type;
		}

		int type;

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

	}

	public static enum StateType {
		NORMAL, HIGHLIGHT, GRAY;
	}
	
	
	public MyCubeElement()
	{
		rotateDegrees=new Vector3(0,0,0);//角度
		axis=new MyAxis();
		visible=true;
	}
	
	/**
	 * Must run before initModel, which needs myCube for the materials, the letter size and the
	 * cube centre.
	 */
	public void init(MyCube cube,int refx,int refy,int refz ) {
		this.myCube=cube;
		this.rawRefPos.x=refx;
		this.rawRefPos.y=refy; 
		this.rawRefPos.z=refz;
        materialsMap=myCube.getMaterialsMap();

        //默认配色，可被魔方的颜色配置覆盖
        upColor = MyCubeColor.YELLOW;
        downColor = MyCubeColor.WHITE;
        faceColor = MyCubeColor.BLUE;
        backColor = MyCubeColor.GREEN;
        leftColor = MyCubeColor.ORANGE;
        rightColor = MyCubeColor.RED;
        // With RED_FACE set and a ColorConf present, all six defaults are replaced; a null
        // ColorConf keeps the defaults.
        if(CubeGlobalConfigure.RED_FACE)
		{
            ColorConf color = this.myCube.getColorConf();
            if(color != null){
                upColor = color.getU();
                downColor = color.getD();
                faceColor = color.getF();
                backColor = color.getB();
                leftColor = color.getL();
                rightColor = color.getR();
            }
		}

		upMask  = true ;
		downMask = true ;
		leftMask = true;
		rightMask = true ;
		faceMask = true;
		backMask = true ;
		if(CubeGlobalConfigure.DEBUG)
		{
		}
	}
	public void setMask(boolean up,boolean down,boolean left,boolean right,boolean face,boolean back)
	{
		this.upMask=up;
		this.downMask=down;
		this.leftMask=left;
		this.rightMask=right;
		this.faceMask=face;
		this.backMask=back;
	}
	public void setType(StateType t)
	{
		this.stateType=t;
	}
	public void initModel()
	{
		modelBuilder.begin();
		drawMeshes(0,0,0,myCube.getLetSize());
		model=modelBuilder.end();
		modelInstance=new ModelInstance(model);
		// World position is the grid cell times constLetSize plus the cube centre. For example,
		// raw (1,-1,0) with size 2 and centre (0,0,0) gives (2,-2,0). The mesh itself is built
		// around the origin and moved into place by the transform.
		this.absPos.set(
				rawRefPos.x * MyCube.constLetSize + myCube.getCubeCenterPoint().x ,
						rawRefPos.y * MyCube.constLetSize + myCube.getCubeCenterPoint().y,
						rawRefPos.z * MyCube.constLetSize + myCube.getCubeCenterPoint().z);
		modelInstance.transform.setToTranslation(absPos);
	}
	public ModelInstance getModelInstance()
	{
		return modelInstance;
	}
	private void begin(MeshBuilder meshBuilder) {
		meshBuilder.begin(Usage.Position | Usage.Normal | Usage.ColorPacked | Usage.TextureCoordinates,
				GL20.GL_TRIANGLES);


	}
	
	private void drawMeshes(float x, float y, float z,float len) {
		// If stateType was never set, no branch matches and the part gets a null material. GRAY
		// uses the normal material and grays the colours further down instead.
		Material cubeMaterial=null;
		if(stateType==MyCubeElement.StateType.NORMAL)
		{
		    cubeMaterial =materialsMap.get("N");
		}
		else if(stateType==MyCubeElement.StateType.HIGHLIGHT)
		{
			cubeMaterial =materialsMap.get("H");
		}
		else if(stateType==MyCubeElement.StateType.GRAY)
		{
			cubeMaterial =materialsMap.get("N");
		}
		
		float ratio = 1;
		// mLen is half the side and ww is the thickness of an indicator slab. For len 1, mLen is
		// 0.5 and ww is 0.2. The up slab is then centred at y+0.7 and spans y+0.6 to y+0.8,
		// leaving a 0.1 gap above the face.
		float mLen=len/2*ratio;
		float ccLen = 0.4f;
		float ww = mLen*ccLen;//指示器的宽度
		MeshBuilder mb = this.meshBuilder;
		this.begin(mb);
		if(upMask)
		{
		    mb.setColor(upColor.getGdxColor());
		    // Slabs are added only for cubies on raw layer y == U_index and only for unmasked
		    // faces; each slab takes the face colour set just above it.
		    if(this.rawRefPos.y == this.U_index )
            {
                BoxShapeBuilder.build(this.meshBuilder,x,y+mLen+mLen*ccLen,z,2*mLen,ww,2*mLen);
            }
		}else{
		    mb.setColor(upColor.getOtherColor());
		}
		// This override runs after any slab is built, so in GRAY state only the face quad turns
		// gray while the slab keeps its colour.
		if(stateType==MyCubeElement.StateType.GRAY)
		{
			mb.setColor(upColor.getOtherColor());
		}
		mb.setUVRange(0, 0, 1, 1);
		// The corner order and the normal argument set which way the face points; each of the six
		// rects follows this pattern for its own side.
		mb.rect(x-mLen, y+mLen, z+mLen, x+mLen, y+mLen, z+mLen, x+mLen, y+mLen, z-mLen,
			x-mLen, y+mLen, z-mLen, 0, 1, 0);

		if(downMask)
		{
		    mb.setColor(downColor.getGdxColor());
            if(this.rawRefPos.y == this.U_index )
            {
                BoxShapeBuilder.build(this.meshBuilder,x,y-mLen-mLen*ccLen,z,2*mLen,ww,2*mLen);
            }
		}else{
		    mb.setColor(downColor.getOtherColor());
		}
		if(stateType==MyCubeElement.StateType.GRAY)
		{
			mb.setColor(upColor.getOtherColor());
		}
		mb.setUVRange(0, 0, 1, 1);
		mb.rect(x-mLen, y-mLen, z-mLen, x+mLen, y-mLen, z-mLen, x+mLen, y-mLen, z+mLen,
			x-mLen, y-mLen, z+mLen, 0, -1, 0);

		if(faceMask)
		{
		    mb.setColor(faceColor.getGdxColor());
            if(this.rawRefPos.y == this.U_index )
            {
                BoxShapeBuilder.build(this.meshBuilder,x,y,z+mLen+mLen*ccLen,2*mLen,2*mLen,ww);
            }
		}else{
		    mb.setColor(faceColor.getOtherColor());
		}
		if(stateType==MyCubeElement.StateType.GRAY)
		{
			mb.setColor(upColor.getOtherColor());
		}
		mb.setUVRange(0, 0, 1, 1);
		mb.rect(x-mLen, y-mLen, z+mLen, x+mLen, y-mLen, z+mLen, x+mLen, y+mLen, z+mLen,
			x-mLen, y+mLen, z+mLen, 0, 0, 1);

		if(backMask)

		{
		    mb.setColor(backColor.getGdxColor());
            if(this.rawRefPos.y == this.U_index )
            {
                BoxShapeBuilder.build(this.meshBuilder,x,y,z-mLen-mLen*ccLen,2*mLen,2*mLen,ww);
            }
		}else{
		    mb.setColor(backColor.getOtherColor());
		}
		if(stateType==MyCubeElement.StateType.GRAY)
		{
			mb.setColor(upColor.getOtherColor());
		}
		mb.setUVRange(0, 0, 1, 1);
		mb.rect(x-mLen, y+mLen, z-mLen, x+mLen, y+mLen, z-mLen, x+mLen, y-mLen, z-mLen,
			x-mLen, y-mLen, z-mLen, 0, 0, -1);

		if(leftMask)
		{
		    mb.setColor(leftColor.getGdxColor());
            if(this.rawRefPos.y == this.U_index )
            {
                BoxShapeBuilder.build(this.meshBuilder,x-mLen-mLen*ccLen,y,z,ww,2*mLen,2*mLen);
            }
		}else{
		    mb.setColor(leftColor.getOtherColor());
		}
		if(stateType==MyCubeElement.StateType.GRAY)
		{
			mb.setColor(upColor.getOtherColor());
		}
		mb.setUVRange(0, 0, 1, 1);
		mb.rect(x-mLen, y-mLen, z+mLen, x-mLen, y+mLen, z+mLen, x-mLen, y+mLen, z-mLen,
			x-mLen, y-mLen, z-mLen, -1, 0, 0);

		if(rightMask)
		{
		    mb.setColor(rightColor.getGdxColor());
            if(this.rawRefPos.y == this.U_index )
            {
                BoxShapeBuilder.build(this.meshBuilder,x+mLen+mLen*ccLen,y,z,ww,2*mLen,2*mLen);
            }
		}else{
		    mb.setColor(rightColor.getOtherColor());
		}
		if(stateType==MyCubeElement.StateType.GRAY)
		{
			mb.setColor(upColor.getOtherColor());
		}
		mb.setUVRange(0, 0, 1, 1);
		mb.rect(x+mLen, y-mLen, z-mLen, x+mLen, y+mLen, z-mLen, x+mLen, y+mLen, z+mLen,
			x+mLen, y-mLen, z+mLen, 1, 0, 0);
		// All quads and slabs go into a single mesh and a single part named MCE.
		Mesh mesh = mb.end();
		modelBuilder.part("MCE",mesh//
				, GL20.GL_TRIANGLES,cubeMaterial);
	}

    public Vector3 getRotateDegrees() {
        return rotateDegrees;
    }

    //原始坐标位置
    public Vector3 getRawPos() {
		return rawRefPos;
	}

    /**
     * 当前坐标信息，世界坐标
     * @return
     */
	public Vector3 getAbsPos(){
	    // Live vector, set only by initModel.
	    return absPos;
    }

	public Vector3 getAimVectorByAxis(Vector3 axisElement)
	{
		return axis.getAimVectorByAxis(axisElement);
	}

	public void rotate(Vector3 direct,double degress)
	{
		// MyAxis uses only the sign of the angle, so any positive angle and any negative angle
		// each give one quarter turn.
		axis.rotate(direct, Math.toRadians(degress));
	}


	public void setUpMask(boolean upMask)
	{
		this.upMask=upMask;
	}

	public void setDownMask(boolean downMask)
	{
	    this.downMask=downMask;
	}
	
	public void setLeftMask(boolean leftMask)
	{
		this.leftMask=leftMask;
	}

	public void setRightMask(boolean rightMask)
	{
	    this.rightMask=rightMask;
	}
	
	public void setFaceMask(boolean faceMask)
	{
		this.faceMask=faceMask;
	}
	
	public void setBackMask(boolean backMask)
	{
		this.backMask=backMask;
	}


	public boolean isVisible() {
		return visible;
	}
	
	public void setVisible(boolean visible) {
		this.visible = visible;
	}
	
	/**
	 * model is set to null so that a repeated call, such as the one from reset, does nothing more.
	 */
	public void dispose() {		
		if (model != null) {
			model.dispose();			
			model=null;
		}
		
		
		if (mesh != null) mesh.dispose();
	}
	
	
	/**
	 * The raw y layer whose cubies get indicator slabs.
	 */
	private int U_index=2;

    @Override
    public void reset() {
        // init sets the masks and colours again, but visible and stateType keep their old values
        // across reuse.
        this.rotateDegrees.set(0,0,0);
        this.rawRefPos.set(0,0,0);
        this.axis.init();
        myCube = null;
        modelInstance = null;
        dispose();
    }
}

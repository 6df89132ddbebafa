/*
 * Holds a rank-sized grid of cubelet elements for a puzzle cube, builds only the surface positions
 * from a pool, and turns whole layers about the X, Y or Z axis. cubeElements keeps each element at
 * the index where it was built, while cubeStub records which element currently occupies each slot,
 * so every layer turn permutes cubeStub rather than moving elements in the array. A turn copies
 * one slice of cubeStub into a reusable buffer, animates those elements with a tween timeline (or
 * moves them at once when the duration is zero), permutes the buffer with RotateUtil and writes it
 * back. Callers must run init after construction; it builds the grid, creates the models and
 * starts the OperatorTask timer that run, runBatch, setPause and the preset methods depend on.
 */
package com.branera.cube;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Quad;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Timer;
import com.branera.cube.MyCubeElement.StateType;
import com.branera.cube.MyCubeElement.Type;
import com.branera.user.MyLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import viewHandler.CubeSuper;

/**
 * Cube主模型类，管理所有子方块
 * 魔方的索引与方块的索引一致
 */
public class MyCube {

	private static MyLogger log = MyLogger.getLogger(MyCube.class);
	
	private ColorConf colorConf;
		
	/**
	 * animate turns grid positions into world positions by multiplying by this static value and
	 * adding the cube centre; letSize plays no part in that step.
	 */
	public static float constLetSize = 1.0f;
	/**
	 * Keyed "N", "H" and "F"; the constructor fills all three from resource regions, and "F" is
	 * the only one that also gets alpha blending.
	 */
	public Map<String ,Material> materialsMap=new HashMap<String ,Material>();
	
	//如果为当前物体设置一个相对于魔方的偏移 为所有子方块偏移量位置的基础 应当设置该值
	private float letSize =1.0f;
	private MyEye eye=null;
	private Vector3 cubeCenterPoint=new Vector3(0f,0f,0f);
	/**
	 * Scratch vectors reused for every element in animate; their components are read out as floats
	 * when each tween is built, so one element's values are not kept after the next element
	 * overwrites them.
	 */
	private Vector3 animateToPos=new Vector3();
	private Vector3 animateWayPos=new Vector3();//中间过程
	
	/**
	 * Set to true when an animated timeline starts and back to false in its COMPLETE callback; the
	 * zero-duration path in animate never changes it.
	 */
	private boolean busy=false;
	private Vector3 arrayIndex=new Vector3(0,0,0);
		
	/**
	 * Both fields hold path-parsing state between characters, and between calls too: a direction
	 * marker stays pending until a piece character consumes it.
	 */
	private boolean edgeNeedRotate;
	private Character cornerRotateDir;
		
    private final Pool<MyCubeElement> cubeletPool = new Pool<MyCubeElement>() {
		protected MyCubeElement newObject () {
			return new MyCubeElement();
		}
	};
	
	/**
	 * A duration of 0 makes animate skip the timeline and apply each turn immediately;
	 * animateDurationTmp holds the real value while a preset is running.
	 */
	private float animateDuration=0f;
	private float animateDurationTmp=0f;
	private CubeSuper cubeMain;
	private TweenManager tweenManager;
	
	private OperatorTask operatorTask;
	private Timer timer;
	
	private int rank;
	/**
	 * Interior indices stay null; an element never changes index here, even after many turns.
	 */
	private MyCubeElement[][][] cubeElements;//立方体阵列
	/**
	 * cubeStub[x][y][z] holds the build index of the element now sitting at slot (x,y,z); it
	 * starts as the identity and is null for interior slots.
	 */
	private Point3[][][] cubeStub ;//存放对Letcube的引用 交错prototype和实例
	/**
	 * One rank×rank buffer per layer index, so turns on different layers fill different buffers
	 * while their timelines run together.
	 */
	private ArrayList<Point3[][]> cube9List;

    /**
     * size becomes the rank, _hfSize the letSize, and (x,y,z) the world centre used to place every
     * animated element.
     */
    public MyCube(CubeSuper cubeSuper,int size, float _hfSize, float x, float y, float z) {
    	this.cubeMain=cubeSuper;
    	this.tweenManager=cubeSuper.getTweenManager();
    	this.rank=size;
    	this.letSize=_hfSize;
        this.cubeElements = new MyCubeElement[size][size][size];
        this.cubeStub = new Point3[size][size][size];
        this.cube9List = new ArrayList<Point3[][]>(size);
        // Pre-allocates the buffer for layer i so that rotateWith*Single can fetch it with
        // cube9List.get(n).
        for(int i=0;i<rank;i++){
        	cube9List.add(i, new Point3[size][size]);
        }
        
    	cubeCenterPoint.set(x, y, z);
    	if(materialsMap.entrySet().size()==0){
    		    
        	Texture cubeletTexture=cubeSuper.getMyResource().getRegionsByid("cubelet")[0].getTexture();    	
        	Material cubeMaterial=new Material(
        			ColorAttribute.createSpecular(Color.WHITE),
        			TextureAttribute.createDiffuse(cubeletTexture));              	          	
     		materialsMap.put("N", cubeMaterial);
     		
        	cubeletTexture=cubeSuper.getMyResource().getRegionsByid("cubelet_h")[0].getTexture();
         	Material cubeMaterial_h=new Material(
         			ColorAttribute.createSpecular(Color.WHITE),
         			TextureAttribute.createDiffuse(cubeletTexture));
         	materialsMap.put("H", cubeMaterial_h);
         	
         	
         	Texture cubeletTextureFront=cubeSuper.getMyResource().getRegionsByid("front")[0].getTexture();
         	Material cubeMaterialFront=new Material(
         			ColorAttribute.createSpecular(Color.WHITE),
         			TextureAttribute.createDiffuse(cubeletTextureFront));
         	// Standard src-alpha / one-minus-src-alpha blending with full opacity, so the "F"
         	// texture's own alpha channel decides what shows through.
         	BlendingAttribute blendingAttribute =new BlendingAttribute(GL20.GL_SRC_ALPHA,GL20.GL_ONE_MINUS_SRC_ALPHA);
         	blendingAttribute.opacity = 1.f;
         	cubeMaterialFront.set(blendingAttribute);
         	materialsMap.put("F", cubeMaterialFront);
    	}
	}
    
    public ColorConf getColorConf() {
		return colorConf;
	}
    
    public void setColorConf(ColorConf colorConf) {
		this.colorConf = colorConf;
	}

    /**
     * The order matters: initCubeModel reads cubeStub entries that buildCube creates, and
     * resetOperatorTask creates the task that the run and preset methods call into.
     */
    public void init(){
        buildCube();
        initCubeModel();
        resetOperatorTask();
    }
    
    /**
     * Each element's grid position is turned half way, giving the tween waypoint, and then the
     * rest of the way, giving the target, so the path arcs around the axis instead of cutting
     * across the layer. For example, a +90 turn about X moves (0,1,0) through about (0,0.71,0.71)
     * to (0,0,1). The final position is rounded to whole grid units before it is kept.
     */
    private void animate(Point3[][] cube9,float duration, final Quad type,final Vector3 direct, final float degress){
    	Timeline timeline=null;
    	// With a zero duration no timeline is built, and every branch below writes the model
    	// transform directly.
    	if(duration>0){//需要动画时先封装perform
    		timeline = Timeline.createParallel();
        	timeline.beginParallel();	
    	}

    	for(int i=0;i<cube9.length;i++){
    		for(int j=0;j<cube9[i].length;j++){
    			Point3 p=cube9[i][j];
    			if(p!=null){
	    			MyCubeElement ce =cubeElements[p.x][p.y][p.z];
		    		if(ce!=null){	
		    			Vector3 rawPos =ce.getRawPos();
		    			rawPos.rotate(direct, degress/2f);
		    			animateWayPos.set(rawPos).scl(constLetSize).add(getCubeCenterPoint());
		    			
		    			rawPos.rotate(direct, degress/2f);
		    			animateToPos.set(rawPos).scl(constLetSize).add(getCubeCenterPoint());
		    			roundVector3(rawPos);
		    			if(timeline!=null){
		    				timeline.push(Tween.to(ce, MyCubeElementAccessor.POSITION, duration).waypoint(animateWayPos.x,animateWayPos.y,animateWayPos.z).target(animateToPos.x,animateToPos.y,animateToPos.z).ease(type));			    				
		    			}else{
		    				ce.getModelInstance().transform.setTranslation(animateToPos.x,animateToPos.y,animateToPos.z);
		    			}
	    		
		    			Vector3 rawRotate =ce.getRotateDegrees();		    					    	
		    			float targetDegress;
		    			if(direct.equals(Vector3.X)){
		    				targetDegress = rawRotate.x+degress;
		    				if(timeline!=null){
		    					timeline.push(Tween.to(ce, MyCubeElementAccessor.ROTATE_X, duration).waypoint(targetDegress/2f).target(targetDegress).ease(type));			    					
		    				}else{
		    					// In the immediate case the model is turned about
		    					// getAimVectorByAxis for the element rather than the world axis,
		    					// by exactly the degrees added to the stored rotation.
		    					Vector3 realdirect = ce.getAimVectorByAxis(Vector3.X);
		    					ce.getModelInstance().transform.rotate(realdirect, targetDegress-rawRotate.x);
		    				}	    				
		    			}else if(direct.equals(Vector3.Y)){
		    				targetDegress = rawRotate.y+degress;
		    				if(timeline!=null){
		    					timeline.push(Tween.to(ce, MyCubeElementAccessor.ROTATE_Y, duration).waypoint(targetDegress/2f).target(targetDegress).ease(type));			    					
		    				}else{
		    					Vector3 realdirect = ce.getAimVectorByAxis(Vector3.Y);
		    					ce.getModelInstance().transform.rotate(realdirect, targetDegress-rawRotate.y);
		    				}
		    			}else if(direct.equals(Vector3.Z)){
		    				targetDegress = rawRotate.z+degress;
		    				if(timeline!=null){
		    					timeline.push(Tween.to(ce, MyCubeElementAccessor.ROTATE_Z, duration).waypoint(targetDegress/2f).target(targetDegress).ease(type));			    					
		    				}else{
		    					Vector3 realdirect = ce.getAimVectorByAxis(Vector3.Z);
		    					ce.getModelInstance().transform.rotate(realdirect, targetDegress-rawRotate.z);
		    				}
		    			}
		    		}
    			}
    		}
    	}
    	// Every element's position and rotation tween is pushed into a single parallel timeline,
    	// so the whole layer finishes at the same moment.
    	if(timeline!=null){
    		timeline.end();
       		timeline.start(tweenManager); 
      		busy=true;
       		
       		// Runs once the timeline completes. By then RotateUtil has reordered the buffer, but
       		// it holds the same elements, so each one still has its rotation folded in.
       		TweenCallback animateEnd = new TweenCallback() {
    			@Override
    			public void onEvent(int type, BaseTween<?> source) {
    				switch(type){
    				case TweenCallback.COMPLETE:{
    			    	for(int i=0;i<cube9.length;i++){
    			    		for(int j=0;j<cube9[i].length;j++){
    			    			Point3 p=cube9[i][j];
    			    			if(p!=null){
    				    			MyCubeElement ce=cubeElements[p.x][p.y][p.z];
    				    			if(ce!=null){ 	    				    				
    				    				//修改姿态信息
    				    				ce.getRotateDegrees().set(0, 0, 0);
    				    				ce.rotate(direct, degress);
    				    			} 			    	
    			    			} 		    		
    			    		}
    			    	}
    			    	busy=false;
    					break;
    				}
    				default:
    					break;
    				}
    			}
    		};
    		timeline.setCallback(animateEnd);
       		
    	}else{//直接修改数据
	    	// Same bookkeeping as the completion callback, done at once because nothing is
	    	// animating.
	    	for(int i=0;i<cube9.length;i++){
	    		for(int j=0;j<cube9[i].length;j++){
	    			Point3 p=cube9[i][j];
	    			if(p!=null){	    				
	    				
	    				MyCubeElement ceTmp=cubeElements[p.x][p.y][p.z];
	    				
	    				if(ceTmp!=null){ 	    				    				
	    					//修改姿态信息
	    					ceTmp.getRotateDegrees().set(0, 0, 0);
	    					ceTmp.rotate(direct, degress);
	    				} 				
	    			} 		    		
	    		}
	    	}
    	}
    }
    // 将坐标四舍五入为整数，消除旋转产生的浮点误差
    private void roundVector3(Vector3 v){
    	v.x=Math.round(v.x);
    	v.y=Math.round(v.y);
    	v.z=Math.round(v.z);
    }
    
    //构建给出方块
    private void buildCube(){
        for(int ux=0; ux<cubeElements.length; ux++){
        	for(int uy=0; uy<cubeElements[0].length; uy++){
        		for(int uz=0; uz<cubeElements[0][0].length; uz++){
        			if(ux>0&&ux<cubeElements.length-1&&uy>0&&uy<cubeElements.length-1&&uz>0&&uz<cubeElements.length-1){
        				continue;
        			}
        			
        			int offset=rank/2;
            		MyCubeElement cubeElement = cubeletPool.obtain(); 
            		cubeElement.init(this,ux-offset, uy-offset, uz-offset);
            		cubeElements[ux][uy][uz]=cubeElement;
            		if(CubeGlobalConfigure.DEBUG)
            		log.info("("+ux+","+uy+","+uz+") ");
        		}
        	}
        }
        //设置立方体元素的状态与遮罩
    	for(int ux=0; ux<cubeElements.length; ux++){
        	for(int uy=0; uy<cubeElements[0].length; uy++){
        		for(int uz=0; uz<cubeElements[0][0].length; uz++){
        			if(ux>0&&ux<cubeElements.length-1&&uy>0&&uy<cubeElements.length-1&&uz>0&&uz<cubeElements.length-1){
        				continue;
        			}
        			MyCubeElement ce=cubeElements[ux][uy][uz];
        			cubeStub[ux][uy][uz]=new Point3(ux, uy, uz);
        			ce.setType(StateType.GRAY);
        			ce.setMask(uy==cubeElements.length-1, uy==0, ux==0, ux==cubeElements.length-1, uz==cubeElements.length-1, uz==0);
            	}
        	}
        }
    	
    }
    /**
     * 初始化模型  必须先buildCube
     */
    public void initCubeModel(){
    	for(int ux=0;ux<cubeStub.length;ux++){
    		for(int uy=0;uy<cubeStub[0].length;uy++){
    			for(int uz=0;uz<cubeStub[0][0].length;uz++){
    				Point3 p=cubeStub[ux][uy][uz];
    				if(p!=null){
	    				MyCubeElement ce=cubeElements[p.x][p.y][p.z];
	    				ce.initModel();	    						
    				} 
    			}
    		}
    	}    	
    }

    
    /**
     * Uses build indices directly, without going through cubeStub; interior indices return null.
     */
    public MyCubeElement getCubeElement(int x,int y,int z){
    	return cubeElements[x][y][z];
    }
    /**
     * 获取方块（模型）
     * @param x		阵列索引值
     * @param y
     * @param z
     */
    public MyCubeElement getCubeStube(int x,int y,int z){
    	Point3 p=cubeStub[x][y][z];
    	return getCubeElement(p.x,p.y, p.z);
    }
    
    
    public int getSize(){
    	return rank;
    }
    
    /**
     * 更改每个方块y、x长度 半径
     * @param hfSize
     */
    public void setLetSize(float hfSize){
    	this.letSize=hfSize;
    }
    
    /**
     * 获取每个方块y、x长度 半径
     */
    public float getLetSize() {
		return letSize;
	}
    
    public int getRank() {
		return rank;
	}
    
    /**
     * 释放边沿方块
     */
    private void freeCubeLet(){
        for(int x=0;x<cubeElements.length;x++){
        	for(int y=0;y<cubeElements[0].length;y++){
        		for(int z=0;z<cubeElements[0][0].length;z++){
        			if(x>0&&x<cubeElements.length-1&&y>0&&y<cubeElements.length-1&&z>0&&z<cubeElements.length-1){
        				continue;
        			}
        			if(cubeElements[x][y][z]!=null)
        				cubeletPool.free(cubeElements[x][y][z]);
        		}
        	}
        }
    }

	/**
	 * The old task is cancelled before the grid is rebuilt, so no queued formula acts on elements
	 * that have been sent back to the pool.
	 */
	public void reset(){
		freeCubeLet();
		resetOperatorTask();
		buildCube();
		initCubeModel();
		
	}

	public float getAnimateDuration() {
		return animateDuration;
	}

	public void setAnimateDuration(float animateDuraion) {
		this.animateDuration = animateDuraion;
	}
	
	public void setPause(boolean pause){
		operatorTask.setPause(pause);
	}
	
	//预设环节关闭动画
	public void beginPreset() {
		animateDurationTmp=this.animateDuration;
		this.animateDuration=0f;
		operatorTask.setPause(true);
	}
		
	public void preset(){
		operatorTask.preProcess();
	}
	
	
	public void endPreset() {
		this.animateDuration=animateDurationTmp;
		operatorTask.setPause(false);
	}
	
	/**
	 * The character is looked up in the global map for its type, and the resulting slot goes
	 * through cubeStub to the element now there, so a letter names a position, not a piece.
	 * Characters missing from the map are ignored. initModel runs again so that the new state
	 * shows.
	 */
	private void setElementState(Type t,StateType st,char c){
    	Point3 p=null;
		if(t==Type.CORNER)
    		p = CubeGlobalConfigure.cubeCornerMap.get(c);
    	else if(t==Type.EDGE)
    		p = CubeGlobalConfigure.cubeEdgeMap.get(c);
    	else if(t==Type.CENTER)
    		p = CubeGlobalConfigure.cubeCenterMap.get(c);
		if(p!=null){
    		Point3 p1 = this.cubeStub[p.x][p.y][p.z];
    		if(p1!=null){
	    		MyCubeElement ce=this.cubeElements[p1.x][p1.y][p1.z];
	    		if(ce!=null){
	    			ce.setType(st);
	    			ce.initModel();	
    			}    			
    		}   		
    	}
	}
	
    /**
     * Each character is handled on its own; only an all-blank or null string is rejected as a
     * whole.
     */
    public void setCorner(String cornerString) {
    	if(cornerString==null||cornerString.trim().length()==0)return ;
    	char c;
    	for(int i=0;i< cornerString.length();i++){
    		c = cornerString.charAt(i);
    		setElementState(Type.CORNER, StateType.NORMAL, c);
    	}
    }
    public void setEdge(String edgeString) {
    	if(edgeString==null||edgeString.trim().length()==0)return ;
    	char c;
    	for(int i=0;i<edgeString.length();i++){
    		c = edgeString.charAt(i);
    		setElementState(Type.EDGE, StateType.NORMAL, c);
    	}
    }
    /**
     * All mask flags are cleared first, so the string replaces the mask instead of adding to it.
     * Letters U, D, F, B, L and R are matched without regard to case and others are skipped; for
     * example, "uf" sets only the up and face flags before the model is rebuilt.
     */
    public void setEdgeMask(char c,String mask) {
    	if(mask==null||mask.trim().length()==0)return ;
    	Point3 p = CubeGlobalConfigure.cubeEdgeMap.get(c);
    	if(p!=null){	
    		Point3 p1 = this.cubeStub[p.x][p.y][p.z];
    		if(p1!=null){
	    		MyCubeElement ce=this.cubeElements[p1.x][p1.y][p1.z];
	    		if(ce!=null){
	    			//如果重复策略是setMask，那么当方位数不够时，就需要清空Mask
	    			ce.setMask(false, false, false, false, false, false);
		    		for(int i=0;i<mask.length();i++){
		    			String m=mask.substring(i, i+1);
		    			if(m.equalsIgnoreCase("U")){
		    				ce.setUpMask(true);
		    			}else if(m.equalsIgnoreCase("D")){
		    				ce.setDownMask(true);
		    			}else if(m.equalsIgnoreCase("F")){
		    				ce.setFaceMask(true);
		    			}else if(m.equalsIgnoreCase("B")){
		    				ce.setBackMask(true);
		    			}else if(m.equalsIgnoreCase("L")){
		    				ce.setLeftMask(true);
		    			}else if(m.equalsIgnoreCase("R")){
		    				ce.setRightMask(true);
		    			}
		    		}
		    		ce.initModel();
	    		}
    		}

    	}
    }
    /**
     * Corner version of setEdgeMask: same clearing, same letter matching, with the slot found
     * through cubeCornerMap.
     */
    public void setCornerMask(char c,String mask) {
    	if(mask==null||mask.trim().length()==0)return ;
    	Point3 p = CubeGlobalConfigure.cubeCornerMap.get(c);
    	if(p!=null){
    		Point3 p1 = this.cubeStub[p.x][p.y][p.z];
    		if(p1!=null){
	    		MyCubeElement ce=this.cubeElements[p1.x][p1.y][p1.z];
	    		if(ce!=null){
	    			//如果重复策略是setMask，那么当方位数不够时，就需要清空Mask
	    			ce.setMask(false, false, false, false, false, false);
		    		for(int i=0;i<mask.length();i++){
		    			String m=mask.substring(i, i+1);
		    			if(m.equalsIgnoreCase("U")){
		    				ce.setUpMask(true);
		    			}else if(m.equalsIgnoreCase("D")){
		    				ce.setDownMask(true);
		    			}else if(m.equalsIgnoreCase("F")){
		    				ce.setFaceMask(true);
		    			}else if(m.equalsIgnoreCase("B")){
		    				ce.setBackMask(true);
		    			}else if(m.equalsIgnoreCase("L")){
		    				ce.setLeftMask(true);
		    			}else if(m.equalsIgnoreCase("R")){
		    				ce.setRightMask(true);
		    			}
		    		}
		    		ce.initModel();
	    		}
    		}

    	}
    }
    public void setCenter(String centerString) {
    	if(centerString==null||centerString.trim().length()==0)return ;
    	char c;
    	for(int i=0;i<centerString.length();i++){
    		c = centerString.charAt(i);
    		setElementState(Type.CENTER, StateType.NORMAL, c);
    	}
    }
    
    
    
    /**
     * Same lookup as setCorner, but marks the elements HIGHLIGHT instead of NORMAL.
     */
    public void setMonitorCorner(String cornerString) {
    	if(cornerString==null||cornerString.trim().length()==0)return ;
    	char c=0;
    	for(int i=0;i<cornerString.length();i++){
    		c = cornerString.charAt(i);
    		setElementState(Type.CORNER, StateType.HIGHLIGHT, c);
    	}
    	
    }
    
    public void setMonitorEdge(String edgeString) {
    	if(edgeString==null||edgeString.trim().length()==0)return ;
    	char c=0;
    	for(int i=0;i<edgeString.length();i++){
    		c = edgeString.charAt(i);
    		setElementState(Type.EDGE, StateType.HIGHLIGHT, c);
    	}
    }
    
    
    public void setMonitorCenter(String centerString) {
    	if(centerString==null||centerString.trim().length()==0)return ;
    	char c=0;
    	for(int i=0;i<centerString.length();i++){
    		c = centerString.charAt(i);
        	setElementState(Type.CENTER, StateType.HIGHLIGHT, c);
    	}
    }
    
    
    /**
     * A '+', '-', '>' or '<' only arms a flag; the next piece character then gets its formula from
     * getSingleEdgeDirectPath, and later ones from getSingleEdgePosPath. For "+ab", 'a' takes the
     * direction path and 'b' the position path; each formula is passed to cubeMain.go.
     */
    public void setEdgeDirAndPath(String path) {
    	if(path==null||path.trim().length()==0)return ;
    	char c=0;
    	String f;
    	for(int i=0;i<path.length();i++){
    		c = path.charAt(i);
    		if(c=='+'||c=='-'||c=='>'||c=='<'){
    			edgeNeedRotate=true;
    		}else{
    			if(edgeNeedRotate){
    				f=FormulaFactory.getSingleEdgeDirectPath(c);
    				this.cubeMain.go(f);
    				edgeNeedRotate=false;
    			}else{
    				f=FormulaFactory.getSingleEdgePosPath(c);
    				this.cubeMain.go(f);
    			}
    		}
 
    	}
    }
    /**
     * Unlike the edge version, this keeps which marker was seen and passes it to
     * getSingleCornerDirectPath with the next piece character, then clears it.
     */
    public void setCornerDirAndPath(String path) {
    	if(path==null||path.trim().length()==0)return ;
    	char c=0;
    	String f;
    	for(int i=0;i<path.length();i++){
    		c = path.charAt(i);
    		if(c=='+'||c=='-'||c=='>'||c=='<'){
    			cornerRotateDir=c;
    		}else{
    			if(cornerRotateDir!=null){
    				f=FormulaFactory.getSingleCornerDirectPath(c,cornerRotateDir);
    				this.cubeMain.go(f);
    				cornerRotateDir=null;
    			}else{
    				f=FormulaFactory.getSingleCornerPosPath(c);
    				this.cubeMain.go(f);
    			}
    		}
 
    	}
    }
    
    //以X轴旋转
    private void rotateWithXSingle(Orientation direct,int n){
    	
    	// The slice x=n is read with y descending as rows and z descending as columns, and written
    	// back in the same order, so the permutation RotateUtil applies lands the stubs in their
    	// turned slots. animate runs before the permutation because it reads positions from the
    	// elements the buffer still names in their old slots.
    	Point3[][] cube9 = cube9List.get(n);
    	int i=0;
    	int j=0;
    	
        int x=n;
    	for(int y=rank-1;y>=0;y--){
    		for(int z=rank-1;z>=0;z--){
    			cube9[i][j++]=this.cubeStub[x][y][z];
    		}
    		i++;
    		j=0;
    	}
    	// A quarter turn whose sign comes from the orientation: getOrien() × -90 degrees about X.
    	animate(cube9, animateDuration, Quad.INOUT,Vector3.X, direct.getOrien() * -90);
    	RotateUtil.rotate(direct, cube9);
    	i=0;
    	j=0;
    	for(int y=rank-1;y>=0;y--){
    		for(int z=rank-1;z>=0;z--){
    			this.cubeStub[x][y][z]=cube9[i][j++];
    		}
    		j=0;
    		i++;
    	}
    }
    
    /**
     * 将n层以轴X旋转
     * @param direct
     * @param n    层的位掩码
     */
    public void rotateWithX(Orientation direct,int n){
    	for(int i=0;i<rank;i++){
    		if((1<<i& n)>0){
    			rotateWithXSingle(direct,i);
    		}
    	}
    }
    
    
    private void rotateWithYSingle(Orientation direct,int n){ 
    	// Out-of-range layers are ignored here; the X and Z versions do no such check.
    	if(n<0||n>rank-1){
    		return;
    	}

    	Point3[][] cube9 = cube9List.get(n);
    	int i=0;
    	int j=0;
    	
        int y=n;
    	// Rows follow z ascending and columns x ascending; the write-back below must use the same
    	// order for the permutation to land correctly.
    	for(int z=0;z<rank;z++){
    		for(int x=0;x<rank;x++){
    			cube9[i][j++]=this.cubeStub[x][y][z];
    		}
    		i++;
    		j=0;
    	}
    	animate(cube9, animateDuration, Quad.INOUT,Vector3.Y, direct.getOrien() * -90);
    	RotateUtil.rotate(direct, cube9);
    	i=0;
    	j=0;
    	for(int z=0;z<rank;z++){
    		for(int x=0;x<rank;x++){
    			this.cubeStub[x][y][z]=cube9[i][j++];
    		}
    		j=0;
    		i++;
    	}
    	

    }
    
    /**
     * 将n层以轴Y旋转
     * @param direct
     * @param n    层的位掩码
     */
    public void rotateWithY(Orientation direct,int n){
    	for(int i=0;i<rank;i++){
    		if((1<<i& n)>0){
    			rotateWithYSingle(direct,i);
    		}
    	}
    }
    /**
     * 
     * @param n
     * 将正z轴方向上的第n层沿着Z轴旋转   
     */
    private void rotateWithZSingle(Orientation direct,int n){
    	Point3[][] cube9 = cube9List.get(n);
    	int i=0;
    	int j=0;
    	
        int z=n;
    	// Rows follow y descending and columns x ascending, and the same order is used again for
    	// the write-back.
    	for(int y=rank-1;y>=0;y--){
    		for(int x=0;x<rank;x++){
    			
    			cube9[i][j++]=this.cubeStub[x][y][z];
    			
    			
    		}
    		i++;
    		j=0;
    	}

    	animate(cube9, animateDuration, Quad.INOUT,Vector3.Z, direct.getOrien() * -90);
    	
    	RotateUtil.rotate(direct, cube9);
    	i=0;
    	j=0;
    	for(int y=rank-1;y>=0;y--){
    		for(int x=0;x<rank;x++){
    			this.cubeStub[x][y][z]=cube9[i][j++];
    			
    		}
    		j=0;
    		i++;
    	}
    }

    /**
     * Same bit-mask scheme as rotateWithX: each set bit below rank turns that Z layer.
     */
    public void rotateWithZ(Orientation direct,int n){
    	for(int i=0;i<rank;i++){
    		if((1<<i& n)>0){
    			rotateWithZSingle(direct,i);
    		}
    	}
    }
    
	public Map<String, Material> getMaterialsMap() {
		return materialsMap;
	}

	public Vector3 getCubeCenterPoint() {
		return cubeCenterPoint;
	}
	
	/**
	 * These calls pass through to operatorTask, which exists only after init or reset has run.
	 */
	public void setCallBack(IFormulaCallback callback) {
		operatorTask.setCallback(callback);
	}
	
	public void runBatch(String formulaBatch){ 
		operatorTask.runBatch(formulaBatch);
	}
	public void run(String singleFormulaStr){ 
		operatorTask.run(singleFormulaStr);		
	}

	public OperatorTask getOperatorTask() {
		return operatorTask;
	}

	/**
	 * The old task is cancelled before a new one is scheduled on the same timer to run at once and
	 * then every 0.001 s. The animation duration is also reset to the global default, so a custom
	 * duration does not survive a reset.
	 */
	private void resetOperatorTask() {
		if(operatorTask!=null){
			operatorTask.cancel();
		}	
		// One timer per cube: each new Timer stays registered with the shared timer thread.
		if(timer==null){
			timer=new Timer();
		}
		operatorTask = new OperatorTask(this);
		timer.scheduleTask(operatorTask, 0, 0.001f);
		animateDuration=CubeGlobalConfigure.animateDuration;
	}
	
	/**
	 * 
	 * @param type 和 角色索引值 角色方向 获取方向向量
	 * @return
	 */
	public Vector3 getLetDirect(int type,char c,Vector3 direct) {
		Point3 p=null;
		if(type==0){
			p= CubeGlobalConfigure.cubeCornerMap.get(c);
		}else if(type==1){
			p= CubeGlobalConfigure.cubeEdgeMap.get(c);
		}else if(type==2){
			p= CubeGlobalConfigure.cubeCenterMap.get(c);
		}
		if(p!=null){
			MyCubeElement ce = getCubeStube(p.x,p.y,p.z);
			if(ce!=null){
				return ce.getAimVectorByAxis(direct);
			}
			
		}
		return null;
	}
	

	/**
	 * Disposes and clears every surface element instead of sending it back to the pool, then
	 * cancels the task and stops the timer; the run and preset methods need a task again before
	 * they can be used.
	 */
	public void dispose() {
        for(int x=0;x<cubeElements.length;x++){
        	for(int y=0;y<cubeElements[0].length;y++){
        		for(int z=0;z<cubeElements[0][0].length;z++){
        			if(x>0&&x<cubeElements.length-1&&y>0&&y<cubeElements.length-1&&z>0&&z<cubeElements.length-1){
        				continue;
        			}
        			if(cubeElements[x][y][z]!=null){
	        			cubeElements[x][y][z].dispose();
	        			cubeElements[x][y][z]=null;
        			}
        		}
        	}
        }
        if(eye!=null){
        	eye.dispose();
        	eye=null;
        }
		
		if (operatorTask!=null){
	        operatorTask.cancel();
	        operatorTask=null;
		}
		if (timer!=null){
			timer.stop();
			timer=null;
		}
	}
	
	public Vector3 getArrayIndex() {
		return arrayIndex;
	}
	
	/**
	 * Reports only animated turns; a zero-duration turn completes inside its call and leaves this
	 * false.
	 */
	public boolean isBusy() {
		return busy;
	}

	@Override
	public String toString() {
		return "MyCube [arrayIndex=" + arrayIndex + "]";
	}

	
    
}
